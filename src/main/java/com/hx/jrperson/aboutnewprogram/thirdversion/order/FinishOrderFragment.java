/*
 * Displays a paged list of orders from a server path, reloading it on pull-down, extending it on
 * pull-up and refreshing it when a broadcast arrives. onCreateView takes the path from the
 * arguments, binds an OrderAdapterForAll to the list and runs loadOrders on a fresh thread.
 * loadOrders sends page, a page size of 10 and the stored token as a form POST; the OkHttp
 * callback parses the body into entity and hands message 200 or 300 to handler. handler, on the
 * thread that created the fragment, swaps in rows for page 1, appends them for later pages and
 * closes the animation. page and entity are written from other threads and read by handler, and
 * the receiver lives from onCreateView to onDestroy.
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

/**
 * Each load reads page at request time and handler reads it again when the reply arrives, so both
 * sides see the same page value unless a new gesture changes it in between.
 */
public class FinishOrderFragment extends Fragment {
       private NewListView finishOrderListView;
        private SmartRefreshLayout refreshLayout;
        private OrderAdapterForAll adapter;
        private MySendReciver mysendreciver;
        private int flag = 0;
        private Context context;
        private TextView noFinishOrder;
        //请求地址的路径部分
        private String subUrl;
        /**
         * Holds the most recent parsed reply; set on the OkHttp thread, consumed by handler on
         * message 200.
         */
        private MyAllOrderEntity entity;

        //父类调用
        public FinishOrderFragment() {
            // Default list path for the no-argument constructor, which the system also uses when
            // it recreates the fragment.
            this.subUrl = "/deal/user/order/repair-finished-list.service";
        }

        //子类
        @SuppressLint("ValidFragment")
        public FinishOrderFragment(String subUrl) {
            // Also saved in the arguments, so a recreated fragment gets this path back in
            // onCreateView.
            this.subUrl = subUrl;
            flag = 1;
            //系统重建页面时用无参构造, 再把这里的参数交回
            Bundle args = new Bundle();
            args.putString("subUrl", subUrl);
            setArguments(args);
        }

        //设置page为刷新标志
        int page = 1;


        @Nullable
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            // Checked before the first load, so an argument path always wins over the constructor
            // default.
            if (getArguments() != null) {
                subUrl = getArguments().getString("subUrl");
            }
            View mView = LayoutInflater.from(getContext()).inflate(R.layout.finishorderpage, null);

            //初始化smartrefreshlayout
            refreshLayout = mView.findViewById(R.id.finishOrderRefresh);
            //初始化无订单提示
            noFinishOrder = mView.findViewById(R.id.noFinishOrder);


            //接收广播刷新数据
            mysendreciver = new MySendReciver();
            IntentFilter inf = new IntentFilter();
            inf.addAction("com.example.dllo.broadcast.reflushYourOrder");
            // Paired with the unregister call in onDestroy.
            getActivity().registerReceiver(mysendreciver, inf);

            //初始化listview
            finishOrderListView = mView.findViewById(R.id.finishOrderListView);

            adapter = new OrderAdapterForAll(getContext());
            // The adapter must be attached before loadOrders runs, since handler writes straight
            // into it.
            finishOrderListView.setAdapter(adapter);

            //首次加载数据
            new Thread(loadOrders).start();

            //未登录时显示提示信息
            if (!PreferencesUtils.getBoolean(getContext(), "isLogin")) {
                // Visible at once for a logged-out user; a page-1 reply containing rows hides it.
                noFinishOrder.setVisibility(View.VISIBLE);
            }

            refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
                // Incrementing first means the request fetches the following page and handler
                // appends because page is now above 1.
                @Override
                public void onLoadMore(@NonNull RefreshLayout refreshlayout) {//上拉加载(使用在父类和子类)
                    //页数+1
                    page++;
                    //发起请求
                    new Thread(loadOrders).start();
                }

