/*
 * Shows the payment screen for a bargain order and lets the user pay it from their account
 * balance, WeChat or Alipay. Three requests start when the screen loads: the bargain detail
 * through ZjrHttpClient, which fills the price labels, a general order detail that sets the
 * payable amount and the best coupon, and the account balance. The pay button opens a chooser, and
 * each choice runs getPayCode. Fields such as allMoney, couponPrice, balanceMoney, balanceEntity
 * and couponId are shared between network callbacks and UI-thread code, and the balance check
 * reads all three amounts.
 */
package com.hx.jrperson.NewByBaoyang.Bargain;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.hx.jrperson.NewByBaoyang.Bargain.Dto.BargainOrderDetailDto;
import com.hx.jrperson.NewByBaoyang.RootActivity;
import com.hx.jrperson.NewByBaoyang.Utils.ZjrHttpClient;
import com.hx.jrperson.R;
import com.hx.jrperson.aboutnewprogram.mywollet.BalanceEntity;
import com.hx.jrperson.aboutnewprogram.thirdversion.order.OrderDetailEntity;
import com.hx.jrperson.aboutnewprogram.thirdversion.order.PayOrderEntity;
import com.hx.jrperson.aboutnewprogram.thirdversion.order.YueEntity;
import com.hx.jrperson.ui.activity.PayActivity;
import com.hx.jrperson.utils.common.util.PreferencesUtils;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Also serves as the click listener for the back and pay buttons. The chooser rows get their own
 * anonymous listeners in getPay.
 */
