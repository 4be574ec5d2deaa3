/*
 * Shows one repair order, identified by the order number passed in the Intent, and lets the user
 * act on it: start work, cancel, pay, rate, call the worker or pick a coupon. getOrderDetail posts
 * the order id and, on the main thread, parses the reply into entity. The order status decides
 * which action controls are visible, the largest eligible coupon is applied, and allMoney,
 * couponPrice, couponId and money are filled in. showMoneyTask fetches the account balance into
 * balanceEntity; its reply and the detail reply can arrive in either order, so both paths redraw
 * the balance text. Two broadcast receivers update or clear the coupon chosen on another screen.
 * Each payment choice in getPay sends the pay request at once, using the fields set by those
 * earlier steps.
 */
package com.hx.jrperson.aboutnewprogram.thirdversion.order;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.hx.jrperson.R;
import com.hx.jrperson.aboutnewprogram.mywollet.BalanceEntity;
import com.hx.jrperson.aboutnewprogram.mywollet.OrderContentListViewAdapter;
import com.hx.jrperson.aboutnewprogram.preferential.MyPostCardActivity;
import com.hx.jrperson.aboutnewprogram.preferential.PostCardEntity;
import com.hx.jrperson.ui.activity.AbsBaseActivity;
import com.hx.jrperson.ui.activity.MainActivity;
import com.hx.jrperson.ui.activity.PayActivity;
import com.hx.jrperson.ui.activity.PaySuccessActivity;
import com.hx.jrperson.utils.common.util.PreferencesUtils;
import com.hx.jrperson.utils.common.util.StringUtils;
import com.hx.jrperson.views.widget.CircleImageView;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 订单详情
 */
public class OrderContent extends AbsBaseActivity implements View.OnClickListener{

    /**
     * Receives the chosen coupon's price and id on the "sendPrice" action. It is registered in
     * initData and unregistered in onDestroy.
     */
    private MySendReciver2 mysendreciver2;
    /**
     * Receives the "desAll" action, which clears the applied coupon. It is registered and
     * unregistered together with mysendreciver2.
     */
    private MySendReciver3 mysendreciver3;
    private ImageView backButton;
    private TextView refreshTV;
    private ImageView weixinOK,zfbOK,yueOK;
    private Button evaluation;
    private TextView product_tv;
    private TextView address_text;
    private TextView time_text;
    private TextView atWork;
    private TextView workerName_text;
    private TextView workerID_text;
    private TextView lookWorkerLocation;
    private TextView totalMoney;
    private ListView listView;
    private Button payMoney;
    private int popNum = 0;
    private String product_name;
    private LinearLayout pupUp;
    private RelativeLayout chooseWeixin,chooseYUE;
    private RelativeLayout chooseZhifubao, myDiscountCard;
    /**
     * 0 means balance, 1 the first online option, 2 the second. getPayCode's reply handler reads
     * it to choose between the balance endpoint and PayActivity.
     */
    private int payStyle = 0;
    private Button startWork;
    private TextView cancle;
    /**
     * Order number taken from the launching Intent. Every request in this class posts it as
     * "orderId".
     */
    private String orderID;
    /**
     * The most recent order detail reply, or null when that reply was not JSON. The click handlers
     * and getOrderCancled read its nested objects.
     */
    private OrderDetailEntity entity;
    private TextView callWorker;
    /**
     * payType string sent to the pay endpoint. It is set to "ZJR", "WECHAT" or "ALIPAY" by the
     * listeners in getPay.
     */
    private String ChooseWhat;
    private int number;
    private OrderContentListViewAdapter adapter;
    private List<OrderDetailEntity.DataBean.ItemsBean> data;
    private LinearLayout orderDetail1;
    private RelativeLayout orderDetail2;
    private TextView   balancePay;
    private CircleImageView workerHead;
    private LinearLayout allView;

    /**
     * Coupon sent with the payment. An empty string means no coupon. It is set from the best
     * coupon in the detail reply or by MySendReciver2, and reset to "" by MySendReciver3.
     */
    private String couponId = "";
    /**
     * Coupons kept from the detail reply. For a PAID order every listed coupon is kept; otherwise
     * only those with status "YOUXIAO".
     */
    private List<OrderDetailEntity.DataBean.CouponsBean> youXiaoData = new ArrayList<>();
    String TAG = "OrderContent";
    public static OrderContent insance;

    /**
     * Parsed reply of getOrderCard. datajuan holds its rows whose status is "YOUXIAO".
     */
    private PostCardEntity entityjuan;
    private ArrayList<PostCardEntity.DataBean.RowsBean> datajuan = new ArrayList<>();
    /**
     * Payable amount of the order, before any coupon. It stays 0 until a detail reply is shown,
     * and the payment request sends it as payableAmount.
     */
    private float allMoney;
    private TextView orderStatus;
    private TextView description;
    private TextView reduceMoney,isReduce,benefitMoney;
    private DecimalFormat timeFormat = new DecimalFormat("00");
    /**
     * Value of the applied coupon. It comes from the maximum found in the detail reply or from the
     * int extra of the sendPrice broadcast.
     */
    private float couponPrice;
    /**
     * Amount left after subtracting the coupon. Any result of zero or less is replaced by 1.
     */
    private float money;
    /**
     * Balance reply. It is non-null only after a JSON reply with code 200; on failure it is reset
     * to null, and readers skip the balance text while it is null.
     */
    private BalanceEntity balanceEntity;
    /**
     * Usable account balance plus the yunying balance. It stays 0 until a balance reply has been
     * processed.
     */
    private float balanceMoney;

    @Override
    protected int getLayout() {
        return R.layout.ordercontent;
    }

