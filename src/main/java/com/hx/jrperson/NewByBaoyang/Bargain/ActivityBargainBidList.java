/*
 * Shows a room's details and a quoted price, and lets the user start a bargain. RootActivity runs
 * initView, initData and initEvent in order. initData reads the intent's parameter array and the
 * stored user id and address, then builds the HTTP client with the handler. initEvent requests the
 * quote and wires the buttons. Replies reach the handler as message 0: an AreaDto sets the
 * displayed price, while a BeginBargainDto opens the congratulation dialog or shows an error
 * toast. The ok button posts the bargain form only after a quote has arrived.
 */
package com.hx.jrperson.NewByBaoyang.Bargain;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.hx.jrperson.NewByBaoyang.Bargain.Dto.AreaDto;
import com.hx.jrperson.NewByBaoyang.Bargain.Dto.BeginBargainDto;
import com.hx.jrperson.NewByBaoyang.Bargain.Widget.DialogBargainCong;
import com.hx.jrperson.NewByBaoyang.Bargain.Widget.DialogBargainKill;
import com.hx.jrperson.NewByBaoyang.Bargain.Widget.DialogBrgainBonus;
import com.hx.jrperson.NewByBaoyang.RootActivity;
import com.hx.jrperson.NewByBaoyang.Utils.ZjrHttpClient;
import com.hx.jrperson.R;
import com.hx.jrperson.utils.common.util.PreferencesUtils;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.RequestBody;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ActivityBargainBidList extends RootActivity {

    private Intent intent;
    private List<Map<String, String>> listString = new ArrayList<Map<String, String>>();
    private String[] from = {"first", "second"};
    private String[] modelCode = {"10", "11", "12", "14", "4", "5", "8", "9"};
    private String[] modeName = {"一室", "二室", "三室", "四室", "五室", "复式", "别墅", "办公室"};
    private String[] cityArray = {"中山区", "西岗区", "沙河口区", "甘井子区", "高新区", "金州区", "开发区", "旅顺口区"};
    /**
     * Parallel to cityArray, so the district at index i has code cityCode[i]; initData uses this
     * to name the district when no address is stored.
     */
    private String[] cityCode = {"210202", "210203", "210204", "210211", "210215", "210213", "210008", "210212"};
    private String[] data1 = {"金城", "嘉实", "恒指兴", "龙拍", "美超", "小天也", "卫星"};
    private String[] data2 = {"电线", "白叫", "木放", "是高办", "水泥", "123456789000000", "瓷砖"};


    private int[] model = {10, 11, 12, 14, 4, 5, 8, 9};
    private int[] to = {R.id.bargain_bidlist_first, R.id.bargain_bidlist_second};
    private ImageView ok;
    private ListView listView;
    private ImageView back;
    /**
     * Intent extra: [0] room area, [1] room type, [2] district code, [3] contact phone, [4] text
     * shown last in the info line; at least five entries are read.
     */
    private String[] parameter;
    private TextView total;
    private TextView info;
    private SimpleAdapter simpleAdapter;
    private ZjrHttpClient zjrHttpClient;
    private Object obj;
    private DialogBargainCong dialogBargainCong;
    private DialogBrgainBonus dialogBrgainBonus;
    private double totalMoney;
    private BeginBargainDto dto;
    private String userId;
    private String address;
    private AreaDto areaDto;
    private DialogBargainKill dialogBargainKill;

    /**
     * 测试悬浮窗用的，
     */
    private void test() {
        dialogBargainCong.setAllMoney("188888");
        dialogBargainCong.setTotal(88888.0);
        dialogBargainCong.setKilled(666.0);
        dialogBargainCong.setUserId("userId");
        dialogBrgainBonus.setBonus(8);
        dialogBrgainBonus.show();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // All setup happens in the initView, initData and initEvent hooks that
        // RootActivity.onCreate calls.
        super.onCreate(savedInstanceState);
    }

    /**
     * Bound to the main looper, so messages are handled on the UI thread, where the views below
     * can be updated.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            obj = msg.obj;
            switch (msg.what) {
                //添加数据
                case 0:
                    // Both reply types arrive with what 0 and are told apart by exact runtime
                    // class, so a subclass of either type matches neither branch.
                    if (obj.getClass().equals(AreaDto.class)) {

                        areaDto = (AreaDto) msg.obj;
                        // The price is shown with Java's double formatting; for example, 12000
                        // becomes 12000.0元.
                        totalMoney = areaDto.getData().getModel();
                        total.setText(totalMoney + "元");
                    } else if (obj.getClass().equals(BeginBargainDto.class)) {
                        dto = (BeginBargainDto) msg.obj;
                        if (dto == null) {
                            return;
                        }
                        // Code 200 fills and shows the congratulation dialog, 500 shows the server
                        // message as a toast, and any other code does nothing.
                        if (dto.getCode() == 200) {
                            dialogBargainCong.setAllMoney(dto.getData().getModel().getRemark3());
                            // Remaining amount is the parsed remark3 string minus
                            // getReduceTotalAmount; for example, "1000" with 150 reduced gives
                            // 850.0. A non-numeric remark3 throws NumberFormatException here.
                            dialogBargainCong.setTotal(Double.valueOf(dto.getData().getModel().getRemark3()) - dto.getData().getModel().getReduceTotalAmount());
                            dialogBargainCong.setKilled(dto.getData().getModel().getReduceAmount());
                            dialogBargainCong.setUserId(userId);
                            dialogBargainCong.show();
                        } else if (dto.getCode() == 500) {
                            Toast.makeText(ActivityBargainBidList.this, dto.getMessage(), Toast.LENGTH_LONG).show();
                        }
                    }
                    break;
            }
        }
    };


    @Override
    protected void initView() {
        setContentView(R.layout.activity_bidlist);
        info = (TextView) findViewById(R.id.activity_bargain_bidlist_info);
        dialogBargainCong = new DialogBargainCong(this);
        dialogBrgainBonus = new DialogBrgainBonus(this);
        total = (TextView) findViewById(R.id.activity_bidlist_total);
        ok = (ImageView) findViewById(R.id.activity_bidlist_ok);
        back = (ImageView) findViewById(R.id.av_back);
    }

    @Override
    protected void initEvent() {
        // Requests the quote for the room area; this relies on zjrHttpClient and parameter, which
        // initData sets before this hook runs.
        zjrHttpClient.getBid(parameter[0]);

        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // totalMoney stays 0.0 until the AreaDto reply has arrived, so the bargain starts
                // only once it has. reduceId is sent the same value as userId.
                if (areaDto == null) {
                    return;
                }
                // address carries the stored address or the district name found in initData, while
                // city carries the raw district code from parameter[2].
                RequestBody body = new FormEncodingBuilder()
                        .add("userId", userId)
                        .add("reduceId", userId)
                        .add("totalAmount", String.valueOf(totalMoney))
                        .add("roomArea", parameter[0])
                        .add("roomType", parameter[1])
                        .add("contractPhone", parameter[3])
                        .add("address", address)
                        .add("city", parameter[2])
                        .build();
                zjrHttpClient.beginBargain(body);
            }
        });
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void initData() {
        intent = getIntent();
        parameter = intent.getStringArrayExtra("parameter");
        userId = PreferencesUtils.getString(this, "userId", "");
        address = PreferencesUtils.getString(this, "address", "");
        // Falls back to the district name matching the code in parameter[2]; for example, "210204"
        // gives "沙河口区". With no match, address stays empty.
        if (address.isEmpty()) {
            for (int i = 0; i < cityCode.length; i++) {
                if (cityCode[i].equals(parameter[2])) {
                    address = cityArray[i];
                    break;
                }
            }
        }
        // With address 沙河口区 and area 90, the line reads 沙河口区 / 90m² / followed by parameter[4].
        info.setText(String.format("%s / %sm² / %s", address, parameter[0], parameter[4]));
        // Created last in initData with the handler above, so it exists before initEvent calls
        // getBid.
        zjrHttpClient = ZjrHttpClient.getZjrHttpClient(this, handler);
    }
}
