/*
 * Shows the user's recharge records, fetched once when the screen is created. initView binds the
 * views, then sends an asynchronous OkHttp GET carrying the stored auth token. The body is parsed
 * with Gson on the network thread, and the rows are copied into the shared list on the UI thread,
 * where the empty-state text is toggled and the adapter attached. Tapping the back image closes
 * the screen.
 */
package com.hx.jrperson.aboutnewprogram.mywollet;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.hx.jrperson.R;
import com.hx.jrperson.aboutnewprogram.preferential.PostCardList;
import com.hx.jrperson.utils.common.util.PreferencesUtils;
import com.hx.jrperson.views.baseView.BaseActivity;
import com.squareup.okhttp.Call;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

public class RecordActivity extends  BaseActivity implements View.OnClickListener {

    private PostCardList recordListview;
    private RecordAdapter adapter;
    /**
     * Rows handed to the adapter; refilled on the UI thread when the response arrives.
     */
    private ArrayList<RecordDetilClass.DataBean.RowsBean> data;
    private String url;
    private ImageView back;
    private TextView noRecord;
    private String user_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.recordpage);
        initView();
    }

    protected void initView() {
        recordListview = ((PostCardList) findViewById(R.id.recordListview));
        back = ((ImageView) findViewById(R.id.backbuttonInRecord));
        noRecord = ((TextView) findViewById(R.id.noRecord));

        back.setOnClickListener(this);
        adapter = new RecordAdapter(getBaseContext());
        data = new ArrayList<>();

        url = "http://service.example:81/user/deal/order/recharge-list.service";
        // The token saved in preferences under this key is sent as the request header of the same
        // name.
        String token =  PreferencesUtils.getString(this, "x-auth-token");

        OkHttpClient ok = new OkHttpClient();
        ok.setConnectTimeout(15, TimeUnit.SECONDS);

        Request request = new Request.Builder().url(url)
                .addHeader("x-auth-token", token)
                .build();

        Call call = ok.newCall(request);
        // enqueue returns at once; both callbacks then run on an OkHttp worker thread rather than
        // the UI thread.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Request request, IOException e) {
                // A toast must be shown from the UI thread, hence the hop back.
                RecordActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(RecordActivity.this, "网络错误", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(Response response) throws IOException {
                // The body is read and parsed here, off the UI thread; an OkHttp body string can
                // be read only once.
                final RecordDetilClass entity = new Gson().fromJson(response.body().string(), RecordDetilClass.class);

                RecordActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Clearing first means only rows from this response are shown.
                        data.clear();
                        // A reply without a data object leaves the list empty, which makes the
                        // no-record text visible.
                        if(entity.getData()!=null) {
                            for (int i = 0; i < entity.getData().getRows().size(); i++) {
                                data.add(entity.getData().getRows().get(i));
                            }
                        }
                        if(data.size()==0){
                            noRecord.setVisibility(View.VISIBLE);
                        }else{
                            noRecord.setVisibility(View.GONE);
                        }
                        // The adapter is attached only after its data is set, so the list first
                        // draws the fetched rows.
                        adapter.setData(data);
                        recordListview.setAdapter(adapter);

                    }
                });
            }
        });

    }

    @Override
    public void onClick(View v) {
         // The back image is the only view given this listener, so any click here closes the
         // screen.
         finish();
    }
}
