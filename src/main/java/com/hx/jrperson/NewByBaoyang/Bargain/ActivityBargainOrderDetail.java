/*
 * Shows one order, fetched by the orderId that the starting Intent carries, and opens the
 * evaluation screen for it. Each time the screen returns to the front, onResume opens the waiting
 * dialog, points ZjrHttpClient at this screen's handler and requests the detail; the handler
 * closes the dialog and passes a reply with message 0 and code 200 to setView. setView fills the
 * fields and stores two status values: one decides whether the button shows, and the other decides
 * whether it is enabled and how its click starts ActivityBargainEvaluatedOrder.
 */
package com.hx.jrperson.NewByBaoyang.Bargain;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.hx.jrperson.NewByBaoyang.Bargain.Dto.BargainOrderDetailDto;
import com.hx.jrperson.NewByBaoyang.RootActivity;
import com.hx.jrperson.NewByBaoyang.Utils.ZjrHttpClient;
import com.hx.jrperson.R;

public class ActivityBargainOrderDetail extends RootActivity {
    private Intent intent;
    private String orderId, orderStatus, orderStatusDetail;
    private ImageView back;
    private TextView status, count, allMoney, nowMoney, oldMoney, realMoney, address;
    private Button ok;
    private ZjrHttpClient zjrHttpClient;
    private BargainOrderDetailDto dto;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The waiting dialog is opened here and again in onResume. The handler closes it on
        // every reply, a failure too.
        openWaittingDiaolog();
    }

    @Override
    protected void onResume() {
        super.onResume();
        openWaittingDiaolog();
        ZjrHttpClient.setHandler(handler);
        // orderId and zjrHttpClient come from initData, which must have run first; the detail is
        // fetched again on every return, such as after the evaluation screen closes.
        zjrHttpClient.getOrderDetail(orderId);
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_bargain_orderdetail_evaluate);
        back = (ImageView) findViewById(R.id.activity_orderdytail_back);
        status = (TextView) findViewById(R.id.activity_bargain_orderdetail_status);
        count = (TextView) findViewById(R.id.activity_bargain_orderdetail_count);
        allMoney = (TextView) findViewById(R.id.activity_bargain_orderdetail_allmoney);
        nowMoney = (TextView) findViewById(R.id.activity_bargain_orderdetail_nowmoney);
        oldMoney = (TextView) findViewById(R.id.activity_bargain_orderdetail_oldmoney);
        realMoney = (TextView) findViewById(R.id.activity_bargain_orderdetail_realmoney);
        address = (TextView) findViewById(R.id.activity_bargain_orderdetail_address);
        ok = (Button) findViewById(R.id.activity_bargain_orderdetail_ok);
    }

    @Override
    protected void initData() {
        intent = getIntent();
        orderId = intent.getStringExtra("orderId");
        zjrHttpClient = ZjrHttpClient.getZjrHttpClient(this, handler);
    }

    @Override
    protected void initEvent() {
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    // Only a status name of "待评价" starts the evaluation screen for a result, with
                    // request code 666; any other name starts it plainly.
                    intent = new Intent(ActivityBargainOrderDetail.this, ActivityBargainEvaluatedOrder.class);
                    intent.putExtra("orderId", orderId);
                if (orderStatusDetail.equals("待评价"))
                    startActivityForResult(intent, 666);
                else
                    startActivity(intent);
            }
        });
    }

    private void setView(BargainOrderDetailDto dto) {
        // Quantity is fixed at one, and both the total and the amount due show the discounted
        // amount.
        count.setText("×1");
        status.setText(dto.getData().getOrder().getOrderStatusName());
        allMoney.setText("￥" + dto.getData().getOrder().getDiscountedAmount());
        nowMoney.setText("应付￥" + dto.getData().getOrder().getDiscountedAmount());
        oldMoney.setText("已付￥" + dto.getData().getOrder().getAmountPaid());
        realMoney.setText("实付￥" + dto.getData().getOrder().getThisPayment());
        address.setText(dto.getData().getOrder().getDetailedAddress());
        // The status name is kept in a field because the click handler in initEvent compares it
        // again.
        orderStatus = dto.getData().getOrder().getBack2();
        orderStatusDetail = dto.getData().getOrder().getOrderStatusName();
        closeWaittingDiaolog();
        // When back2 is null, the button keeps its layout state; any non-null value other than
        // "SUCCESS" hides it.
        if (orderStatus != null) {
            switch (orderStatus) {
                case "SUCCESS":
                    ok.setVisibility(View.VISIBLE);
                    // Under "SUCCESS" the button is enabled only while the name is "待评价"; any
                    // other name disables it and relabels it "已评价".
                    if (orderStatusDetail.equals("待评价")) {
                        ok.setEnabled(true);
                        ok.setBackground(getDrawable(R.drawable.button_orderdetail));
                    } else {
                        ok.setEnabled(false);
                        ok.setText("已评价");
                        // Context.getColor(int) needs API 23. On older devices Resources.getColor
                        // is used, and there black text is set only when the name is exactly
                        // "已评价".
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                            ok.setTextColor(getColor(R.color.black));
                        else if (orderStatusDetail.equals("已评价"))
                            ok.setTextColor(getResources().getColor(R.color.black));
                        ok.setBackground(getDrawable(R.drawable.button_disable));
                    }
                    break;
                default:
                    ok.setVisibility(View.GONE);
                    break;
            }
        }
    }

    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            closeWaittingDiaolog();
            dto = (BargainOrderDetailDto) msg.obj;
            switch (msg.what) {
                case 0:
                    // Only message 0 with a non-null reply whose code is 200 reaches setView; any
                    // other message only closes the dialog.
                    if (dto != null && dto.getCode() == 200) {
                        setView(dto);
                    }
                    break;
            }
        }
    };
}
