/*
 * Lists VIP products fetched from the server and lets the user pick one and pick a payment method,
 * WeChat by default or Alipay. The pay button posts a purchase order over OkHttp, and the reply is
 * handed to handler on the main thread. For Alipay, handler then runs PayTask on a worker thread
 * and mHandler receives the outcome. For WeChat, handler sends a PayReq to the WeChat SDK. Clicks
 * and the product list share ChooseWhat, vipProductId and money, and the network callback writes
 * payData before signalling handler. The pay button does nothing until the list load or a row tap
 * has set vipProductId.
 */
package com.hx.jrperson.news;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.hx.jrperson.R;
import com.hx.jrperson.bean.entity.PayAliInfo;
import com.hx.jrperson.bean.entity.PayWxInfo;
import com.hx.jrperson.ui.activity.LoginActivity;
import com.hx.jrperson.utils.alipay.PayResult;
import com.hx.jrperson.utils.common.util.PreferencesUtils;
import com.hx.jrperson.views.baseView.BaseActivity;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;
import com.squareup.picasso.Picasso;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Locale;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VipSpeialActivity extends BaseActivity {
    private static final String APP_ID = "YOUR_WECHAT_APP_ID";
    @BindView(R.id.backButton)
    ImageView backButton;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.backButtonInWollet)
    RelativeLayout backButtonInWollet;
    @BindView(R.id.top)
    RelativeLayout top;
    @BindView(R.id.tv_speical_text)
    TextView tvSpeicalText;
    @BindView(R.id.lv_vip_money)
    AllshowListView lvVipMoney;
    @BindView(R.id.iv_chose_wechat)
    ImageView ivChoseWechat;
    @BindView(R.id.ly_pay_wechat)
    LinearLayout lyPayWechat;
    @BindView(R.id.iv_chose_zfb)
    ImageView ivChoseZfb;
    @BindView(R.id.ly_pay_aliplay)
    LinearLayout lyPayAliplay;
    @BindView(R.id.bt_pop_pay)
    Button btPopPay;
    Context context;
    /**
     * Raw body of the latest purchase reply. It is written on the OkHttp thread before the message
     * is sent, so handler always parses the reply that triggered it.
     */
    String payData;
    /**
     * Created as a field initializer on the main thread, so it runs callbacks there. goCharge
     * sends what 200 when the order was created and what 6 otherwise.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 200) {
                JSONObject json = null;
                try {
                    // Parses payData again here to pull the order id out of the data object shared
                    // by both payment types.
                    json = new JSONObject(payData).getJSONObject("data");
                    OrderID = json.getString("orderId");
                    // The branch follows ChooseWhat as it stands when the message is handled.
                    if (ChooseWhat.equals("ALIPAY")) {
                        Gson gson = new Gson();
                        aliInfo = gson.fromJson(json.getString("paymentInfo"), PayAliInfo.DataBean.PaymentInfoBean.class);
                        Log.d(TAG, "getPay: " + OrderID);
                        // 订单
                        String sign = aliInfo.getSign();
                        try {
                            // The signature is URL-encoded so reserved characters in it do not
                            // break the key="value"&... layout of payInfo.
                            sign = URLEncoder.encode(sign, "UTF-8");
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                        // Result looks like partner="…"&…&show_url="…"&sign="…"&sign_type="…".
                        // getOrderInfo must run after aliInfo is set just above.
                        final String payInfo = getOrderInfo()
                                + "&sign=\"" + sign + "\"&sign_type=\""
                                + aliInfo.getSignType() + "\"";

                        Log.d("PayVipActivity", payInfo);
                        Runnable payRunnable = new Runnable() {
                            @Override
                            public void run() {
                                // 构造PayTask 对象
                                PayTask alipay = new PayTask((Activity) context);
                                // 调用支付接口，获取支付结果
                                String result = alipay.pay(payInfo, true);

                                // The raw Alipay result goes to mHandler as what 1, where case 1
                                // parses and reports it.
                                Message msg = new Message();
                                msg.what = 1;
                                msg.obj = result;
                                mHandler.sendMessage(msg);
                            }
                        };
                        // 在子线程中调用
                        new Thread(payRunnable).start();
                    } else {
                        Gson gson = new Gson();
                        // The WeChat branch maps the whole reply onto PayWxInfo instead of reading
                        // only the data object.
                        wxInfo = gson.fromJson(payData, PayWxInfo.class);
                        OrderID = wxInfo.getData().getOrderId();
                        Log.d(TAG, "getPay: " + OrderID);
                        // Stores the order id under vip_PAY_ID. vip_TIAOYE is false when an
                        // addressId was sent and true when addressId is empty.
                        PreferencesUtils.putString(context, "vip_PAY_ID", wxInfo.getData().getOrderId());
                        if (!addressId.equals("")) {
                            PreferencesUtils.putBoolean(context, "vip_TIAOYE", false);
                        } else {
                            PreferencesUtils.putBoolean(context, "vip_TIAOYE", true);
                        }
                        // Every signing field except appId, partnerId and the fixed packageValue
                        // "Sign=WXPay" comes from the server's paymentInfo.
                        final PayReq req = new PayReq();
                        req.appId = APP_ID;
                        req.partnerId = "YOUR_WECHAT_PARTNER_ID";
                        req.prepayId = wxInfo.getData().getPaymentInfo().getPrepayid();
                        req.packageValue = "Sign=WXPay";
                        req.nonceStr = wxInfo.getData().getPaymentInfo().getNoncestr();
                        req.timeStamp = wxInfo.getData().getPaymentInfo().getTimestamp();
                        req.sign = wxInfo.getData().getPaymentInfo().getSign();
                        api.sendReq(req);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {

                try {
                    // Any reply other than 200 shows the server's own message text.
                    JSONObject json = new JSONObject(payData);
                    String message = json.getString("message");
                    Toast.makeText(context, "" + message, Toast.LENGTH_SHORT).show();

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

    };
    public IWXAPI api;
    private String addressId = "";
    private String OrderID;
    private PayAliInfo.DataBean.PaymentInfoBean aliInfo;
    private PayWxInfo wxInfo;
    private String vipProductId = "";
    /**
     * Defaults to WECHAT, which matches the WeChat option. The pay-type field sent to the server
     * is this exact string.
     */
    private String ChooseWhat = "WECHAT";
    String TAG = "VipSpeialActivity";
    ArrayList<Vipbean> listVIP = new ArrayList<>();
    /**
     * Price of the selected product. It is set by the list load or a row tap and sent as the order
     * amount.
     */
    float money;
    VipAdapter vipAdapter = new VipAdapter();
    private String vipProdId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_vipspecial);
        ButterKnife.bind(this);
        context = this;
        // The WeChat API is created and registered here, before any PayReq can be sent from
        // handler.
        api = WXAPIFactory.createWXAPI(context, APP_ID, true);
        api.registerApp(APP_ID);
        initView();
        initData();
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        // The target product id comes from a deep link's "param" query parameter when the intent
        // has data. Otherwise it comes from the "vipProdId" extra.
        Uri uri = getIntent().getData();
        if (uri != null) {
            vipProdId = uri.getQueryParameter("param");
        } else {
            vipProdId = getIntent().getStringExtra("vipProdId");
        }
        TurtleApi.tvipproduct(context, new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {
                Log.d(TAG, "onResponse: " + e.getMessage());
                Toast.makeText(context, "网络错误", Toast.LENGTH_SHORT).show();

            }

            @Override
            public void onResponse(String response) {
                Log.d(TAG, "onResponse: " + response);
                Gson gson = new Gson();
                try {
                    JSONObject object = new JSONObject(response);
                    JSONArray jsonArray = object.getJSONObject("data").getJSONArray("rows");
                    // Clearing first keeps a repeated response from duplicating rows.
                    listVIP.clear();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        listVIP.add(gson.fromJson(jsonArray.get(i).toString(), Vipbean.class));
                    }
                    // Preselects the row whose id equals vipProdId. For example, with rows A1 and
                    // A2 and vipProdId "A2", only A2 is checked, and vipProductId and money take
                    // A2's values. If nothing matches, vipProductId stays "" until the user taps a
                    // row.
                    for (int i = 0; i < listVIP.size(); i++) {
                        if (vipProdId.equals(listVIP.get(i).getVipProdId())) {
                            vipProductId = vipProdId;
                            money = listVIP.get(i).getPrice();
                            listVIP.get(i).setChecked(true);

                        } else {
                            listVIP.get(i).setChecked(false);
                        }
                    }


                    // Rows are parsed before the code is checked, but the adapter is attached only
                    // when code is 200.
                    if (object.getInt("code") == 200) {
                        lvVipMoney.setAdapter(vipAdapter);
                        vipAdapter.notifyDataSetChanged();
                        lvVipMoney.setChoiceMode(ListView.CHOICE_MODE_SINGLE);

                    } else {
                        Toast.makeText(context, "网络错误", Toast.LENGTH_SHORT).show();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });

    }

    @OnClick({R.id.backButton, R.id.tv_speical_text, R.id.iv_chose_wechat, R.id.ly_pay_wechat, R.id.iv_chose_zfb, R.id.ly_pay_aliplay, R.id.bt_pop_pay})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.backButton:
                finish();
                break;
            case R.id.tv_speical_text:
                JUIHelp.showtext(this);
                break;
            case R.id.iv_chose_wechat:
            case R.id.ly_pay_wechat:
                // Both payment icons are set together so only one ever shows as chosen.
                ivChoseWechat.setImageResource(R.mipmap.pop_pay_check);
                ivChoseZfb.setImageResource(R.mipmap.pop_pay_nocheck);
                ChooseWhat = "WECHAT";
                if (!ChooseWhat.equals("")) {
                    btPopPay.setBackgroundColor(context.getResources().getColor(R.color.cc));
                }
                break;
            case R.id.iv_chose_zfb:
            case R.id.ly_pay_aliplay:
                ivChoseWechat.setImageResource(R.mipmap.pop_pay_nocheck);
                ivChoseZfb.setImageResource(R.mipmap.pop_pay_check);
                ChooseWhat = "ALIPAY";
                if (!ChooseWhat.equals("")) {
                    btPopPay.setBackgroundColor(context.getResources().getColor(R.color.cc));
                }
                break;
            case R.id.bt_pop_pay:
                // Without the isLogin flag, push is stopped and the login screen opens. No order
                // is created.
                if (!PreferencesUtils.getBoolean(this, "isLogin")) {
                    Toast.makeText(this, "请登录", Toast.LENGTH_SHORT).show();
                    Intent intent = new Intent(this, LoginActivity.class);
                    JPushInterface.stopPush(this);
                    startActivity(intent);
                    return;
                }
                // An order needs both a payment method and a product. Otherwise the button is
                // repainted with window_background and nothing is sent.
                if (!ChooseWhat.equals("") && !vipProductId.equals("")) {

                    goCharge(money);
                } else {
                    if (ChooseWhat.equals("")) {
                        btPopPay.setBackgroundColor(context.getResources().getColor(R.color.window_background));
                    } else if (vipProductId.equals("")) {
                        btPopPay.setBackgroundColor(context.getResources().getColor(R.color.window_background));
                    }
                }
                break;
        }
    }

    /**
     * Posts amount, payType, vipProductId and addressId as a form, with the saved x-auth-token
     * header. The reply is handled asynchronously, and each call obtains its own Message, which is
     * sent at most once.
     */
    private void goCharge(float money) {
        final Message msg = Message.obtain();
        // ISORDER is reset to false before each purchase request.
        PreferencesUtils.putBoolean(context, "ISORDER", false);
        String token = PreferencesUtils.getString(context, "x-auth-token");
        //建立请求表单，添加上传服务器的参数
        OkHttpClient client = new OkHttpClient();
        RequestBody formBody = new FormEncodingBuilder()
                .add("amount", money + "")
                .add("payType", ChooseWhat)
                .add("vipProductId", vipProductId)
                .add("addressId", addressId)
                .build();
        //发起请求
        Request request = new Request.Builder()
                .url("http://api.example:81/deal/user/order/vip/purchase.service")
                .addHeader("x-auth-token", token)
                .post(formBody)
                .build();
        // enqueue runs these callbacks on an OkHttp worker thread, so UI work is handed to
        // handler.
        client.newCall(request).enqueue(new com.squareup.okhttp.Callback() {

            @Override
            public void onFailure(Request request, IOException e) {
                // A Toast needs a Looper on the calling thread, so one is prepared and run on this
                // worker thread.
                Looper.prepare();
                Toast.makeText(context, "网络错误", Toast.LENGTH_SHORT).show();
                Looper.loop();
            }

            @Override
            public void onResponse(Response response) throws IOException {
                // The body can be read only once. It is kept in payData so handler can parse it.
                payData = response.body().string();
                Log.d(TAG, "onResponse: " + payData);
                try {
                    JSONObject json = new JSONObject(payData);
                    int code = json.getInt("code");
                    // Code 200 becomes what 200 and any other code becomes what 6. A body that is
                    // not JSON sends no message at all.
                    if (code == 200) {
                        msg.what = 200;
                        handler.sendMessage(msg);
                    } else {
                        msg.what = 6;
                        handler.sendMessage(msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * Joins aliInfo fields as key="value" pairs separated by "&". total_fee is printed with two
     * decimals, so 30.5 becomes "30.50". aliInfo must already be set.
     */
    private String getOrderInfo() {
        // 签约合作者身份ID
        String orderInfo = "partner=" + "\"" + aliInfo.getPartner() + "\"";

        // 签约卖家支付宝账号
        orderInfo += "&seller_id=" + "\"" + aliInfo.getSellerid() + "\"";

        // 商户网站唯一订单号
        orderInfo += "&out_trade_no=" + "\"" + aliInfo.getOuttradeno() + "\"";

        // 商品名称
        orderInfo += "&subject=" + "\"" + aliInfo.getSubject() + "\"";

        // 商品详情
        orderInfo += "&body=" + "\"" + aliInfo.getBody() + "\"";

        // 商品金额
        orderInfo += "&total_fee=" + "\"" + String.format(Locale.getDefault(), "%.2f", aliInfo.getTotalfee()) + "\"";

        // 服务器异步通知页面路径
        orderInfo += "&notify_url=" + "\"" + aliInfo.getNotifyurl() + "\"";

        // 服务接口名称
        orderInfo += "&service=" + "\"" + aliInfo.getService() + "\"";

        // 支付类型
        orderInfo += "&payment_type=" + "\"" + aliInfo.getPaymenttype() + "\"";

        // 参数编码
        orderInfo += "&_input_charset=" + "\"" + aliInfo.getInputcharset() + "\"";

        // 未付款交易的超时时间
        orderInfo += "&it_b_pay=" + "\"" + aliInfo.getItbpay() + "\"";
        // 支付宝处理完请求后，当前页面跳转到商户指定页面的路径
        orderInfo += "&show_url=" + "\"" + aliInfo.getShowurl() + "\"";
        Log.d("PayVipActivity", orderInfo);

        return orderInfo;
    }

    /**
     * Runs on the main thread. Case 1 receives the raw Alipay result posted from the payment
     * thread.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1: {
                    // PayResult splits the raw result string so resultStatus can be compared.
                    PayResult payResult = new PayResult((String) msg.obj);
                    payResult.getResult();

                    String resultStatus = payResult.getResultStatus();

                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        PreferencesUtils.putString(context, "vip", "1");

                        Toast.makeText(context, "支付成功", Toast.LENGTH_SHORT).show();
                        // After a successful payment with no addressId, it asks the server about
                        // the order. It saves the vip flag again and passes the first row's
                        // product and buy ids to JUIHelp.PAYSUCCESS. An empty rows array makes
                        // get(0) throw a JSONException, which is caught, so nothing further
                        // happens.
                        if (addressId.equals("")) {
                            TurtleApi.prodToBindAddr(context, OrderID, new StringCallback() {
                                @Override
                                public void onError(Call call, Exception e) {

                                }

                                @Override
                                public void onResponse(String response) {
                                    Log.d(TAG, "onResponse: " + response);
                                    try {
                                        JSONObject json = new JSONObject(response);
                                        JSONArray arr = json.getJSONObject("data").getJSONArray("rows");
                                        Gson gson = new Gson();
                                        Vipbean vipbean = gson.fromJson(arr.get(0).toString(), Vipbean.class);
                                        PreferencesUtils.putString(context, "vip", "1");
                                        JUIHelp.PAYSUCCESS(context, vipbean.getVipProdId(), vipbean.getBuyId());


                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            });

                        }
                    } else {
                        // "8000"代表支付结果还在等待确认
                        if (TextUtils.equals(resultStatus, "8000")) {
                            Toast.makeText(context, "支付结果确认中", Toast.LENGTH_SHORT).show();

                        } else {
                            // 其他值判断为支付失败
                            Toast.makeText(context, "支付失败", Toast.LENGTH_SHORT).show();

                        }
                    }
                    break;
                }
                case 6:
                    Toast.makeText(context, "支付取消", Toast.LENGTH_SHORT).show();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Renders listVIP rows. Single selection is kept in each bean's checked flag, not in the
     * ListView's choice state.
     */
    class VipAdapter extends BaseAdapter {


        @Override
        public int getCount() {
            return listVIP.size();
        }

        @Override
        public Object getItem(int position) {
            return listVIP;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Inflates and binds only for new rows. Recycled rows reuse the holder stored in their
            // tag.
            if (convertView == null) {
                convertView = View.inflate(context, R.layout.vip_list_item, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            final Vipbean vipbean = listVIP.get(position);

            // The checkbox is always set from the bean, so a recycled row never keeps the previous
            // row's state.
            if (vipbean.isChecked()) {
                holder.ivPopCheck.setChecked(true);
            } else {
                holder.ivPopCheck.setChecked(false);
            }

            // The price is shown as the float's text, for example "99.0".
            holder.itemTvMoney.setText(vipbean.getPrice() + "");
            holder.itemTvMessage.setText(vipbean.getDesc());
            // The recommend badge is hidden when isRecommend is 0 and shown for any other value.
            if (vipbean.getIsRecommend() == 0) {
                holder.itemIvTui.setVisibility(View.GONE);
            } else {
                holder.itemIvTui.setVisibility(View.VISIBLE);
            }
            // The image URL is the fixed prefix plus productImg. hot_pic shows while loading and
            // on failure. RGB_565 stores two bytes per pixel instead of four.
            Picasso.with(VipSpeialActivity.this).load("http://oss.example/" + vipbean.getProductImg()).placeholder(R.mipmap.hot_pic).error(R.mipmap.hot_pic).config(Bitmap.Config.RGB_565).into(holder.itemIvData);
            // The listener captures this position's bean. A new listener replaces the old one each
            // time the row is rebound.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // vipProductId is updated even when the tapped row is already checked.
                    vipProductId = listVIP.get(position).getVipProdId();

                    // Only an unchecked row clears every flag, takes the selection and updates
                    // money. Tapping the checked row leaves it checked.
                    if (!vipbean.isChecked()) {
                        for (int i = 0; i < listVIP.size(); i++) {

                            listVIP.get(i).setChecked(false);
                        }
                        money = vipbean.getPrice();
                        vipbean.setChecked(true);
                    }


                    // Redraws all rows so the checkboxes follow the new flags.
                    notifyDataSetChanged();
                }
            });
            return convertView;
        }


        /**
         * These fields are filled by the generated ViewHolder binding when the row is first
         * inflated.
         */
        class ViewHolder {
            @BindView(R.id.item_iv_data)
            ImageView itemIvData;
            @BindView(R.id.item_tv_money)
            TextView itemTvMoney;
            @BindView(R.id.item_iv_tui)
            ImageView itemIvTui;
            @BindView(R.id.item_tv_message)
            TextView itemTvMessage;
            @BindView(R.id.iv_pop_check)
            CheckBox ivPopCheck;

            ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }

    /**
     * Has an empty body, so it adds no behaviour of its own to a tap on tv_speical_text.
     */
    @OnClick(R.id.tv_speical_text)
    public void onViewClicked() {

    }

}
