/*
 * Shows a pull-to-refresh list of rows fetched from one HTTP endpoint. initData creates the
 * adapter, wires the back button and the refresh gesture, then starts the first load; every load
 * goes through getDateInALL. That method sends a token-carrying GET whose callback runs on
 * OkHttp's background thread, parses the body with Gson into the previewEntity field, and posts a
 * Message whose what is 200 or 300. The main-thread handler then copies the parsed rows into
 * previewList, hands it to the adapter, toggles the empty-state text and stops the refresh
 * spinner.
 */
package com.hx.jrperson.aboutnewprogram.thirdversion;

import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.hx.jrperson.R;
import com.hx.jrperson.aboutnewprogram.preferential.PostCardList;
import com.hx.jrperson.bean.entity.ServiceThreeEntity;
import com.hx.jrperson.ui.activity.AbsBaseActivity;
import com.hx.jrperson.utils.common.util.PreferencesUtils;
import com.squareup.okhttp.Call;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

public class PreviewActivity extends AbsBaseActivity {

    private PostCardList previewListView;
    private SwipeRefreshLayout previewRefresh;
    private TextView noPreview;
    /**
     * One instance for the activity's life; the handler clears and refills it in place, and the
     * adapter holds this same reference.
     */
    private ArrayList<ServiceThreeEntity.DataBean.RowsBean> previewList = new ArrayList<>();
    private PreviewAdapter adapter;
    /**
     * Written on OkHttp's callback thread and read in the handler on the main thread; the
     * assignment happens before sendMessage, and the handler reads whichever entity was assigned
     * last.
     */
    private ServiceThreeEntity previewEntity;
    private ImageView backPreview;

    @Override
    protected void initView() {

        previewListView = (PostCardList) findView(R.id.previewListView);
        previewRefresh = (SwipeRefreshLayout) findView(R.id.previewRefresh);
        noPreview = (TextView) findView(R.id.noPreview);
        backPreview = (ImageView) findView(R.id.backPreview);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_preview;
    }

    @Override
    protected void initData() {

        // The adapter is attached before the first load so that setData in the handler redraws the
        // visible list.
        adapter = new PreviewAdapter(PreviewActivity.this);
        previewListView.setAdapter(adapter);

        //返回按钮
        backPreview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PreviewActivity.this.finish();
            }
        });

        //刷新数据
        previewRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Each pull starts a new request, independent of any request still running; the
                // handler stops the spinner when a result arrives.
                getDateInALL();
            }
        });

        //第一次进来获取数据
        getDateInALL();
    }

    private void getDateInALL() {
        // One Message per load; exactly one of the three callback paths sends it, so it is never
        // sent twice.
        final Message message = Message.obtain();
        String token = PreferencesUtils.getString(PreviewActivity.this, "x-auth-token");
        // A fresh client per load; only the connect timeout is set to 15 seconds, while read and
        // write timeouts keep the library defaults.
        OkHttpClient okHttpClient = new OkHttpClient();
        //设置超时时间
        okHttpClient.setConnectTimeout(15, TimeUnit.SECONDS);
        Request request = new Request.Builder().url("http://api.example:81/product/privilege-list.open")
                .addHeader("x-auth-token", token)
                .build();

        Call call = okHttpClient.newCall(request);
        // enqueue returns at once and its callbacks run off the main thread, which is why views
        // are touched only through the handler.
        call.enqueue(new com.squareup.okhttp.Callback() {
            @Override
            public void onFailure(Request request, IOException e) {
                //失败
                message.what = 300;
                handler.sendMessage(message);
            }

            @Override
            public void onResponse(Response response) throws IOException {
                // The HTTP status is not consulted: a 500 reply with a JSON body still reaches the
                // code check, and success depends only on the parsed code field being 200.
                String data = response.body().string();
                Log.d("MainFirstPageFragment", data);
                Gson gson = new Gson();
                previewEntity = gson.fromJson(data, ServiceThreeEntity.class);
                //判断是否成功
                if (previewEntity.getCode() == 200) {
                    //成功
                    message.what = 200;
                    handler.sendMessage(message);

                } else {
                    //失败
                    message.what = 300;
                    handler.sendMessage(message);
                }
            }

        });
    }

    /**
     * Created without a Looper argument while the activity is constructed, so it binds to the main
     * thread and handleMessage can update views.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 200) {
                previewList.clear();
                // rows must be non-null here; an empty rows list clears the screen and shows
                // noPreview.
                previewList.addAll(previewEntity.getData().getRows());
                adapter.setData(previewList);
                if (previewList.size() == 0) {
                    noPreview.setVisibility(View.VISIBLE);
                } else {
                    noPreview.setVisibility(View.GONE);
                }
                previewRefresh.setRefreshing(false);
            } else if (msg.what == 300) {
                // Both outcomes stop the spinner; on failure the previous rows stay on screen
                // because the list is not cleared.
                previewRefresh.setRefreshing(false);
                Toast.makeText(PreviewActivity.this, "网络错误", Toast.LENGTH_SHORT).show();
            }
        }
    };
}