public class ActivityBargainPay extends RootActivity implements View.OnClickListener {
    private ImageView back;
    private LinearLayout allView;
    private Intent intent;
    private ZjrHttpClient zjrHttpClient;
    private int viewId;
    private ImageView weixinOK, zfbOK, yueOK;
    private LinearLayout pupUp;
    /**
     * Set back to 0 each time a payment method is chosen.
     */
    private int popNum = 0;
    private RelativeLayout chooseWeixin, chooseZhifubao, chooseYUE;
    /**
     * Value sent to the server as payType. It is "ZJR" for balance, "WECHAT" or "ALIPAY", and is
     * set only by the chooser listeners.
     */
    private String payType;
    /**
     * 0 means balance, 1 WeChat and 2 Alipay. The pay-service callback reads it to decide whether
     * to settle from the balance or hand off to third-party payment.
     */
    private int payStyle = 0;
    private OrderDetailEntity entity;
    private String orderId;
    private int number;
    private TextView totalMoney, balancePay;
    private BalanceEntity balanceEntity;
    /**
     * Stays empty until getOrderDetail picks the highest-value coupon. It is sent as it stands, so
     * no coupon means an empty form field.
     */
    private String couponId = "";
    /**
     * Coupons that qualify for the order. For a PAID order this is every coupon, otherwise only
     * those with status "YOUXIAO".
     */
    private List<OrderDetailEntity.DataBean.CouponsBean> youXiaoData = new ArrayList<>();
    /**
     * Value of the largest qualifying coupon, or 0 when none qualifies.
     */
    private float couponPrice;
    /**
     * Payable amount from the general order detail. It is sent unreduced as payableAmount, and the
     * coupon is subtracted only in the balance checks.
     */
    private float allMoney;
    /**
     * Sum of the account's usable balance and its yunying balance.
     */
    private float balanceMoney;
    private BargainOrderDetailDto dto;
    private TextView count, countMoney, nowMoney, oldMoney, realMoney, address;
    private Button pay;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        // The layout must be set before the findViewById calls. The waiting dialog is closed by
        // orderDetailHandler once the bargain detail arrives.
        setContentView(R.layout.activity_bargain_orderdetail_pay);
        openWaittingDiaolog();
        count = (TextView) findViewById(R.id.activity_bargain_orderdetailpay_count);
        countMoney = (TextView) findViewById(R.id.activity_bargain_orderdetailpay_allmoney);
        nowMoney = (TextView) findViewById(R.id.activity_bargain_orderdetailpay_nowmoney);
        oldMoney = (TextView) findViewById(R.id.activity_bargain_orderdetailpay_oldmoney);
        realMoney = (TextView) findViewById(R.id.activity_bargain_orderdetailpay_realmoney);
        address = (TextView) findViewById(R.id.activity_bargain_orderdetailpay_address);
        pupUp = findViewById(R.id.popUpWindow);
        chooseWeixin = findViewById(R.id.chooseWX);
        chooseZhifubao = findViewById(R.id.chooseZFB);
        chooseYUE = findViewById(R.id.chooseBalance);
        weixinOK = findViewById(R.id.wxOK);
        zfbOK = findViewById(R.id.zfbOK);
        yueOK = findViewById(R.id.balanceOK);
        balancePay = findViewById(R.id.balancePay);
        back = findViewById(R.id.activity_orderdytail_back);
        pay = findViewById(R.id.activity_bargain_pay);
    }

    /**
     * Fills the labels from the bargain order. The discounted amount appears both as the item
     * total and as the amount due, next to the amount already paid and this payment.
     */
    private void setView(BargainOrderDetailDto dto) {
        count.setText("×1");
        countMoney.setText("￥" + dto.getData().getOrder().getDiscountedAmount());
        nowMoney.setText("应付￥" + dto.getData().getOrder().getDiscountedAmount());
        oldMoney.setText("已付￥" + dto.getData().getOrder().getAmountPaid());
        realMoney.setText("实付￥" + dto.getData().getOrder().getThisPayment());
        address.setText(dto.getData().getOrder().getDetailedAddress());
        if (realMoney.equals("0")) {
            lockThePay();
        }
    }

    @Override
    protected void initData() {
        // orderId must be in the launching Intent, because every request below depends on it.
        intent = getIntent();
        orderId = intent.getStringExtra("orderId");
        // The bargain detail result comes back asynchronously as a Message to orderDetailHandler,
        // which then calls setView.
        zjrHttpClient = ZjrHttpClient.getZjrHttpClient(this, orderDetailHandler);
        zjrHttpClient.getOrderDetail(orderId);
        getOrderDetail();
        // Draws the payment chooser above its siblings so it overlays the page when payNow shows
        // it.
        pupUp.bringToFront();
        // This first balance fetch runs before allMoney and couponPrice are known. getOrderDetail
        // starts it again after it sets them, so the label colour is then based on the real
        // amounts.
        new Thread(showMoneyTask).start();
    }


    @Override
    protected void initEvent() {
        back.setOnClickListener(this);
        pay.setOnClickListener(this);
        // Attaches the chooser listeners once. They act only after payNow makes the chooser
        // visible.
        getPay();
    }

    @Override
    public void onClick(View v) {
        viewId = v.getId();
        switch (viewId) {
            case R.id.activity_bargain_pay:
                payNow();
                break;
            case R.id.activity_orderdytail_back:
                this.finish();
                break;
        }
    }

    /**
     * The pay button stays hidden until a method is chosen, because getPayCode shows it again.
     */
    private void payNow() {
        pupUp.setVisibility(View.VISIBLE);
        pay.setVisibility(View.GONE);
    }

    //支付弹窗
    private void getPay() {
        chooseYUE.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Allows balance payment only when the balance is at least the amount after the
                // coupon. For example, with allMoney 100, couponPrice 20 and balance 80, 80 equals
                // 80 and it passes, while a balance of 79.5 shows the "insufficient balance"
                // toast.
                if (balanceMoney > (allMoney-couponPrice) || balanceMoney == (allMoney-couponPrice)) {
                    payStyle = 0;
                    yueOK.setVisibility(View.VISIBLE);
                    zfbOK.setVisibility(View.GONE);
                    weixinOK.setVisibility(View.GONE);
                    pupUp.setVisibility(View.GONE);
                    payType = "ZJR";
                    popNum = 0;
                    getPayCode();
                } else {
                    Toast.makeText(ActivityBargainPay.this, "余额不足", Toast.LENGTH_SHORT).show();
                }

            }
        });
        // WeChat and Alipay skip the balance check and send the pay request right away.
        chooseWeixin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                payStyle = 1;
                weixinOK.setVisibility(View.VISIBLE);
                yueOK.setVisibility(View.GONE);
                zfbOK.setVisibility(View.GONE);
                pupUp.setVisibility(View.GONE);
                payType = "WECHAT";
                popNum = 0;
                getPayCode();

            }
        });
        chooseZhifubao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                payStyle = 2;
                weixinOK.setVisibility(View.GONE);
                zfbOK.setVisibility(View.VISIBLE);
                yueOK.setVisibility(View.GONE);
                pupUp.setVisibility(View.GONE);
                payType = "ALIPAY";
                popNum = 0;
                getPayCode();
            }
        });

    }

    /**
     * Posts the chosen method, order and coupon to the pay service. The OkHttp callbacks run on a
     * background thread, so every UI change is posted with runOnUiThread.
     */
    private void getPayCode() {
        pay.setVisibility(View.VISIBLE);
        // Stores the ISORDER flag in preferences before the request is sent.
        PreferencesUtils.putBoolean(this, "ISORDER", true);
        final String xToken = PreferencesUtils.getString(this, "x-auth-token");
        final String path = "http://api.example:81/";
        final OkHttpClient client = new OkHttpClient();
        // payableAmount is allMoney turned into a string, so 100f is sent as "100.0". The coupon
        // id goes under both "zx" and "couponId".
        RequestBody rb = new FormEncodingBuilder().add("zx", couponId).add("couponId", couponId).add("payType", payType).add("orderId", orderId).add("payableAmount", allMoney + "").build();
        Request request = new Request.Builder().url(path + "deal/user/order/repair/pay.service").addHeader("x-auth-token", xToken).post(rb).build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Request request, IOException e) {
            }

            @Override
            public void onResponse(Response response) throws IOException {
                // The body can be read only once, so the string is kept and used both for Gson and
                // for PayActivity.
                final String responseString = response.body().string();
                Gson gson = new Gson();
                final PayOrderEntity payOrderEntity = gson.fromJson(responseString, PayOrderEntity.class);
                Log.d("OrderContent", "hha" + responseString);
                // Only codes 200 and 500 lead to further action. Any other code is dropped without
                // feedback.
                if (payOrderEntity.getCode() == 200) {
                    // Balance payments need a second request that settles the order from the
                    // balance. Success disables the pay button and closes the screen, and a failed
                    // call leaves the button unclickable.
                    if (payStyle == 0) {
                        String yString = PreferencesUtils.getString(ActivityBargainPay.this, "x-auth-token");
                        OkHttpClient oClient = new OkHttpClient();
                        RequestBody yRb = new FormEncodingBuilder().add("orderId", orderId).build();
                        Request yRequest = new Request.Builder().url("http://api.example:81/user/pay/order/repair.service").addHeader("x-auth-token", yString).post(yRb).build();
                        oClient.newCall(yRequest).enqueue(new Callback() {
                            @Override
                            public void onFailure(Request request, IOException e) {
                                ActivityBargainPay.this.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Toast.makeText(ActivityBargainPay.this, "支付失败,请刷新订单", Toast.LENGTH_SHORT).show();
                                        pay.setClickable(false);
                                        pay.setBackgroundColor(getResources().getColor(R.color.toolbar_title));
                                    }
                                });
                            }

                            @Override
                            public void onResponse(Response response) throws IOException {
                                Gson gson1 = new Gson();
                                final YueEntity yueEntity = gson1.fromJson(response.body().string(), YueEntity.class);
                                ActivityBargainPay.this.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (yueEntity.getCode() == 200) {
                                            lockThePay();
                                            Toast.makeText(ActivityBargainPay.this, yueEntity.getMessage(), Toast.LENGTH_SHORT).show();
                                         finish();
                                        } else {
                                            Toast.makeText(ActivityBargainPay.this, yueEntity.getMessage(), Toast.LENGTH_SHORT).show();
                                        }

                                    }
                                });
                            }
                        });
                    } else {
                        // For WeChat or Alipay, the raw pay-service response and payType are
                        // handed to PayActivity.getPay along with this activity.
                        ActivityBargainPay.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                PayActivity payActivity = new PayActivity();
                                payActivity.getPay(responseString, ActivityBargainPay.this, payType, ActivityBargainPay.this);
                            }
                        });

                    }
                } else if (payOrderEntity.getCode() == 500) {
                    ActivityBargainPay.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(ActivityBargainPay.this, payOrderEntity.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    });

                }
            }
        });
    }

    /**
     * Disables the pay button and swaps in the disabled background.
     */
    private void lockThePay() {
        pay.setEnabled(false);
        pay.setBackground(getDrawable(R.drawable.button_disable));
    }

    /**
     * Loads the general order detail with a 15-second connect timeout. On the UI thread it then
     * sets button visibility, worker coordinates, the coupon choice, the balance label and which
     * payment rows are shown.
     */
    private void getOrderDetail() {
        final String xToken = PreferencesUtils.getString(this, "x-auth-token");
        RequestBody rb = new FormEncodingBuilder().add("orderId", orderId).build();
        final OkHttpClient client = new OkHttpClient();
        client.setConnectTimeout(15, TimeUnit.SECONDS);
        Request request = new Request.Builder().url("http://api.example:81/deal/user/order/repair-detail.service").addHeader("x-auth-token", xToken).post(rb).build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Request request, IOException e) {
                ActivityBargainPay.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(ActivityBargainPay.this, "网络错误", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(Response response) throws IOException {
                Gson gson = new Gson();
                String data = response.body().string();
                // entity is a field, so the UI-thread runnables below read this parsed response.
                entity = gson.fromJson(data, OrderDetailEntity.class);
                if (entity.getCode() == 200) {
                    ActivityBargainPay.this.runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            try {
                                // WORK_DONE shows the pay button. PAID has no break, so it falls
                                // through into FINISHED: the button is hidden, and for orders
                                // whose type is not "6001" the worker's X and Y are saved to
                                // preferences.
                                switch (entity.getData().getOrder().getOrderStatus()) {
                                    case "WORK_DONE":
                                        pay.setVisibility(View.VISIBLE);
                                        if (entity.getData().getOrder().getOrderType().equals("6001")) {
                                        } else {
                                            PreferencesUtils.putString(ActivityBargainPay.this, "WORKER_X", entity.getData().getWorker().getX());
                                            PreferencesUtils.putString(ActivityBargainPay.this, "WORKER_Y", entity.getData().getWorker().getY());
                                        }
                                        break;
                                    case "PAID":
                                        pay.setVisibility(View.GONE);
                                    case "FINISHED":
                                        pay.setVisibility(View.GONE);
                                        if (!entity.getData().getOrder().getOrderType().equals("6001")) {
                                            PreferencesUtils.putString(ActivityBargainPay.this, "WORKER_X", entity.getData().getWorker().getX());
                                            PreferencesUtils.putString(ActivityBargainPay.this, "WORKER_Y", entity.getData().getWorker().getY());
                                        }
                                        break;
                                    default:
                                        break;
                                }

                                number = PreferencesUtils.getInt(ActivityBargainPay.this, "number");

                                allMoney = entity.getData().getOrder().getPayableAmount();
                                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                                String date = sdf.format(new Date(entity.getData().getOrder().getAppointTime()));
                                //遍历优惠券
                                if (entity.getData().getCoupons() != null && entity.getData().getCoupons().size() > 0) {
                                    youXiaoData.clear();
                                    for (int i = 0; i < entity.getData().getCoupons().size(); i++) {
                                        if (entity.getData().getOrder().getOrderStatus().equals("PAID")) {
                                            youXiaoData.add(entity.getData().getCoupons().get(i));
                                        } else {
                                            if (entity.getData().getCoupons().get(i).getCouponStatus().equals("YOUXIAO")) {
                                                youXiaoData.add(entity.getData().getCoupons().get(i));
                                            }
                                        }
                                    }
                                }
                                // Keeps the coupon with the largest value. Because the comparison
                                // is strictly greater, ties keep the first one: values 5, 20, 20
                                // give max 20 and the id of the second entry. A PAID order uses
                                // getCouponId, other orders use getUserCouponId.
                                if (youXiaoData.size() > 0) {
                                    for (int i = 0; i < youXiaoData.size(); i++) {
                                        if (youXiaoData.get(i).getCouponValue() > max) {
                                            max = youXiaoData.get(i).getCouponValue();
                                            if (entity.getData().getOrder().getOrderStatus().equals("PAID")) {
                                                couponId = youXiaoData.get(i).getCouponId();
                                            } else {
                                                couponId = youXiaoData.get(i).getUserCouponId();
                                            }
                                        }

                                    }
                                }
                                // max is a field, so it is reset to 0 after its value is copied,
                                // letting a later refresh start fresh. Coupons worth 0 or less are
                                // never picked.
                                couponPrice = max;
                                max = 0;
                                Log.d("OrderContent", "couponPrice:" + couponPrice);
                                // With a coupon applied, the balance label is redone here. It is
                                // dark when the balance covers allMoney minus couponPrice and gray
                                // when it does not. This reads balanceEntity from the balance
                                // request.
                                if (couponPrice > 0) {
                                    balanceMoney = balanceEntity.getData().getModel().getAccountUsable() + balanceEntity.getData().getModel().getYunyingBalance();
                                    if (balanceMoney > (allMoney-couponPrice) || balanceMoney == (allMoney-couponPrice)) {
                                        balancePay.setText("余额支付(" + balanceMoney + ")元");
                                        balancePay.setTextColor(getResources().getColor(R.color.lightblack));
                                    } else {
                                        balancePay.setText("余额支付(" + balanceMoney + ")元");
                                        balancePay.setTextColor(getResources().getColor(R.color.lightgray));
                                    }
                                }
                                // For PAID or WORK_DONE orders, WeChat and Alipay are hidden when
                                // the coupon covers the whole amount. For example, allMoney 30 and
                                // couponPrice 30 leave 0, so only balance remains. Other statuses
                                // compare allMoney alone.
                                if (entity.getData().getOrder().getOrderStatus().equals("PAID") || entity.getData().getOrder().getOrderStatus().equals("WORK_DONE")) {
                                    if (allMoney - couponPrice <= 0) {
                                        chooseWeixin.setVisibility(View.GONE);
                                        chooseZhifubao.setVisibility(View.GONE);

                                    }
                                } else {
                                    if (allMoney <= 0) {
                                        chooseWeixin.setVisibility(View.GONE);
                                        chooseZhifubao.setVisibility(View.GONE);
                                    }
                                }

                                // Fetches the balance again now that allMoney and couponPrice are
                                // set, so balanceHandler colours the label against the real
                                // amount.
                                new Thread(showMoneyTask).start();
                            } catch (NullPointerException e) {
                                Toast.makeText(ActivityBargainPay.this, "订单走丢了，请刷新订单", Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                } else {
                    ActivityBargainPay.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(ActivityBargainPay.this, entity.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }
        });
    }

    /**
     * Working value for the largest coupon found by getOrderDetail.
     */
    private float max;

    /**
     * Fetches the account balance with a GET. A response with code 200 sends message 200 to
     * balanceHandler, a failed call shows a toast, and other codes are ignored. The Message is
     * obtained once for each run and sent at most once.
     */
    Runnable showMoneyTask = new Runnable() {
        @Override
        public void run() {
            final Message m = Message.obtain();
            String xString = PreferencesUtils.getString(ActivityBargainPay.this, "x-auth-token");
            OkHttpClient oClient = new OkHttpClient();
            Request request = new Request.Builder().url("http://api.example:81/user/account/balance.service").addHeader("x-auth-token", xString).build();
            oClient.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Request request, IOException e) {
                    ActivityBargainPay.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(ActivityBargainPay.this, "获取余额失败", Toast.LENGTH_SHORT).show();
                        }
                    });
                }

                @Override
                public void onResponse(Response response) throws IOException {
                    Gson gson = new Gson();
                    // Stored in a field so that balanceHandler and getOrderDetail can read the
                    // balance later.
                    balanceEntity = gson.fromJson(response.body().string(), BalanceEntity.class);
                    if (balanceEntity.getCode() == 200) {
                        m.what = 200;
                        balanceHandler.sendMessage(m);
                    }
                }
            });
        }
    };

    /**
     * Created with the no-argument constructor when the activity is constructed, so it runs on
     * that thread's looper and can update views.
     */
    Handler balanceHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 200) {

                balanceMoney = balanceEntity.getData().getModel().getAccountUsable() + balanceEntity.getData().getModel().getYunyingBalance();
                // The sufficient branch only sets the text and leaves the current colour. The
                // insufficient branch also turns the label gray.
                if (balanceMoney > (allMoney-couponPrice) || balanceMoney == (allMoney-couponPrice)) {
                    balancePay.setText("余额支付(" + balanceMoney + ")元");
                } else {
                    balancePay.setText("余额支付(" + balanceMoney + ")元");
                    balancePay.setTextColor(getResources().getColor(R.color.lightgray));
                }
            }
        }
    };



    /**
     * Bound to the main looper and passed to ZjrHttpClient for the bargain detail result. Any
     * message closes the waiting dialog, but only what 0 with code 200 fills the labels.
     */
    private Handler orderDetailHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            closeWaittingDiaolog();
            // msg.obj is cast to the detail type before what is checked, and the result is kept in
            // the dto field.
            dto = (BargainOrderDetailDto) msg.obj;
            switch (msg.what) {
                case 0:
                    if (dto != null && dto.getCode() == 200) {
                        setView(dto);
                    }
                    break;
            }
        }
    };


}
