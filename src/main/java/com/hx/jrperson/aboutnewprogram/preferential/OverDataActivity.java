/*
 * Lists the coupons that are expired or used. It fetches the user's full coupon list with the
 * saved token on the worker thread, then on the main thread keeps only rows with status "YIGUOQI"
 * or "YISHIYONG" and hands them to the adapter. A failed request shows a network-error toast, and
 * a non-200 code shows the HTTP status message.
 */
package com.hx.jrperson.aboutnewprogram.preferential;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.hx.jrperson.R;
import com.hx.jrperson.utils.common.util.PreferencesUtils;
import com.hx.jrperson.views.baseView.BaseActivity;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

public class OverDataActivity extends BaseActivity {
    private PostCardList overDataValueCard;
    private PostCardEntity entity;
    private ArrayList<PostCardEntity.DataBean.RowsBean> data = new ArrayList<>();
    private PostCardDetilAdapter adapter;
    private ImageView back;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.overdatadis);
        back = (ImageView) findViewById(R.id.backButtonInUsed);
        overDataValueCard = (PostCardList) findViewById(R.id.overDataValueCard);
        adapter = new PostCardDetilAdapter(this);
        overDataValueCard.setAdapter(adapter);

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // The token saved under "x-auth-token" is sent in the header of the same name.
        String token = PreferencesUtils.getString(this, "x-auth-token");
        OkHttpClient client = new OkHttpClient();


        // Only the connect timeout is set to 15 seconds.
        client.setConnectTimeout(15, TimeUnit.SECONDS);
        Request request = new Request.Builder()
                .url("http://api.example:81/user/wallet/coupon.service")
                .addHeader("x-auth-token", token)
                .build();
        // The callbacks run on an OkHttp worker thread, so toasts and adapter updates are posted
        // with runOnUiThread.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Request request, IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(OverDataActivity.this, "网络错误", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(Response response) throws IOException {
                String json = response.body().string();


                Gson gson = new Gson();
                // Gson parses the body directly, with no separate check of "code" first.
                entity = gson.fromJson(json, PostCardEntity.class);
                data.clear();
                if (entity.getCode() == 200) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            for (int i = 0; i < entity.getData().getRows().size(); i++) {

                                // Keeps rows whose status is exactly "YIGUOQI" or "YISHIYONG".
                                // Every other status is dropped.
                                if (entity.getData().getRows().get(i).getCouponStatus().equals("YIGUOQI") || entity.getData().getRows().get(i).getCouponStatus().equals("YISHIYONG")) {

                                    data.add(entity.getData().getRows().get(i));

                                    Log.d("MyPostCardActivity", "data.size():" + data.size());
                                }

                            }
                            // Called even when no row matched, so the adapter then gets an empty
                            // list.
                            adapter.setData(data);


                        }
                    });
                } else {
                    // Shows the HTTP status message when the parsed code is not 200.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(OverDataActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }
        });

    }
}
