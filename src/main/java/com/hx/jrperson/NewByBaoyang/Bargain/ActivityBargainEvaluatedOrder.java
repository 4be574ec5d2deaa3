/*
 * Lets the user rate a renovation order with stars and text and posts the rating for the id in the
 * "orderId" extra. initData gets a ZjrHttpClient bound to this screen's handler, and initEvent
 * wires buttons created in initView, so initView must run first. Tapping ok opens the waiting
 * dialog and sends the form. The reply reaches handler, which closes the dialog and finishes with
 * RESULT_OK only on code 200.
 */
package com.hx.jrperson.NewByBaoyang.Bargain;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.Toast;

import com.hx.jrperson.NewByBaoyang.Bargain.Dto.EvaluatedDto;
import com.hx.jrperson.NewByBaoyang.RootActivity;
import com.hx.jrperson.NewByBaoyang.Utils.ZjrHttpClient;
import com.hx.jrperson.R;
import com.squareup.okhttp.FormEncodingBuilder;

/**
 * 评价装修订单 (extra orderId)，提交后回到订单详情
 */
public class ActivityBargainEvaluatedOrder extends RootActivity {

    private ImageView back;
    private RatingBar star;
    private EditText content;
    private Button ok;
    private String orderId;
    private ZjrHttpClient zjrHttpClient;

    /**
     * Built on the main Looper, so handleMessage runs on the UI thread and may show toasts and
     * finish. A message with what == 1 is a network error; any other is read as carrying an
     * EvaluatedDto in obj.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            closeWaittingDiaolog();
            if (msg.what == 1) {
                Toast.makeText(ActivityBargainEvaluatedOrder.this, "网络错误", Toast.LENGTH_SHORT).show();
                return;
            }
            EvaluatedDto dto = (EvaluatedDto) msg.obj;
            Toast.makeText(ActivityBargainEvaluatedOrder.this, dto.getMessage(), Toast.LENGTH_SHORT).show();
            // Any other code keeps the screen open with the server's message shown, so the user
            // can edit and submit again.
            if (dto.getCode() == 200) {
                setResult(RESULT_OK);
                finish();
            }
        }
    };

    @Override
    protected void initView() {
        setContentView(R.layout.activity_bargain_evaluated);
        back = (ImageView) findViewById(R.id.av_back);
        star = (RatingBar) findViewById(R.id.activity_bargain_evaluated_star);
        content = (EditText) findViewById(R.id.activity_bargain_evaluated_content);
        ok = (Button) findViewById(R.id.activity_bargain_evaluated_ok);
    }

    @Override
    protected void initData() {
        orderId = getIntent().getStringExtra("orderId");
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
                openWaittingDiaolog();
                // The rating is cast to int, so 3.5 stars goes out as "3"; empty content is sent
                // as an empty string.
                zjrHttpClient.getEvaluated(new FormEncodingBuilder()
                        .add("orderId", orderId)
                        .add("star", String.valueOf((int) star.getRating()))
                        .add("content", content.getText().toString())
                        .build());
            }
        });
    }
}
