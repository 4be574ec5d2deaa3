/*
 * A popup that lets the user pick a VIP product and a payment channel, submits a purchase order,
 * then starts a WeChat or Alipay payment. initView fetches the product list and fills listVIP,
 * which VipAdapter renders. Row clicks and the channel buttons update the shared fields
 * vipProductId, money and ChooseWhat. The pay button calls goCharge, which posts the order over
 * OkHttp, keeps the raw reply in payData and signals handler. handler either builds an Alipay
 * order string and runs PayTask on a worker thread, whose result reaches mHandler, or sends a
 * PayReq to the WeChat API. The host activity is dimmed while the popup shows and restored on
 * dismiss.
 */
package com.hx.jrperson.news;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.hx.jrperson.R;
import com.hx.jrperson.bean.entity.PayAliInfo;
import com.hx.jrperson.bean.entity.PayWxInfo;
import com.hx.jrperson.utils.alipay.PayResult;
import com.hx.jrperson.utils.common.util.PreferencesUtils;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;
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

/**
 * @Title: VIP选择支付弹窗
 */
public class VipPayPopWindow extends PopupWindow {

    /**
     * Root of the inflated pop_vippay layout; it is both the ButterKnife bind target and the
     * popup's content view.
     */
    private View mView;
    @BindView(R.id.iv_chose_wechat)
    ImageView ivChoseWechat;
    @BindView(R.id.iv_chose_zfb)
    ImageView ivChoseZfb;
    @BindView(R.id.bt_pop_pay)
    Button btPopPay;
    @BindView(R.id.iv_pop_diss)
    ImageView ivPopDiss;
    @BindView(R.id.lv_pop)
    ListView lvPop;
    Context context;
    /**
     * Used to create and register api and again as PayReq.appId, so both uses must match.
     */
    private static final String APP_ID = "YOUR_WECHAT_APP_ID";


    /**
     * Created and registered in initView and used by handler to send the WeChat payment request.
     */
    public IWXAPI api;

    /**
     * Set from the purchase reply's data.orderId in handler. After an Alipay success on a first
     * purchase, mHandler passes it to prodToBindAddr.
     */
    private String OrderID;

    private PayWxInfo wxInfo;
    private PayAliInfo.DataBean.PaymentInfoBean aliInfo;
    /**
     * Starts as the constructor value. A non-empty value limits the list to that product. It is
     * then overwritten with the first listed product's id and by row clicks, and is finally sent
     * as the vipProductId form field.
     */
    private String vipProductId = "";
    /**
     * Empty means a first purchase and non-empty means a renewal. It picks the title, the
     * vip_TIAOYE flag and the Alipay follow-up, and it is also posted with the order. It must not
     * be null, since equals is called on it.
     */
    private String addressId;
    @BindView(R.id.tv_xufeitext)
    TextView tv_xufeitext;

    //WECHAT 微信   ALIPAY 支付宝
    private String ChooseWhat = "WECHAT";
    /**
     * Single adapter instance, attached to lvPop only once the product list reply has code 200.
     */
    VipAdapter vipAdapter = new VipAdapter();
    String TAG = "VipPayPopWindow";
    /**
     * Price of the currently selected product. It is set by the list load and by row clicks and is
     * sent as amount by goCharge.
     */
    float money;
    /**
     * Rows shown in the list; it either holds the filtered matches or is the very same list object
     * as allVIP.
     */
    ArrayList<Vipbean> listVIP = new ArrayList<Vipbean>();
    ArrayList<Vipbean> allVIP = new ArrayList<Vipbean>();

    /**
     * context must be an Activity, because its window is dimmed and it is cast for PayTask.
     * addressId and vipProductId must be non-null.
     */
    public VipPayPopWindow(Activity context, final String addressId, String vipProductId, View.OnClickListener listener) {
        super(context);
        this.vipProductId = vipProductId;
        this.addressId = addressId;
        this.context = context;
        initView(context, listener);
    }

    /**
     * Filled from the bind-address reply after an Alipay first purchase and passed to
     * JUIHelp.PAYSUCCESS.
     */
    String vipProdId = "";
    String buyId = "";


    private void initView(Activity context, View.OnClickListener listener) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mView = inflater.inflate(R.layout.pop_vippay, null);
        ButterKnife.bind(this, mView);
        // The WeChat API object is created and registered under APP_ID before any payment request
        // can be sent through it.
        api = WXAPIFactory.createWXAPI(context, APP_ID, true);
        api.registerApp(APP_ID);

