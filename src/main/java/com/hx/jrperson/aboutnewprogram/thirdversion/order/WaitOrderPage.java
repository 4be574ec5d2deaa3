/*
 * Shows a paged list of orders fetched from the server path held in subUrl, with pull-to-refresh
 * and load-more. loadOrders posts the page number, a page size of 10 and the saved auth token. The
 * OkHttp callback parses the reply into the shared entity field and sends message 200 or 300 to
 * handler. handler, on the main thread, then replaces or appends adapter rows and ends the running
 * refresh or load. The page field is shared state: refresh and the broadcast reset it to 1, and
 * load-more raises it before the request reads it.
 */
package com.hx.jrperson.aboutnewprogram.thirdversion.order;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.hx.jrperson.R;
import com.hx.jrperson.utils.common.util.PreferencesUtils;
import com.hx.jrperson.views.NewListView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.squareup.okhttp.Call;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.util.ArrayList;

public class WaitOrderPage extends Fragment {
    private Context context;
    private NewListView waitOrderListView;
    private MyAllOrderEntity entity;
    private SmartRefreshLayout refreshLayout;
    private OrderAdapterForAll adapter;
    private TextView noWaitOrder;
    private int flag=0;
    /**
     * Defaults subUrl to the repair payment path, but onCreateView replaces it whenever arguments
     * carry a subUrl.
     */
    public WaitOrderPage() {
        subUrl="/deal/user/order/repair/pay.service";
    }

    @SuppressLint("ValidFragment")
    public WaitOrderPage( String subUrl) {
        this.subUrl = subUrl;
        flag=1;
        //系统重建页面时用无参构造, 再把这里的参数交回
        Bundle args = new Bundle();
        args.putString("subUrl", subUrl);
        setArguments(args);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Arguments win over the constructor value, so a recreated fragment keeps the path it was
        // built with.
        if (getArguments() != null) {
            subUrl = getArguments().getString("subUrl");
        }
        View view= LayoutInflater.from(getContext()).inflate(R.layout.waitorderpage,null);
        refreshLayout = (SmartRefreshLayout) view.findViewById(R.id.waitOrderRefresh);
        noWaitOrder =(TextView)view.findViewById(R.id.noWaitOrder);
        //注册广播接收者,刷新自己所在的页面
        mysendreciver = new MySendReciver();
        IntentFilter intentFilter2 = new IntentFilter();
        intentFilter2.addAction("com.example.dllo.broadcast.reflushYourOrder");
        getActivity().registerReceiver(mysendreciver, intentFilter2);

        waitOrderListView=(NewListView)view.findViewById(R.id.waitOrderListView);
        adapter=new OrderAdapterForAll(getContext());
        waitOrderListView.setAdapter(adapter);
        // The first load uses page's initial value of 1, so handler treats it as a refresh.
        new Thread(loadOrders).start();//获取网络上data,传入adapter里进行展示
        // When not logged in the empty-list text shows at once, but the request still runs and a
        // page-one reply sets the text's visibility again.
        if (!PreferencesUtils.getBoolean(getContext(), "isLogin")){
            noWaitOrder.setVisibility(View.VISIBLE);
        }
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                page =1;
                new Thread(loadOrders).start();
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                // page is raised before the thread starts, so the request asks for the next page.
                page++;
                new Thread(loadOrders).start();
            }

        });

        return view;
    }

    private MySendReciver mysendreciver;
    int page=1;
    private String subUrl;

    @SuppressLint("HandlerLeak")
    Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // 200 and 300 are the what codes set in onResponse from the parsed code field, not the
            // HTTP status.
            if (msg.what==200){
                ArrayList<MyAllOrderEntity.DataBean.RowsBean> rowsBeenTemp = new ArrayList<>();
                // A missing entity, data or rows gives an empty list rather than an exception.
                if (entity != null && entity.getData() != null && entity.getData().getRows() != null) {
                    for (int i = 0; i < entity.getData().getRows().size(); i++) {
                        rowsBeenTemp.add(entity.getData().getRows().get(i));
                    }
                }

                    // page above 1 means a load-more reply; fewer than 10 rows marks the last
                    // page. For example, 7 rows on page 3 stops further load-more, while exactly
                    // 10 leaves it on, so the next page may come back empty.
                    if (page>1){
                        if (rowsBeenTemp.size()<10){
                            refreshLayout.finishLoadMoreWithNoMoreData();
                            adapter.loadMore(rowsBeenTemp);
                        }else {
                            refreshLayout.finishLoadMore();
                            adapter.loadMore(rowsBeenTemp);
                        }

                    }else {
                        // A page-one reply clears the no-more-data state so load-more works again
                        // after a refresh.
                        refreshLayout.setNoMoreData(false);
                        adapter.refreshData(rowsBeenTemp);
                        if (rowsBeenTemp.size()==0){
                            noWaitOrder.setVisibility(View.VISIBLE);

                        }else {
                            noWaitOrder.setVisibility(View.GONE);
                        }
                        refreshLayout.finishRefresh();
                    }



            }else if (msg.what==300){
                // Failure ends both indicators because the code does not track whether a refresh
                // or a load-more started the request.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
            }
        }
    };
    Runnable loadOrders=new Runnable() {
        @Override
        public void run() {
            // One message per run, filled in and sent later from whichever callback fires.
            Message message=Message.obtain();
            String url = "http://orders.example:81" +subUrl;
            String token = PreferencesUtils.getString(getContext(), "x-auth-token");
            OkHttpClient okHttpClient = new OkHttpClient();
            RequestBody body = new FormEncodingBuilder()
                    .add("page", String.valueOf(page))
                    .add("rows", "10")
                    .build();
            Request request = new Request.Builder()
                    .url(url)
                    .addHeader("x-auth-token", token)
                    .post(body)
                    .build();
            Call call = okHttpClient.newCall(request);
            // enqueue runs the call on OkHttp's own thread, so callbacks are off the main thread
            // and results reach the views only through handler.
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Request request, IOException e) {
                    // Failure is handed to LoginOrderPage.requestFailed with this fragment's
                    // handler and message.
                    LoginOrderPage.requestFailed(handler, message, getContext());
                }

                @Override
                public void onResponse(Response response) throws IOException {

                    Gson gson = new Gson();
                    String json = response.body().string();
                    try {//不是JSON的回复按失败处理
                        // entity is written here on the callback thread and read in handleMessage
                        // after the message is sent.
                        entity=gson.fromJson(json,MyAllOrderEntity.class);
                    } catch (JsonSyntaxException e) {
                        entity = null;
                    }
                    if (entity!=null&&entity.getCode()==200){
                        message.what=200;
                        handler.sendMessage(message);
                    }else {
                        message.what=300;
                        handler.sendMessage(message);
                    }

                }
            });
        }
    };
    class MySendReciver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Only a broadcast whose "order" extra equals this fixed text reloads the list from
            // page one.
            if (intent.getStringExtra("order").equals("刷新当前菜单")) {
                page = 1;
                new Thread(loadOrders).start();
            }
        }
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreateView on the same activity.
        getActivity().unregisterReceiver(mysendreciver);
    }
}