                @Override
                public void onRefresh(@NonNull RefreshLayout refreshlayout) {//下拉刷新(使用在父类和子类)
                    // Back to page 1 so handler replaces the rows and re-enables load-more.
                    page = 1;
                    //发起请求
                    new Thread(loadOrders).start();

                }
            });
            return mView;
        }

        /*
        * 显示下拉视图和上拉视图的数据
        * */
        @SuppressLint("HandlerLeak")
        Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // 200 follows a reply whose code is 200; 300 follows a network error, another code
                // or an unparsable body.
                if (msg.what == 200) {
                    ArrayList<MyAllOrderEntity.DataBean.RowsBean> allOrderList = new ArrayList<>();
                    //先把网络请求的数据模型化
//                动态组织当前界面所需数据结构
                    if (entity != null && entity.getData() != null && entity.getData().getRows() != null) {
                        for (int i = 0; i < entity.getData().getRows().size(); i++) {
                            allOrderList.add(entity.getData().getRows().get(i));
                        }
                    }


                    if (page > 1) {//上拉加载
                        // Fewer than the 10 rows asked for marks the end: page 2 returning 4 rows
                        // appends those 4 and disables load-more.
                        if (allOrderList.size() < 10) {
                            refreshLayout.finishLoadMoreWithNoMoreData();
                            adapter.loadMore(allOrderList);
                        } else {
                            refreshLayout.finishLoadMore();
                            //再把数据加进adapter
                            adapter.loadMore(allOrderList);
                        }
                    } else {
                        // Clears a no-more-data state left by an earlier short page before the
                        // list is replaced.
                        refreshLayout.setNoMoreData(false);
                        //再把数据加进adapter
                        adapter.refreshData(allOrderList);
                        // The empty hint tracks page 1 only: zero rows shows it, any rows hide it.
                        if (allOrderList.size() == 0) {
                            noFinishOrder.setVisibility(View.VISIBLE);
                        } else {
                            noFinishOrder.setVisibility(View.GONE);
                        }
                        refreshLayout.finishRefresh();
                    }
                } else if (msg.what == 300) {
                    // Closes both animations because the failure could follow either gesture.
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadMore();
                }

            }
        };

        Runnable loadOrders = new Runnable() {
            @Override
            public void run() {
                // Sent exactly once per request, from whichever callback runs.
                final Message msg = Message.obtain();
                String url = "http://api.example:81" + subUrl;
                String token = PreferencesUtils.getString(getContext(), "x-auth-token");
                OkHttpClient okHttpClient = new OkHttpClient();
                // The page size of 10 here is what handleMessage compares against to find the last
                // page.
                RequestBody requestBody = new FormEncodingBuilder()
                        .add("page", String.valueOf(page))
                        .add("rows", "10")
                        .build();
                Request request = new Request.Builder()
                        .url(url)
                        .addHeader("x-auth-token", token)
                        .post(requestBody)
                        .build();
                Call call = okHttpClient.newCall(request);
                // Asynchronous call; the callbacks run on an OkHttp thread, so UI work goes
                // through handler.
                call.enqueue(new Callback() {
                    @Override
                    public void onFailure(Request request, IOException e) {
                        // Reuses the shared failure path: a toast on handler's thread, then
                        // message 300.
                        LoginOrderPage.requestFailed(handler, msg, getContext());

                    }

                    @Override
                    public void onResponse(Response response) throws IOException {
                        Gson gson = new Gson();
                        try {//不是JSON的回复按失败处理
                            // A body that is not JSON throws here and is treated as failure; an
                            // empty body yields null from Gson and is treated the same way.
                            entity = gson.fromJson(response.body().string(), MyAllOrderEntity.class);
                        } catch (JsonSyntaxException e) {
                            entity = null;
                        }

                        if (entity != null && entity.getCode() == 200) {
                            msg.what = 200;
                            handler.sendMessage(msg);
                        } else {
                            msg.what = 300;
                            handler.sendMessage(msg);
                        }
                    }
                });
            }
        };


        class MySendReciver extends BroadcastReceiver {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Only the agreed text in the order extra triggers a reload from page 1, replacing
                // the list like a pull-down refresh.
                if (intent.getStringExtra("order").equals("刷新当前菜单")) {
                    page = 1;
                    new Thread(loadOrders).start();
                }
            }
        }

        @Override
        public void onDestroy() {
            super.onDestroy();
            getActivity().unregisterReceiver(mysendreciver);
        }
}