        if (!addressId.equals("")) {
            tv_xufeitext.setText("VIP续费");

        } else {
            tv_xufeitext.setText("VIP购买");
        }
        //初次请求VIP价格列表数据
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

                    JSONObject data = object.getJSONObject("data");
                    JSONArray rows = data.getJSONArray("rows");

                    listVIP.clear();
                    //allVIP 记录所有VIP类型
                    allVIP.clear();
                    for (int i = 0; i < rows.length(); i++) {
                        allVIP.add(gson.fromJson(rows.get(i).toString(), Vipbean.class));
                    }
                    //vipProductId不为空时只保留该可购买的产品
                    if (!vipProductId.equals("")) {
                        // Keeps only rows whose id matches and whose isCanBuy is 1; money ends as
                        // the last match's price. With no match, listVIP stays empty and
                        // vipProductId and money keep their earlier values.
                        for (int i = 0; i < allVIP.size(); i++) {
                            if (allVIP.get(i).getVipProdId().equals(vipProductId) && allVIP.get(i).getIsCanBuy() == 1) {
                                listVIP.add(allVIP.get(i));
                                money = allVIP.get(i).getPrice();
                            }
                        }
                    } else {
                        // Without a requested product, the first row's price is the default; the
                        // rows array must not be empty here.
                        money = allVIP.get(0).getPrice();
                        // Aliasing means the checked flags set below live on the same beans that
                        // allVIP holds.
                        listVIP = allVIP;
                    }

                    // Marks only the first row as checked and makes it the selection. For example,
                    // rows A, B, C give A checked and vipProductId = A's id.
                    for (int i = 0; i < listVIP.size(); i++) {
                        if (i == 0) {
                            //默认选择第一个
                            vipProductId = listVIP.get(0).getVipProdId();
                            listVIP.get(i).setChecked(true);
                        } else {
                            listVIP.get(i).setChecked(false);
                        }
                    }


