/*
 * Lists the current user's bonus records, and each row shows the source phone, the time and the
 * points. initData sets up the date format and a main-thread handler, then sends the record
 * request for the userId saved in preferences. It also builds a SimpleAdapter over listString.
 * When a reply with code 200 arrives, setview fills listString from its rows and attaches the
 * adapter.
 */
package com.hx.jrperson.NewByBaoyang.MyBonus;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.hx.jrperson.NewByBaoyang.Bargain.Widget.DialogBrgainBonus;
import com.hx.jrperson.NewByBaoyang.MyBonus.DTO.BonusRecordDto;
import com.hx.jrperson.NewByBaoyang.MyBonus.DTO.MybonusRecordDto;
import com.hx.jrperson.NewByBaoyang.Utils.ZjrHttpClient;
import com.hx.jrperson.R;
import com.hx.jrperson.utils.common.util.PreferencesUtils;
import com.hx.jrperson.views.baseView.BaseActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

public class BonusRecordsActivity extends BaseActivity {
    private ListView lv;
    private BonusRecordsAdapter adapter;
    private List<BonusRecordDto> list;
    private SimpleDateFormat simpleDateFormat;
    private ZjrHttpClient zjrHttpClient;
    private Handler handler;
    private MybonusRecordDto dto;
    private ImageView back;
    private SimpleAdapter sa;
    private List<Map<String, String>> listString = new ArrayList<>();
    private String phone;
    private String time;
    private String bonus; //bonusPoints
    /**
     * SimpleAdapter pairs from[i] with to[i]: pos fills the operate view, time fills the time view
     * and total fills the count view.
     */
    private String[] from = new String[]{"pos", "time", "total"};
    private int[] to = new int[]{R.id.bonus_records_operate, R.id.bonus_records_time, R.id.bonus_records_count};
    private String userId;
    private DialogBrgainBonus dialogBrgainBonus;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bonus_records);
        lv = (ListView) findViewById(R.id.bonus_records_lv);
        back = (ImageView) findViewById(R.id.av_back);
        back.setOnClickListener(v -> finish());
        initData();
    }

    private void setview() {
        // Each handled reply appends its rows to listString without clearing it, so earlier rows
        // stay in front.
        int size = dto.getData().getRows().size();
        for (int i = 0; i < size; i++) {
            Map<String, String> map = new HashMap<>();
            // The phone number is shown as received, without masking.
            phone = dto.getData().getRows().get(i).getFromPhone();
            time = simpleDateFormat.format(dto.getData().getRows().get(i).getCreateDate());
            bonus = dto.getData().getRows().get(i).getBonusPoints();
            map.put("pos", phone);
            map.put("time", time);
            map.put("total", bonus);
            listString.add(map);
        }
        // Setting the adapter after the loop makes the list read every row just added.
        lv.setAdapter(sa);
    }

    @Override
    protected void initData() {
        super.initData();
        simpleDateFormat = new SimpleDateFormat("yy-MM-dd HH:mm:ss");
        // Times print in GMT+8 whatever the device zone is, so an instant at 00:00 UTC shows as
        // 08:00:00.
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
        dialogBrgainBonus = new DialogBrgainBonus(this);
        dialogBrgainBonus.setBonus(123);

        handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(@NonNull Message msg) {
                super.handleMessage(msg);
                // Only what == 0 with a code 200 body fills the list; any other message leaves it
                // empty.
                if (msg.what == 0) {
                    dto = (MybonusRecordDto) msg.obj;
                    if (dto.getCode() == 200) {
                        setview();
                    }
                }
            }
        };
        // Replies reach handleMessage on the main looper, and initData runs on the main thread, so
        // no reply is handled before sa is built below.
        zjrHttpClient = ZjrHttpClient.getZjrHttpClient(BonusRecordsActivity.this, handler);
        userId = PreferencesUtils.getString(this, "userId", "");
        zjrHttpClient.getMyBonusRecord(userId);
        sa = new SimpleAdapter(BonusRecordsActivity.this, listString, R.layout.item_bonus_record_list, from, to);
    }
}
