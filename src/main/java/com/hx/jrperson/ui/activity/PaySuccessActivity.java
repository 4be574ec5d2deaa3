/*
 * Lets the user rate a paid order and leave a written comment. onCreate takes the order id from
 * the "OrderId" extra and routes the back and submit buttons to onClick. Submit calls
 * sendEvaluation, which posts the order id, the star count and the comment as a form, with the
 * saved auth token in the header. The reply arrives on OkHttp's callback thread and is moved to
 * the UI thread. A code of 200 shows success and closes the page; any other code shows the
 * server's message.
 */
package com.hx.jrperson.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.Toast;

import com.google.gson.Gson;
import com.hx.jrperson.R;
import com.hx.jrperson.utils.common.util.PreferencesUtils;
import com.hx.jrperson.views.baseView.BaseActivity;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.IOException;

/**
 * 支付完成的订单: 给本次服务打分, 写评价
 */
public class PaySuccessActivity extends BaseActivity implements View.OnClickListener {

    private ImageView back;
    private RatingBar starBar;
    private EditText contentET;
    private Button submit;
    /**
     * Set once in onCreate and sent unchanged as the orderId form field on every submit.
     */
    private String orderId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_success);
        orderId = getIntent().getStringExtra("OrderId");
        back = (ImageView) findViewById(R.id.backbuttonInPaySuccess);
        starBar = (RatingBar) findViewById(R.id.evaluateStar);
        contentET = (EditText) findViewById(R.id.evaluateContent);
        submit = (Button) findViewById(R.id.evaluateSubmit);
        back.setOnClickListener(this);
        submit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backbuttonInPaySuccess:
                finish();
                break;
            case R.id.evaluateSubmit:
                sendEvaluation();
                break;
        }
    }

    //提交评价
    private void sendEvaluation() {
        // The token is read again on each submit, so a token saved after the page opened is still
        // used.
        String token = PreferencesUtils.getString(this, "x-auth-token");
        OkHttpClient client = new OkHttpClient();
        // The rating is cast to int before sending, so half stars are cut off: 3.5 stars goes out
        // as "3".
        RequestBody body = new FormEncodingBuilder()
                .add("orderId", orderId)
                .add("star", String.valueOf((int) starBar.getRating()))
                .add("customerComment", contentET.getText().toString())
                .build();
        Request request = new Request.Builder()
                .url("http://api.example:81/deal/user/order/repair/appraise.service")
                .addHeader("x-auth-token", token)
                .post(body)
                .build();
        // enqueue runs the call off the main thread, and both callbacks arrive on a background
        // thread, so every toast and finish below goes through runOnUiThread.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Request request, IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(PaySuccessActivity.this, "网络错误", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(Response response) throws IOException {
                // The body is read and parsed here on the callback thread, and only the final
                // parsed entity is handed to the UI runnable.
                final ValidEntity entity = new Gson().fromJson(response.body().string(), ValidEntity.class);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The page closes only on 200, so after a failure the typed comment and
                        // rating stay on screen for another try.
                        if (entity.getCode() == 200) {
                            Toast.makeText(PaySuccessActivity.this, "评价成功", Toast.LENGTH_SHORT).show();
                            finish();
                        } else {
                            Toast.makeText(PaySuccessActivity.this, entity.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        });
    }
}