                    // The code field is checked only after the rows were parsed, so a non-200
                    // reply still rewrites listVIP but never attaches the adapter.
                    if (object.getInt("code") == 200) {
                        //适配器
                        lvPop.setAdapter(vipAdapter);
                        vipAdapter.notifyDataSetChanged();
                        // 设置 listView 点击事件的模式
                        lvPop.setChoiceMode(AbsListView.CHOICE_MODE_SINGLE);
                    } else {
                        Toast.makeText(context, "网络错误", Toast.LENGTH_SHORT).show();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

        setContentView(mView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Dims the activity to half opacity while shown; the dismiss listener below restores 1.0.
        backgroundAlpha(context, 0.5f);//透明度
        //设置弹窗关闭监听
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(context, 1f);
            }
        });
    }


    /**
     * 点击事件
     */
    @OnClick({R.id.bt_pop_pay, R.id.iv_chose_wechat, R.id.iv_chose_zfb, R.id.iv_pop_diss,R.id.ly_pay_wechat,R.id.ly_pay_aliplay})
    public void onViewClicked(View view) {
        // ButterKnife routes the six ids listed above here. Each channel's icon and its
        // surrounding row select the same channel.
        switch (view.getId()) {
            case R.id.bt_pop_pay://支付
                Log.d(TAG, "onViewClicked: " + ChooseWhat + "onViewClicked: " + vipProductId);
                // ChooseWhat is only ever set to WECHAT or ALIPAY in this class, so in practice
                // only an empty vipProductId greys the button and skips the order.
                if (ChooseWhat.equals("") || vipProductId.equals("")) {
                    if (ChooseWhat.equals("")) {
                        btPopPay.setBackgroundColor(context.getResources().getColor(R.color.window_background));
                    } else if (vipProductId.equals("")) {
                        btPopPay.setBackgroundColor(context.getResources().getColor(R.color.window_background));
                    }
                } else {
                    // Submits with the money of the current selection, which is set either by the
                    // list load or by the last row click.
                    goCharge(money);
                }
                break;
            case R.id.iv_chose_wechat://选择微信
            case R.id.ly_pay_wechat:
                ivChoseWechat.setImageResource(R.mipmap.pop_pay_check);
                ivChoseZfb.setImageResource(R.mipmap.pop_pay_nocheck);
                ChooseWhat = "WECHAT";
                if (!ChooseWhat.equals(""))
                    btPopPay.setBackgroundColor(context.getResources().getColor(R.color.cc));
                break;
            case R.id.iv_chose_zfb://选择支付宝
            case R.id.ly_pay_aliplay:
                ivChoseWechat.setImageResource(R.mipmap.pop_pay_nocheck);
                ivChoseZfb.setImageResource(R.mipmap.pop_pay_check);
                ChooseWhat = "ALIPAY";
                if (!ChooseWhat.equals(""))
                    btPopPay.setBackgroundColor(context.getResources().getColor(R.color.cc));
                break;
            case R.id.iv_pop_diss://关闭弹窗
                // dismiss fires the OnDismissListener, which restores the activity's alpha.
                dismiss();
                break;
        }

    }

    /**
     * Created with no looper, so it uses the looper of the thread that built the popup. This lets
     * the OkHttp callback hand results to that thread.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // 200 means goCharge saw code 200; payData was stored before the message was sent.
            if (msg.what == 200) {
                try {
                    JSONObject object = new JSONObject(payData);
                    JSONObject data = object.getJSONObject("data");
                    OrderID = data.getString("orderId");
                    if (ChooseWhat.equals("ALIPAY")) {
                        //支付宝支付请求
                        Gson gson = new Gson();

                        aliInfo = gson.fromJson(data.getString("paymentInfo"), PayAliInfo.DataBean.PaymentInfoBean.class);

                        Log.d(TAG, "getPay: " + OrderID);
                        String sign = aliInfo.getSign();
                        try {
                            // Only the signature is URL-encoded as UTF-8; the fields from
                            // getOrderInfo go in raw.
                            sign = URLEncoder.encode(sign, "UTF-8");
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                        // For an order string ending in show_url="u" and a sign of a+b, payInfo
                        // ends in show_url="u"&sign="a%2Bb"&sign_type="…", with the server's sign
                        // type.
                        final String payInfo = getOrderInfo()
                                + "&sign=\"" + sign + "\"&sign_type=\""
                                + aliInfo.getSignType() + "\"";
                        Log.d("PayVipActivity", payInfo);
                        // PayTask.pay blocks until the Alipay flow ends, so it runs on a new
                        // thread. The raw result goes to mHandler with what = 1.
                        Runnable payRunnable = new Runnable() {

                            @Override
                            public void run() {
                                // 构造PayTask 对象
                                PayTask alipay = new PayTask((Activity) context);
                                // 调用支付接口，获取支付结果
                                String result = alipay.pay(payInfo, true);

                                Message msg = new Message();
                                msg.what = 1;
                                msg.obj = result;
                                mHandler.sendMessage(msg);
                            }
                        };
                        new Thread(payRunnable).start();

                    } else {
                        //微信支付请求
                        Gson gson = new Gson();
                        // The WeChat branch parses the whole reply again into PayWxInfo. OrderID
                        // is taken once more from that typed object.
                        wxInfo = gson.fromJson(payData, PayWxInfo.class);
                        OrderID = wxInfo.getData().getOrderId();
                        Log.d(TAG, "getPay: " + OrderID);
                        //保存订单ID在VIP详情进行续费使用
                        PreferencesUtils.putString(context, "vip_PAY_ID", wxInfo.getData().getOrderId());
                        //信息保存在本地以便微信支付完成后的支付成功页面使用
                        if(!addressId.equals("")){
                            PreferencesUtils.putBoolean(context, "vip_TIAOYE", false);
                        }else{
                            PreferencesUtils.putBoolean(context, "vip_TIAOYE", true);
                        }
                        // The popup closes before the request is sent, so nothing here waits for
                        // the WeChat result.
                        dismiss();
                        // Prepay id, nonce, timestamp and sign all come from the server's
                        // paymentInfo; appId and partnerId are fixed in code.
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
                //异常情况抛出Toast
                try {
                    // Any non-200 outcome shows the server's message field; a reply without it
                    // only logs the JSONException.
                    JSONObject object = new JSONObject(payData);
                    String message = object.getString("message");
                    Toast.makeText(context, "" + message, Toast.LENGTH_SHORT).show();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    };
    /**
     * Raw purchase reply, written on OkHttp's callback thread and read by handler.
     */
    String payData;
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    PayResult payResult = new PayResult((String) msg.obj);
                    // 支付宝返回此次支付结果及加签，建议对支付宝签名信息拿签约时支付宝提供的公钥做验签
                    payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // The local vip flag is set to "1" on success before the renewal or
                        // first-purchase branch runs.
                        PreferencesUtils.putString(context, "vip", "1");
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                        Toast.makeText(context, "支付成功", Toast.LENGTH_SHORT).show();
                        // A renewal just closes the popup. A first purchase binds the order
                        // through prodToBindAddr with OrderID, then passes the first returned
                        // row's product and buy ids to PAYSUCCESS.
                        if (!addressId.equals("")) {
                            //如果地址不为空 即为续费
                            dismiss();
                        } else {
                            //如果地址为空 即为首次开通vip
                            TurtleApi.prodToBindAddr(context, OrderID, new StringCallback() {
                                @Override
                                public void onError(Call call, Exception e) {
                                    Toast.makeText(context, "网络错误", Toast.LENGTH_SHORT).show();
                                    // On a network error the popup still closes, but PAYSUCCESS is
                                    // not called.
                                    dismiss();
                                }

                                @Override
                                public void onResponse(String response) {
                                    Log.d(TAG, "onResponse: " + response);

                                    try {
                                        //设置VIP为激活状态
                                        JSONObject object = new JSONObject(response);
                                        JSONObject data = object.getJSONObject("data");
                                        JSONArray rows = data.getJSONArray("rows");
                                        Gson gson = new Gson();

                                        // Only the first row of the bind reply is used.
                                        Vipbean vipbean = gson.fromJson(rows.get(0).toString(), Vipbean.class);
                                        vipProdId = vipbean.getVipProdId();
                                        buyId = vipbean.getBuyId();
                                        PreferencesUtils.putString(context, "vip", "1");
                                        JUIHelp.PAYSUCCESS(context, vipProdId, buyId);
                                        dismiss();
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                        }

                    } else if (TextUtils.equals(resultStatus, "8000")) {
                        Toast.makeText(context, "支付结果确认中", Toast.LENGTH_SHORT).show();

                    } else {
                        Toast.makeText(context, "支付失败", Toast.LENGTH_SHORT).show();
                    }
                    break;
                case 6:
                    Toast.makeText(context, "支付取消", Toast.LENGTH_SHORT).show();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 拼接支付宝订单信息，参数来自服务端返回的支付信息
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
        orderInfo += "&total_fee=" + "\"" + String.format(Locale.US,"%.2f",aliInfo.getTotalfee()) + "\"" ;

        // 服务器异步通知页面路径
        orderInfo += "&notify_url=" + "\"" + aliInfo.getNotifyurl() + "\"" ;

        // 服务接口名称
        orderInfo += "&service=\"" + aliInfo.getService() + "\"";

        // 支付类型
        orderInfo += "&payment_type=\"" + aliInfo.getPaymenttype() + "\"";

        // 参数编码
        orderInfo += "&_input_charset=\"" + aliInfo.getInputcharset() + "\"";

        // 设置未付款交易的超时时间
        orderInfo += "&it_b_pay=\"" + aliInfo.getItbpay() + "\"";

        // 支付宝处理完请求后，当前页面跳转到商户指定页面的路径
        orderInfo += "&show_url=\"" + aliInfo.getShowurl() + "\"";

        // orderInfo is a fixed sequence of key="value" pairs joined by &, all taken from aliInfo,
        // which handler sets before calling this. total_fee uses Locale.US with two decimals, so
        // 9.9 gives "9.90", with a dot in any device locale.
        Log.d("PayVipActivity", orderInfo);
        return orderInfo;
    }

    /**
     * 提交VIP购买订单
     */
    private void goCharge(float money) {
        // The pooled Message is captured by the callback, which fills in what before sending it to
        // handler.
        final Message msg = Message.obtain();
        PreferencesUtils.putBoolean(context, "ISORDER", false);//保存微信支付订单是否未成功状态，成功状态弹出弹窗
        // The stored auth token travels as the x-auth-token header; amount is "" + money, so a
        // price of 30 is posted as "30.0".
        String token = PreferencesUtils.getString(context, "x-auth-token");
        OkHttpClient client = new OkHttpClient();
        RequestBody body = new FormEncodingBuilder()
                .add("amount", "" + money)
                .add("payType", ChooseWhat)
                .add("vipProductId", vipProductId)
                .add("addressId", addressId)
                .build();

        Request request = new Request.Builder()
                .url("http://api.example:81/deal/user/order/vip/purchase.service")
                .addHeader("x-auth-token", token)
                .post(body)
                .build();

        // enqueue runs the callbacks on an OkHttp background thread. That is why the UI work is
        // routed through handler.
        client.newCall(request).enqueue(new com.squareup.okhttp.Callback() {
            @Override
            public void onFailure(Request request, IOException e) {

                // Posting to handler shows the toast on the popup's thread instead of the network
                // thread.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(context, "网络错误", Toast.LENGTH_SHORT).show();
                    }
                });

            }

            @Override
            public void onResponse(Response response) throws IOException {
                // The response body can be read only once, so it is kept in payData for handler.
                payData = response.body().string();
                Log.d(TAG, "onResponse: " + payData);
                try {
                    JSONObject jsonObject = new JSONObject(payData);
                    int code = jsonObject.getInt("code");
                    // 200 leads to payment; any other code is sent as what = 6, which handler
                    // treats as an error and toasts the server message. A reply that is not JSON
                    // sends nothing, and the user sees no feedback.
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
     * 修改主题透明度
     *
     * @param alpha
     */
    public void backgroundAlpha(Activity activity, float alpha) {
        // Changes the alpha of the host activity's window with FLAG_DIM_BEHIND. It is called with
        // 0.5 when the popup is built and with 1 on dismiss.
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = alpha;                                   // 0.0 完全透明,1.0完全不透明
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        activity.getWindow().setAttributes(lp);
    }


    //适配器
    class VipAdapter extends BaseAdapter {
        /**
         * Adapter over listVIP; the row count follows that list, so it is zero until the product
         * reply fills it.
         */
        @Override
        public int getCount() {
            return listVIP.size();
        }

        @Override
        public Object getItem(int i) {
            return listVIP;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(final int position, View view, ViewGroup viewGroup) {
            // Recycled rows carry their ViewHolder in the view tag, so the views are looked up
            // only once per inflated row.
            ViewHolder mHolder;
            if (view == null) {
                view = View.inflate(context, R.layout.pop_list_item, null);
                mHolder = new ViewHolder(view);
                view.setTag(mHolder);
            } else {
                mHolder = (ViewHolder) view.getTag();
            }
            // Each bind attaches a new click listener that captures this position's bean,
            // replacing the listener of the previous bind.
            final Vipbean vipbean = listVIP.get(position);
            //推荐Icon显示.
            if (vipbean.getIsRecommend() == 0) {
                mHolder.ivPopTui.setVisibility(View.GONE);
            } else {
                mHolder.ivPopTui.setVisibility(View.VISIBLE);
            }
            //根据选中状态设置checkbox
            if (vipbean.isChecked()) {
                mHolder.ivPopCheck.setChecked(true);
            } else {
                mHolder.ivPopCheck.setChecked(false);
            }
            //条目点击切换选中项
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // vipProductId is updated even when the row is already checked, but money only
                    // changes when switching. For example, with A at 30 checked, tapping B at 80
                    // unchecks all rows, sets money to 80 and checks B.
                    vipProductId = listVIP.get(position).getVipProdId();
                    Log.d(TAG, "onClick: " + vipProductId);
                    if (!vipbean.isChecked()) {
                        for (int i = 0; i < listVIP.size(); i++) {
                            listVIP.get(i).setChecked(false);
                        }
                        money = vipbean.getPrice();
                        vipbean.setChecked(true);
                    }
                    // Rebinding every row redraws the check boxes from the beans' checked flags.
                    VipAdapter.this.notifyDataSetChanged();

                }
            });
            // Row text is the price, then 元/, the month count and 月.
            mHolder.tvPopMoney.setText(vipbean.getPrice() + "元/" + vipbean.getMonthNum() + "月");
            return view;
        }

        /**
         * Row holder whose three fields are filled by the ViewBinding class when ButterKnife.bind
         * runs in the constructor.
         */
        class ViewHolder {
            @BindView(R.id.iv_pop_check)
            CheckBox ivPopCheck;
            @BindView(R.id.tv_pop_money)
            TextView tvPopMoney;
            @BindView(R.id.iv_pop_tui)
            ImageView ivPopTui;

            ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }


    }
}