    /**
     *  //拿到所有需要控件的地址
     */
    @Override
    protected void initView() {

        // Each findView result is cast to the widget type the layout id should hold. A wrong id or
        // type fails here with a ClassCastException.
        product_tv = (TextView) findView(R.id.service_nameTV);
        orderStatus = (TextView) findView(R.id.myOrderState);
        listView = (ListView) findView(R.id.serviceSubjectLV);
        totalMoney = (TextView) findView(R.id.allPriceGutTV);
        time_text = (TextView) findView(R.id.service_timeTV);
        address_text = (TextView) findView(R.id.getMyLocation);
        workerName_text = (TextView) findView(R.id.price_workerNickName);
        workerID_text = (TextView) findView(R.id.price_workerNumberTV);
        startWork = (Button) findView(R.id.startWorkTV);
        pupUp = (LinearLayout) findView(R.id.popUpWindow);
        chooseWeixin = (RelativeLayout) findView(R.id.chooseWX);
        chooseZhifubao = (RelativeLayout) findView(R.id.chooseZFB);
        chooseYUE = (RelativeLayout) findView(R.id.chooseBalance);
        weixinOK  = (ImageView) findView(R.id.wxOK);
        zfbOK = (ImageView) findView(R.id.zfbOK);
        yueOK = (ImageView) findView(R.id.balanceOK);
        lookWorkerLocation = (TextView) findView(R.id.lookWorkerLocation);
        backButton = (ImageView) findView(R.id.backbuttonInOrder);
        refreshTV = (TextView) findView(R.id.reashTV);
        payMoney = (Button) findView(R.id.payMoneyIV);
        evaluation = (Button) findView(R.id.evaluationIV);
        cancle = (TextView) findView(R.id.cancle_ordorTV);
        callWorker = (TextView) findView(R.id.takenPhoneIV);
        atWork = (TextView) findView(R.id.atWork);
        orderDetail1 = (LinearLayout) findView(R.id.orderDetail1);
        orderDetail2 = (RelativeLayout) findView(R.id.orderDetail2);
        balancePay = (TextView) findView(R.id.balancePay);
        workerHead = (CircleImageView) findView(R.id.workerHead);
        allView = (LinearLayout) findView(R.id.allView);
        description = (TextView) findView(R.id.description);
        myDiscountCard = (RelativeLayout) findView(R.id.myDiscountCard);
        reduceMoney = (TextView) findView(R.id.reduceMoney);
        isReduce = (TextView) findView(R.id.isReduce);
        benefitMoney = (TextView) findView(R.id.benefitMoney);
        // realPay is a field declared lower down, next to MySendReciver2. Where a field is
        // declared in the class does not matter for this assignment.
        realPay = (TextView) findView(R.id.realPay);
    }

    /**
     * 为控件设置数据
     */
    @Override
    protected void initData() {

//注册广播接收器，更新优惠券价格和id
        mysendreciver2 = new MySendReciver2();
        // Registered here and unregistered in onDestroy. Removing either side would make
        // unregisterReceiver throw an IllegalArgumentException, or leak the receiver when the
        // activity is destroyed.
        IntentFilter intentFilter=new IntentFilter();
        intentFilter.addAction( "com.example.dllo.broadcast.sendPrice" );
        registerReceiver(mysendreciver2,intentFilter);

        mysendreciver3 = new MySendReciver3();
        IntentFilter intentFilter1=new IntentFilter();
        // A second filter and receiver handle the action that removes the coupon.
        intentFilter1.addAction( "com.example.dllo.broadcast.desAll" );
        registerReceiver(mysendreciver3,intentFilter1);

        /**
         *  //Intent接收订单编号
         */
        orderID =  getIntent().getStringExtra("订单编号");

     //获得选择支付方式
        getPay();
     // 获得协议单所有的控件属性
        getOrderDetail();
//设置协议单所有的点击事件
        startWork.setOnClickListener(this);
        // All these views share the one onClick method below, which dispatches on view id. The
        // three payment rows get their own listeners in getPay.
        lookWorkerLocation.setOnClickListener( this);
        backButton.setOnClickListener( this);
        refreshTV.setOnClickListener( this);
        payMoney.setOnClickListener(this);
        evaluation.setOnClickListener(this);
        cancle.setOnClickListener(this);
        callWorker.setOnClickListener(this);
        atWork.setOnClickListener(this);
        allView.setOnClickListener( this);
        description.setOnClickListener( this);
        myDiscountCard.setOnClickListener( this);

        // Raises the payment popup above its siblings, so that when it is made visible it draws
        // over the order content.
        pupUp.bringToFront();
        // Placeholder title from preferences. getOrderDetail replaces it with the order's item
        // name once the reply arrives.
        product_name = PreferencesUtils.getString(getApplicationContext(), "项目");
        product_tv.setText(product_name);

        // First balance fetch. The thread only enqueues an asynchronous call. The fetch runs again
        // after every detail reply so the balance text uses the current amount and coupon.
        new Thread(showMoneyTask).start();
    }

    //请求优惠券数据,优惠券暂时啊不用

    /**
     * 实现接口请求 用data加载列数，父容器的设置
     */
    private void getOrderCard() {

        // Asks for the coupons usable on this order and fills datajuan with those whose status is
        // "YOUXIAO".
        String x_auth_token = PreferencesUtils.getString(OrderContent.this,"x-auth-token");
        final OkHttpClient client = new OkHttpClient();
        RequestBody body = new FormEncodingBuilder()
                .add("orderId",orderID)
                .build();
        // Only the connect timeout is set to 15 seconds; read and write timeouts keep the library
        // defaults.
        client.setConnectTimeout(15, TimeUnit.SECONDS);

        Request request = new Request.Builder().url("http://api.example:81/user/wallet/usable-coupon.service")
                .addHeader("x-auth-token",x_auth_token)
                .post(body)
                .build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Request request, IOException e) {
                // OkHttp callbacks run on a worker thread, so the toast is posted to the main
                // thread.
                OrderContent.this.runOnUiThread(networkError);
            }

            @Override
            public void onResponse(Response response) throws IOException {
                // An OkHttp response body can be read only once, so the text is kept in result and
                // parsed from there.
                String result = response.body().string();
                Log.d("MyPostCardActivity",result + "");
                Gson gson = new Gson();
                entityjuan = gson.fromJson(result,PostCardEntity.class);
                // Cleared before refilling, so repeated calls do not append the same rows twice.
                datajuan.clear();
                if (entity.getCode() == 200){
                    OrderContent.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The filtering loop runs inside a runOnUiThread Runnable, so the rows
                            // are added to datajuan on the main thread.
                            for (int i = 0; i < entityjuan.getData().getRows().size(); i++) {
                                if (entityjuan.getData().getRows().get(i).getCouponStatus().equals("YOUXIAO")) {
                                    datajuan.add(entityjuan.getData().getRows().get(i));
                                    Log.d("MyPostCardActivity","data.size():" + datajuan.size());
                                }
                            }
                        }
                    });
                } else {
                    OrderContent.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(OrderContent.this, response.message(), Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }
        });
    }
    /**
     * 选择支付方式
     */
    private void getPay() {
         // The balance option is accepted only when balanceMoney is at least allMoney -
         // couponPrice. Example: amount 100, coupon 20, balance 80 passes; 79.5 shows "余额不足".
         // Before the balance loads, balanceMoney is 0, so the option passes only when the amount
         // minus the coupon is 0 or less.
         chooseYUE.setOnClickListener( new View.OnClickListener() {
             @Override
             public void onClick(View v) {
                 // The comparison uses the amount before the floor of 1 that money applies. With
                 // amount 15 and coupon 20 the target is -5, so any balance passes.
                 if(balanceMoney > allMoney - couponPrice || balanceMoney == allMoney - couponPrice){
                     payStyle = 0;
                     yueOK.setVisibility(View.VISIBLE);
                     zfbOK.setVisibility(View.GONE);
                     weixinOK.setVisibility(View.GONE);
                     pupUp.setVisibility(View.GONE);
                     // Choosing a method hides the popup, marks the chosen row and starts payment
                     // right away; there is no separate confirm step.
                     ChooseWhat = "ZJR";
                     popNum = 0;
                     // payStyle and ChooseWhat must be set before this call, because its reply
                     // handler reads them.
                     getPayCode();
                 }else {
                     Toast.makeText(OrderContent.this, "余额不足", Toast.LENGTH_SHORT).show();
                 }
             }
         } );
          chooseWeixin.setOnClickListener( new View.OnClickListener() {
              @Override
              public void onClick(View v) {
                  // Same steps as the balance option, but with no balance check.
                  payStyle = 1;
                  weixinOK.setVisibility(View.VISIBLE);
                  yueOK.setVisibility(View.GONE);
                  zfbOK.setVisibility(View.GONE);
                  pupUp.setVisibility(View.GONE);
                  ChooseWhat = "WECHAT";
                  popNum = 0;
                  getPayCode();
              }
          } );
          chooseZhifubao.setOnClickListener( new View.OnClickListener() {
              @Override
              public void onClick(View v) {
                  payStyle = 2;
                  weixinOK.setVisibility(View.GONE);
                  zfbOK.setVisibility(View.VISIBLE);
                  yueOK.setVisibility(View.GONE);
                  pupUp.setVisibility(View.GONE);
                  ChooseWhat = "ALIPAY";
                  popNum = 0;
                  getPayCode();
              }
          } );
    }
    /**
     * 支付的实现
     */
    private void getPayCode() {

        // The "ISORDER" flag is stored as true before the request is sent, whatever the result.
        PreferencesUtils.putBoolean(OrderContent.this, "ISORDER", true);

        final String x_auth_token = PreferencesUtils.getString(this,"x-auth-token");
        OkHttpClient client = new OkHttpClient();
        // payableAmount is allMoney before the coupon, turned into a string, e.g. 88.5f becomes
        // "88.5". couponId is sent next to it and is "" when no coupon applies.
        RequestBody body = new FormEncodingBuilder()
                .add("couponId",couponId)
                .add("payType",ChooseWhat)
                .add("orderId",orderID)
                .add("payableAmount",allMoney+"")
                .build();
        Request request  = new Request.Builder()
                .url("http://api.example:81/deal/user/order/repair/pay.service")
                .addHeader("x-auth-token",x_auth_token)
                .post(body)
                .build();

        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Request request, IOException e) {

            }

            @Override
            public void onResponse(Response response) throws IOException {
                // The raw text is kept because the online branch hands the whole reply to
                // PayActivity.
                final String payData = response.body().string();
                final PayOrderEntity entity = new Gson().fromJson(payData,PayOrderEntity.class);

                Log.d("OrderContent" , "hha" + payData);
                // Code 200 continues the payment and code 500 shows the server's message. Any
                // other code leaves the screen unchanged.
                if (entity.getCode() == 200){

                    //余额支付
                    if(payStyle == 0){
                        // Balance payment needs a second request to the repair payment endpoint,
                        // chained after the first request succeeds.
                        String x_auth_token = PreferencesUtils.getString(OrderContent.this,"x-auth-token");
                        OkHttpClient client = new OkHttpClient();
                        RequestBody body = new FormEncodingBuilder()
                                .add("orderId",orderID)
                                .build();
                        Request request  = new Request.Builder()
                                .url("http://api.example:81/user/pay/order/repair.service")
                                .addHeader("x-auth-token",x_auth_token)
                                .post(body)
                                .build();

                        client.newCall(request).enqueue(new Callback() {
                            @Override
                            public void onFailure(Request request, IOException e) {
                                OrderContent.this.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Toast.makeText(OrderContent.this, "支付失败,请刷新订单", Toast.LENGTH_SHORT).show();
                                        // When the second request fails, the pay button is
                                        // disabled and recoloured, and the toast tells the user to
                                        // refresh the order.
                                        payMoney.setClickable(false);
                                        payMoney.setBackgroundColor(getResources().getColor(R.color.toolbar_title));
                                    }
                                });
                            }

                            @Override
                            public void onResponse(Response response) throws IOException {
                                // The reply is parsed on the worker thread; only the toast and
                                // finish run on the main thread.
                                final YueEntity yueEntity = new Gson().fromJson(response.body().string(),YueEntity.class);
                                OrderContent.this.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                 // On success the toast shows the server's message and the
                                 // activity closes. Otherwise only the message is shown.
                                 if (yueEntity.getCode() == 200){
                                     Toast.makeText(OrderContent.this, yueEntity.getMessage(), Toast.LENGTH_SHORT).show();
                                     finish();
                                 }else {
                                     Toast.makeText(OrderContent.this, yueEntity.getMessage(), Toast.LENGTH_SHORT).show();
                                 }
                                    }
                                });

                            }
                        });
                    }else {
                        OrderContent.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // A PayActivity instance is created and given the pay reply, the
                                // payType and this activity. The call runs on the main thread.
                                new PayActivity().getPay(payData,OrderContent.this,ChooseWhat,OrderContent.this);
                            }
                        });
                    }
                }else if(entity.getCode() == 500){
                    OrderContent.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(OrderContent.this, entity.getMessage(), Toast.LENGTH_SHORT).show();

                        }
                    });
                }
            }
        });
    }
    /**
     * 请求协议的数据
     */
    private void getOrderDetail() {

        // Loads the order, then, on the main thread, redraws every part of the screen from it.
        // Refresh, getToWork and initData all go through here.
        String x_auth_token = PreferencesUtils.getString(OrderContent.this,"x-auth-token");

        RequestBody body = new FormEncodingBuilder()
                .add("orderId",orderID)
                .build();
        OkHttpClient  client = new  OkHttpClient();
        client.setConnectTimeout(15, TimeUnit.SECONDS);

        Request request = new Request.Builder()
                .url("http://api.example:81/deal/user/order/repair-detail.service")
                .addHeader("x-auth-token",x_auth_token)
                .post(body)
                .build();

        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Request request, IOException e) {
                OrderContent.this.runOnUiThread(networkError);
            }

            @Override
            public void onResponse(Response response) throws IOException {
                Gson gson = new Gson();
                // The body text is read once and logged before it is parsed.
                final String s = response.body().string();
                Log.d(TAG, "onResponse: " + s);
                // gson.fromJson returns null for an empty body and throws on text that is not
                // JSON. Both cases end up in the null branch below.
                try {//不是JSON的回复按失败处理
                    entity = gson.fromJson(s,OrderDetailEntity.class);
                } catch (JsonSyntaxException e) {
                    entity = null;
                }
                if (entity == null) {
                    // Reuses this callback's failure path, so a reply that cannot be parsed shows
                    // the same network error toast as a failed connection.
                    onFailure(response.request(), null);
                } else if (entity.getCode() == 200){
                    OrderContent.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Any missing nested object in the reply, such as a null order, or a
                            // null worker on a non-6001 order past INIT, throws here. It stops the
                            // rest of the redraw and shows "订单走丢了"; views already updated keep
                            // their new state.
                            try {
                                // The two worker and price sections stay hidden until a worker has
                                // taken the order, that is while the status is OFFER or INIT.
                                if (entity.getData().getOrder().getOrderStatus().equals("OFFER") ||
                                        entity.getData().getOrder().getOrderStatus().equals("INIT")) {
                                    orderDetail1.setVisibility(View.GONE);
                                    orderDetail2.setVisibility(View.GONE);
                                }else {
                                    orderDetail1.setVisibility(View.VISIBLE);
                                    orderDetail2.setVisibility(View.VISIBLE);
                                }
                                 String orderStatus = entity.getData().getOrder().getOrderStatus();
                                String orderStatusName = entity.getData().getOrder().getOrderStatusName();
                                OrderContent.this.orderStatus.setText("订单状态:" + orderStatusName);

                                // Each status sets the same seven controls. INIT and OFFER show
                                // cancel and description; TAKEN also shows start work; START_WORK
                                // shows only atWork; WORK_DONE shows pay and coupon; PAID shows
                                // rating and a coupon row that cannot be clicked; FINISHED and
                                // CANCEL show none. An unknown status keeps the previous
                                // visibility.
                                switch (orderStatus){
                                    case "INIT":
                                        startWork.setVisibility(View.GONE);
                                        payMoney.setVisibility(View.GONE);
                                        evaluation.setVisibility(View.GONE);
                                        cancle.setVisibility(View.VISIBLE);
                                        description.setVisibility( View.VISIBLE );
                                        myDiscountCard.setVisibility( View.GONE );
                                        atWork.setVisibility(View.GONE);

                                        break;
                                    case "OFFER":
                                        startWork.setVisibility(View.GONE);
                                        payMoney.setVisibility(View.GONE);
                                        evaluation.setVisibility(View.GONE);
                                        cancle.setVisibility(View.VISIBLE);
                                        description.setVisibility( View.VISIBLE );
                                        myDiscountCard.setVisibility( View.GONE );
                                        atWork.setVisibility(View.GONE);

                                        break;
                                    case "TAKEN":
                                        startWork.setVisibility(View.VISIBLE);
                                        payMoney.setVisibility(View.GONE);
                                        evaluation.setVisibility(View.GONE);
                                        cancle.setVisibility(View.VISIBLE);
                                        description.setVisibility( View.VISIBLE );
                                        myDiscountCard.setVisibility( View.GONE );
                                        atWork.setVisibility(View.GONE);
                                        // Worker coordinates are saved to the preferences
                                        // "WORKER_X" and "WORKER_Y" for orders not of type 6001.
                                        // WorkerLocationActivity is started without extras, so
                                        // these preferences are the only place this screen leaves
                                        // the location.
                                        if(!entity.getData().getOrder().getOrderType().equals("6001")){
                                            PreferencesUtils.putString( OrderContent.this,"WORKER_X",entity.getData().getWorker().getX() );
                                            PreferencesUtils.putString( OrderContent.this,"WORKER_Y",entity.getData().getWorker().getY() );
                                        }
                                        break;
                                    case "START_WORK":
                                        startWork.setVisibility(View.GONE);
                                        payMoney.setVisibility(View.GONE);
                                        evaluation.setVisibility(View.GONE);
                                        cancle.setVisibility(View.GONE);
                                        atWork.setVisibility(View.VISIBLE);
                                        description.setVisibility( View.GONE );
                                        myDiscountCard.setVisibility( View.GONE );
                                        if(!entity.getData().getOrder().getOrderType().equals("6001")){
                                            PreferencesUtils.putString( OrderContent.this,"WORKER_X",entity.getData().getWorker().getX() );
                                            PreferencesUtils.putString( OrderContent.this,"WORKER_Y",entity.getData().getWorker().getY() );}
                                        break;
                                    case "WORK_DONE":
                                        startWork.setVisibility(View.GONE);
                                        payMoney.setVisibility(View.VISIBLE);
                                        evaluation.setVisibility(View.GONE);
                                        cancle.setVisibility(View.GONE);
                                        description.setVisibility( View.GONE );
                                        myDiscountCard.setVisibility( View.VISIBLE );
                                        atWork.setVisibility(View.GONE);
                                        if(!entity.getData().getOrder().getOrderType().equals("6001")){
                                            PreferencesUtils.putString( OrderContent.this,"WORKER_X",entity.getData().getWorker().getX() );
                                            PreferencesUtils.putString( OrderContent.this,"WORKER_Y",entity.getData().getWorker().getY() );}

                                        break;
                                    case "PAID":
                                        startWork.setVisibility(View.GONE);
                                        payMoney.setVisibility(View.GONE);
                                        evaluation.setVisibility(View.VISIBLE);
                                        cancle.setVisibility(View.GONE);
                                        description.setVisibility( View.GONE );
                                        myDiscountCard.setVisibility( View.VISIBLE );
                                        // Once the order is paid, the applied coupon is still
                                        // shown, but the row no longer opens the coupon list.
                                        myDiscountCard.setClickable(false);
                                        atWork.setVisibility(View.GONE);
                                        if(!entity.getData().getOrder().getOrderType().equals("6001")){
                                            PreferencesUtils.putString( OrderContent.this,"WORKER_X",entity.getData().getWorker().getX() );
                                            PreferencesUtils.putString( OrderContent.this,"WORKER_Y",entity.getData().getWorker().getY() );}
                                        break;
                                    case "FINISHED":
                                        startWork.setVisibility(View.GONE);
                                        payMoney.setVisibility(View.GONE);
                                        evaluation.setVisibility(View.GONE);
                                        cancle.setVisibility(View.GONE);
                                        description.setVisibility( View.GONE );
                                        myDiscountCard.setVisibility( View.GONE );
                                        atWork.setVisibility(View.GONE);
                                        if(!entity.getData().getOrder().getOrderType().equals("6001")){
                                            PreferencesUtils.putString( OrderContent.this,"WORKER_X",entity.getData().getWorker().getX() );
                                            PreferencesUtils.putString( OrderContent.this,"WORKER_Y",entity.getData().getWorker().getY() );
                                        }
                                        break;
                                    case "CANCEL":
                                        startWork.setVisibility(View.GONE);
                                        payMoney.setVisibility(View.GONE);
                                        evaluation.setVisibility(View.GONE);
                                        cancle.setVisibility(View.GONE);
                                        description.setVisibility( View.GONE );
                                        myDiscountCard.setVisibility( View.GONE );
                                        atWork.setVisibility(View.GONE);
                                        break;
                                    default:
                                        break;
                                }
                                // Orders of type 6001 override the status layout above: they
                                // always show only cancel and description, whatever the status.
                                if(entity.getData().getOrder().getOrderType().equals("6001")){
                                    startWork.setVisibility(View.GONE);
                                    payMoney.setVisibility(View.GONE);
                                    evaluation.setVisibility(View.GONE);
                                    cancle.setVisibility(View.VISIBLE);
                                    description.setVisibility( View.VISIBLE );
                                    myDiscountCard.setVisibility( View.GONE );
                                    atWork.setVisibility(View.GONE);

                                }
                                 // Read from preferences on each redraw.
                                 number = PreferencesUtils.getInt(OrderContent.this, "number");

                                // allMoney must be set before the coupon and balance math below,
                                // because both subtract couponPrice from it.
                                totalMoney.setText("¥" + entity.getData().getOrder().getPayableAmount());
                                allMoney =  entity.getData().getOrder().getPayableAmount();
                                SimpleDateFormat simpleDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                                // getAppointTime is taken as epoch milliseconds and formatted in
                                // the device's default time zone.
                                String timeText = simpleDate.format(new Date(entity.getData().getOrder().getAppointTime()));
                                time_text.setText(timeText);


                                // For a PAID order every listed coupon is kept, because the one
                                // already used is no longer "YOUXIAO"; for other statuses only
                                // valid coupons are kept.
                                if (entity.getData().getCoupons() != null&&entity.getData().getCoupons().size()>0) {
                                    youXiaoData.clear();
                                    for (int i = 0; i < entity.getData().getCoupons().size(); i++) {
                                        if(entity.getData().getOrder().getOrderStatus().equals("PAID")){
                                            youXiaoData.add(entity.getData().getCoupons().get(i));
                                        }else {
                                            if (entity.getData().getCoupons().get(i).getCouponStatus().equals("YOUXIAO")) {
                                                youXiaoData.add(entity.getData().getCoupons().get(i));
                                            }
                                        }
                                    }
                                }
                                Log.d("OrderContent","youXiaoData.size():" + youXiaoData.size());
                                // Picks the coupon with the largest value. The test is strictly
                                // greater, so the first of equal values wins: values 5, 20, 20
                                // pick the first 20. A PAID order stores getCouponId, the others
                                // getUserCouponId.
                                if(youXiaoData.size() > 0){
                                    for (int i = 0; i < youXiaoData.size(); i++) {
                                        // max starts at 0, so coupons valued 0 or less are never
                                        // picked.
                                        if(youXiaoData.get(i).getCouponValue() > max){
                                            max = youXiaoData.get(i).getCouponValue();
                                            if(entity.getData().getOrder().getOrderStatus().equals("PAID")){
                                                couponId = youXiaoData.get(i).getCouponId();
                                            }else {
                                                couponId = youXiaoData.get(i).getUserCouponId();
                                            }
                                        }
                                    }
                                }
                                // couponPrice becomes the largest value found, or 0 when none was
                                // found.
                                couponPrice = max;
                                // max is reset so that the next refresh searches from 0 again.
                                max = 0;
                                Log.d("OrderContent","couponPrice:" + couponPrice);
                                // A positive coupon highlights the coupon row and shows the
                                // discount and the amount to pay.
                                if(couponPrice > 0){
                                    isReduce.setText("使用优惠券");
                                    isReduce.setTextColor(getResources().getColor(R.color.tag_press));
                                    isReduce.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.dizhiq,0,0,0);
                                    reduceMoney.setText("¥" + couponPrice);
                                    benefitMoney.setText("优惠¥" + couponPrice);

                                    //精确计算
                                    BigDecimal decimalTotal = new BigDecimal(Float.toString(allMoney));
                                    // Going through decimal strings keeps the subtraction exact.
                                    // 100.1f minus 20.2f gives 79.9, not the nearby binary float
                                    // value. The result becomes a float again for display.
                                    BigDecimal decimalReduce = new BigDecimal(Float.toString(couponPrice));
                                    money = (decimalTotal.subtract(decimalReduce)).floatValue();
                                    // The amount to pay never drops below 1. Amount 15 with coupon
                                    // 20 gives -5, which is shown as 1.
                                    if(money <= 0){
                                        money = 1;
                                    }
                                    realPay.setText("实付¥" + money);

                                    // The balance colour is dark when the balance covers allMoney
                                    // - couponPrice and grey otherwise. The text is the same in
                                    // both cases.
                                    if (balanceEntity != null) {//余额还没取到时由余额的回调来显示
                                    // The total balance is the sum of the two fields in the
                                    // balance model.
                                    balanceMoney = balanceEntity.getData().getModel().getAccountUsable()
                                            + balanceEntity.getData().getModel().getYunyingBalance();
                                    if(balanceMoney > allMoney - couponPrice || balanceMoney == allMoney - couponPrice){
                                        balancePay.setText("余额支付(" + balanceMoney + ")元");
                                        balancePay.setTextColor(getResources().getColor(R.color.lightblack));
                                    }else {
                                        balancePay.setText("余额支付(" + balanceMoney + ")元");
                                        balancePay.setTextColor(getResources().getColor(R.color.lightgray));
                                    }
                                    }
                                }else {
                                    // No coupon: the row is greyed out and its icon removed. The
                                    // discount and pay texts are set by the next block.
                                    isReduce.setText("没有可用优惠券");
                                    isReduce.setTextColor(getResources().getColor(R.color.tabnormal));
                                    isReduce.setCompoundDrawablesWithIntrinsicBounds(0,0,0,0);
                                    reduceMoney.setText("");
                                }
                                // Only WORK_DONE and PAID show the discount and the reduced
                                // amount. The same subtraction and floor are applied again. Every
                                // other status shows a discount of 0 and the full allMoney, even
                                // when a coupon was found.
                                if (entity.getData().getOrder().getOrderStatus().equals("PAID") || entity.getData().getOrder().getOrderStatus().equals("WORK_DONE")){
                                    benefitMoney.setText("优惠¥" + couponPrice);

                                   //精确计算
                                    BigDecimal decimalTotal = new BigDecimal(Float.toString(allMoney));
                                    // Same exact decimal subtraction and floor of 1 as above.
                                    BigDecimal decimalReduce = new BigDecimal(Float.toString(couponPrice));
                                    money = (decimalTotal.subtract(decimalReduce)).floatValue();
                                    if(money <= 0){
                                        money = 1;
                                    }
                                    realPay.setText("实付¥" + money);
                                }else {
                                    benefitMoney.setText("优惠¥" + 0);
                                    realPay.setText("实付¥" + allMoney);

                                }
                                product_tv.setText(entity.getData().getOrder().getOrderTypeItemName());
                                address_text.setText(entity.getData().getOrder().getAddress());
                                  // The photo is loaded only when there is a worker with a
                                  // non-empty image name. NO_CACHE and NO_STORE make Picasso skip
                                  // its memory cache on read and on write, so a refresh reloads
                                  // the photo. RGB_565 uses 2 bytes per pixel instead of 4, and
                                  // jrtx is shown on error.
                                  if(entity.getData().getWorker() != null&& !StringUtils.isEmpty( entity.getData().getWorker().getEmpImage())){
                                      Picasso.with(OrderContent.this).load( "http://images.example/" + entity.getData().getWorker().getEmpImage())
                                              .memoryPolicy( MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                                              .config( Bitmap.Config.RGB_565 )
                                              .error(R.mipmap.jrtx)
                                                .into(workerHead);
                                  }


                                // workerName_text
                            if (entity.getData().getWorker() != null ) {
                                // A missing worker or an empty name shows "无". The worker number
                                // below follows the same rule.
                                if (StringUtils.isEmpty(entity.getData().getWorker().getEmpName())) {
                                    workerName_text.setText("无");
                                } else {
                                    workerName_text.setText(entity.getData().getWorker().getEmpName());
                                }
                            }else {
                                workerName_text.setText("无");
                            }
                            if (entity.getData().getWorker() != null ) {
                                if (StringUtils.isEmpty(entity.getData().getWorker().getEmpNo())) {
                                    workerID_text.setText("无");
                                } else {
                                    workerID_text.setText(entity.getData().getWorker().getEmpNo());
                                }}else {
                                workerID_text.setText("无");
                            }

                                /**
                                 * 服务项目列表
                                 */
                                data = entity.getData().getItems();
                                    // A new adapter is built on each refresh from the reply's item
                                    // list and replaces the old one.
                                    adapter = new OrderContentListViewAdapter(OrderContent.this);
                                    adapter.setData(data);
                                listView.setAdapter(adapter);


                                // The balance is fetched again so that its text reflects the new
                                // allMoney and couponPrice.
                                new Thread(showMoneyTask).start();
                            }catch(NullPointerException e){
                                Toast.makeText(OrderContent.this, "订单走丢了，请刷新订单", Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                }else {
                    // Any code other than 200 shows the server's message.
                    OrderContent.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(OrderContent.this, entity.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }
        });

    }

    /**
     * 为所有控件添加点击事件
     * @param v view
     */
    @Override
    public void onClick(View v) {
        // The start work, cancel and call branches read entity's nested objects, so they rely on a
        // detail reply having been parsed.
        switch (v.getId()) {
            case R.id.backbuttonInOrder://后退
                // The toast points the user to the order list, then the screen closes.
                Toast.makeText(OrderContent.this, "请返回我的订单查看", Toast.LENGTH_SHORT).show();
                finish();
                break;
            case R.id.reashTV://刷新的实现
                // The toast shows right away, before the new reply arrives; getOrderDetail redraws
                // the screen when it comes.
                getOrderDetail();
                Toast.makeText(OrderContent.this, "订单已刷新", Toast.LENGTH_SHORT).show();
                break;
            case R.id.startWorkTV:
                // Work can start only when the payable amount is above 0. Otherwise the user is
                // asked to contact the craftsman to change the price.
                if(entity.getData().getOrder().getPayableAmount() > 0){
                    getToWork();
                }else {
                    Toast.makeText(OrderContent.this, "请联系匠人改价", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.lookWorkerLocation://查看工人位置
                //跳转到地图页面
                startActivity(new Intent(OrderContent.this, WorkerLocationActivity.class));
                break;
            case R.id.payMoneyIV://立即支付
               // Only opens the payment popup. The payment request starts from the listeners set
               // in getPay.
               pupUp.setVisibility(View.VISIBLE);
                break;
            case R.id.atWork:
                Toast.makeText(OrderContent.this,"工人正在施工中，请刷新",Toast.LENGTH_SHORT).show();
                break;
            case R.id.evaluationIV://评价Button
                Intent intent = new Intent(OrderContent.this, PaySuccessActivity.class);

                // The key here is "OrderId" with a capital O, while DescriptionDialog and
                // MyPostCardActivity get "orderId".
                intent.putExtra("OrderId", orderID);
                startActivity(intent);
                break;
            case R.id.cancle_ordorTV:
                getOrderCancled();
                break;
            case R.id.takenPhoneIV://获得施工人员电话
                getCallWorker();
                break;
            //关闭支付方式弹窗
            case R.id.allView:
                // A tap on the allView container closes the payment popup.
                pupUp.setVisibility(View.GONE);
                break;
            case R.id.description:
                Intent intent1 = new Intent(this,DescriptionDialog.class);
                intent1.putExtra("orderId",orderID);
                startActivity(intent1);
                break;
            case R.id.myDiscountCard:
                // The coupon list is opened with from set to 2. The coupon chosen there comes back
                // through the sendPrice broadcast.
                Intent intent2 = new Intent(OrderContent.this, MyPostCardActivity.class);
                intent2.putExtra("from",2);
                intent2.putExtra("orderId",orderID);
                startActivity(intent2);
                break;
        }
    }

    /**
     * 取消订单
     */
    private void getOrderCancled() {
        // Before a worker takes the order (OFFER or INIT), cancelling only needs a confirm dialog.
        // Later statuses go to CancelOrderActivity, and this screen closes.
        if(entity.getData().getOrder().getOrderStatus().equals("OFFER") ||
                entity.getData().getOrder().getOrderStatus().equals("INIT")){
            AlertDialog.Builder builder = new AlertDialog.Builder( this );
            builder.setMessage( "是否取消订单" );
            builder.setPositiveButton( "确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    cancelOrder();
                }
            } );
            // dialog参数设置
            builder.setNegativeButton( "取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // The negative button only closes the dialog, with no request.
                    builder.create().dismiss();
                }
            } );
            // The back key also closes the dialog without cancelling.
            builder.setCancelable( true );//可以用“返回键”取消

            AlertDialog dialog = builder.create();
            dialog.show();

        }else {
            // The order id goes under "OrderId", and this screen is finished so it is not left on
            // the back stack.
            Intent intent = new Intent(OrderContent.this, CancelOrderActivity.class);
            intent.putExtra("OrderId", orderID);
            startActivity(intent);
            finish();
        }
    }
    /**
     * 取消订单请求
     */
    private void cancelOrder() {
        final String x_auth_token = PreferencesUtils.getString(OrderContent.this,"x-auth-token");
        OkHttpClient    client = new OkHttpClient();
        RequestBody body = new FormEncodingBuilder()
                .add("orderId",orderID)
                .build();
        Request request = new Request.Builder().url("http://api.example:81/deal/user/order/repair/cancel.service")
                .addHeader("x-auth-token", x_auth_token)
                .post(body)
                .build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Request request, IOException e) {
                // The static helper is given this activity and is called from the OkHttp worker
                // thread.
                CancelOrderActivity.cancelFailed(OrderContent.this);
            }

            @Override
            public void onResponse(Response response) throws IOException {

                // Success here depends on the HTTP status 200, not on a code field in a JSON body
                // as in the other requests.
                if(response.code() == 200){

                    OrderContent.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(OrderContent.this, "取消订单成功", Toast.LENGTH_SHORT).show();
                            Intent intent = new Intent(OrderContent.this,MainActivity.class);
                            // CLEAR_TOP removes the activities above an existing MainActivity in
                            // the task, so the user lands on it with this screen gone.
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);
                            finish();
                        }
                    });
                }else {
                    CancelOrderActivity.cancelFailed(OrderContent.this);
                }
            }
        });

    }

    /**
     * 点击拨打电话接口
     */
    public void getCallWorker() {
        //Intent.ACTION_CALL 危险权限 需要在清单文件添加权限
        Intent intent = new Intent( Intent.ACTION_CALL, Uri.parse( "tel:" + entity.getData().getWorker().getPhone() ) );

        // The call is placed only when CALL_PHONE is already granted. Otherwise permission is
        // requested with request code 1 and the method returns without dialling.
        if (ActivityCompat.checkSelfPermission( this, Manifest.permission.CALL_PHONE ) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions( this, new String[]{Manifest.permission.CALL_PHONE}, 1 );
                return;
            }
            startActivity( intent );
        }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the two registerReceiver calls in initData.
        unregisterReceiver(mysendreciver2);
        unregisterReceiver(mysendreciver3);
    }

    /**
     * 广播接收
     */
    class MySendReciver2 extends BroadcastReceiver{
        @SuppressLint("SetTextI18n")
        @Override
        public void onReceive(Context context, Intent intent) {
            // A dynamically registered receiver runs on the main thread, so it can update views
            // directly. The price comes as an int extra with default 0, so fractional coupon
            // values cannot arrive this way. Example: price 15 with allMoney 100 shows 实付¥85.0.
            couponPrice = intent.getIntExtra("price",0);
            // The id replaces couponId and is sent with the next payment.
            couponId = intent.getStringExtra("id");
            Log.i( "nnnnnn",couponPrice+"************");
            isReduce.setText("使用优惠券");
            isReduce.setTextColor(getResources().getColor(R.color.tag_press));
            isReduce.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.dizhiq,0,0,0);
            reduceMoney.setText("¥" + couponPrice);
            benefitMoney.setText("优惠¥" + couponPrice);

            //精确计算
           BigDecimal decimalTotal = new BigDecimal(Float.toString(allMoney));
           BigDecimal decimalReduce = new BigDecimal(Float.toString(couponPrice));
            // Same exact decimal subtraction and floor of 1 that getOrderDetail applies.
            money = (decimalTotal.subtract(decimalReduce)).floatValue();
            if(money <= 0){
                money = 1;
            }
            realPay.setText("实付¥" + money);
            // If the balance has not arrived yet, the handler fills in this text when it does.
            if (balanceEntity != null) {//余额还没取到时由余额的回调来显示
            balanceMoney = balanceEntity.getData().getModel().getAccountUsable()
                    + balanceEntity.getData().getModel().getYunyingBalance();
            // The balance must cover allMoney - couponPrice for the text to be dark, the same test
            // the balance option uses.
            if(balanceMoney > allMoney - couponPrice || balanceMoney == allMoney - couponPrice){
                balancePay.setText("余额支付(" + balanceMoney + ")元");
                balancePay.setTextColor(getResources().getColor(R.color.lightblack));
            }else {
                balancePay.setText("余额支付(" + balanceMoney + ")元");
                balancePay.setTextColor(getResources().getColor(R.color.lightgray));
            }
            }
        }
    }
    /**
     * Text view for the amount actually paid. It is assigned in initView and written by the coupon
     * paths.
     */
    private TextView realPay;

    /**
     * 不使用优惠券
     */
    class MySendReciver3 extends BroadcastReceiver{
        /**
         * Reacts only when the "des" extra equals "取消". Other values change nothing.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getStringExtra("des").equals("取消")) {
                isReduce.setText("未使用优惠券");
                isReduce.setTextColor(getResources().getColor(R.color.tabnormal));
                isReduce.setCompoundDrawablesWithIntrinsicBounds(0,0,0,0);
                reduceMoney.setText("");
                // An empty couponId makes the next payment go without a coupon, and the texts fall
                // back to a discount of 0 and the full amount.
                couponId = "";
                benefitMoney.setText("优惠¥" + 0);
                realPay.setText("实付¥" + allMoney);
            }
        }
    }
    /**
     * 预约人员开始施工
     */
    private void getToWork() {
        String x_auth_token = PreferencesUtils.getString(OrderContent.this,"x-auth-token");

        RequestBody body = new FormEncodingBuilder()
                .add("orderId",orderID)
                .build();
        OkHttpClient  client = new  OkHttpClient();
        client.setConnectTimeout(15, TimeUnit.SECONDS);

        Request request = new Request.Builder()
                .url("http://api.example:81/deal/user/order/repair/start-work.service")
                .addHeader("x-auth-token",x_auth_token)
                .post(body)
                .build();
        // Any reply, whatever its content, triggers getOrderDetail, which redraws the controls for
        // the new status. A failed request does nothing.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Request request, IOException e) {
            }

            @Override
            public void onResponse(Response response) throws IOException {
                // Called on the OkHttp worker thread. getOrderDetail only enqueues another
                // request, and its own UI work is posted to the main thread.
                getOrderDetail();
            }
        });

    }

    /**
     * 获得余额
     */
    Runnable showMoneyTask = new Runnable() {
        @Override
        public void run() {
            // The message is taken from the shared pool. It is sent to the handler with what = 200
            // only after a valid balance reply.
            final Message message = Message.obtain();
            /**
             * 实现接口的链接，用message.what判断发送处理主线程
             */
            String x_auth_token = PreferencesUtils.getString(OrderContent.this,"x-auth-token");
            OkHttpClient client = new OkHttpClient();
            // A GET with only the auth header; the balance does not depend on the order.
            Request request = new Request.Builder().url("http://api.example:81/user/account/balance.service")
                    .addHeader("x-auth-token", x_auth_token)
                    .build();
            // enqueue returns at once, so the thread that runs this Runnable ends right after it,
            // and the reply arrives on an OkHttp thread.
            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Request request, IOException e) {
                    OrderContent.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(OrderContent.this, "获取余额失败", Toast.LENGTH_SHORT).show();
                        }
                    });
                }


                @Override
                public void onResponse(Response response) throws IOException {
                    //请求成功
                    Gson gson = new Gson();
                    String result = response.body().string();
                    try {//不是JSON的回复按失败处理
                        balanceEntity = gson.fromJson(result, BalanceEntity.class);
                    } catch (JsonSyntaxException e) {
                        balanceEntity = null;
                    }
                    // A reply that parses but has a code other than 200 has no balance data.
                    // balanceEntity is set back to null so the other readers skip the balance
                    // text.
                    if (balanceEntity == null || balanceEntity.getCode() != 200) {//拒绝的回复没有余额数据, 也按失败处理
                        balanceEntity = null;
                        // Reuses the failure toast "获取余额失败" for replies that are not JSON or are
                        // rejected.
                        onFailure(response.request(), null);
                    } else {
                        // The handler runs on the main thread, so the balance text is set there,
                        // after balanceEntity is assigned.
                        message.what = 200;
                        handler.sendMessage(message);
                    }
                }
            });
        }
    };

    /** A request's failure, shown on the main thread: the replies come on a worker thread. */
    private final Runnable networkError = new Runnable() {
        @Override
        public void run() {
            Toast.makeText(OrderContent.this, "网络错误", Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * 处理主线程，为控件设置
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The Handler is created with the no-argument constructor while the activity is being
            // constructed, so it is bound to the main thread's looper. Only what = 200 is handled.
            if (msg.what == 200) {
                // The balance is computed against the allMoney and couponPrice current when the
                // message is handled. If the detail reply has not arrived, allMoney is still 0.
                balanceMoney = balanceEntity.getData().getModel().getAccountUsable()
                        + balanceEntity.getData().getModel().getYunyingBalance();
                if(balanceMoney > allMoney - couponPrice || balanceMoney == allMoney - couponPrice){
                    balancePay.setText("余额支付(" + balanceMoney + ")元");
                }else {
                    balancePay.setText("余额支付(" + balanceMoney + ")元");
                    balancePay.setTextColor(getResources().getColor(R.color.lightgray));
                }
            }
        }
    };
    /**
     * Running maximum used by the coupon selection in getOrderDetail. It starts at 0 and is reset
     * to 0 after each use.
     */
    private float max;

}
