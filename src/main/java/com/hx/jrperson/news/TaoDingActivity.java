/*
 * Shows a purchase screen for the item described by the TaoBean passed in the Intent: its name,
 * description and prices, plus a list of coupons loaded for it. The user adjusts a quantity, which
 * recomputes allPrice, and picks WeChat or Alipay. The create button posts an order; on success it
 * requests payment parameters for the returned orderId, keeps the reply text in payData, and hands
 * it to handler on the main thread. handler starts the chosen payment SDK on a worker thread.
 * Alipay results come back through mHandler, which on success calls TurtleApi.prodToBindAddr and
 * closes the screen.
 */
package com.hx.jrperson.news;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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
import com.hx.jrperson.bean.entity.ServiceThreeEntity;
import com.hx.jrperson.controller.JrController;
import com.hx.jrperson.newtao.TaoBean;
import com.hx.jrperson.ui.activity.LoginActivity;
import com.hx.jrperson.utils.SharedPref;
import com.hx.jrperson.utils.alipay.PayResult;
import com.hx.jrperson.utils.common.util.PreferencesUtils;
import com.hx.jrperson.views.WaittingDiaolog;
import com.hx.jrperson.views.baseView.BaseActivity;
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
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fields bound by Butter Knife are valid only after ButterKnife.bind in onCreate; the non-view
 * fields below carry order state between the asynchronous steps.
 */
public class TaoDingActivity extends BaseActivity {

    @BindView(R.id.backButton)
    ImageView backButton;
    @BindView(R.id.issue_subIB)
    TextView issueSubIB;
    @BindView(R.id.addAndSubTextView)
    TextView addAndSubTextView;
    @BindView(R.id.issue_addIB)
    TextView issueAddIB;
    @BindView(R.id.iv_chose_wechat)
    ImageView ivChoseWechat;
    @BindView(R.id.ly_pay_wechat)
    LinearLayout lyPayWechat;
    @BindView(R.id.iv_chose_zfb)
    ImageView ivChoseZfb;
    @BindView(R.id.ly_pay_aliplay)
    LinearLayout lyPayAliplay;
    @BindView(R.id.classificationName)
    TextView classificationName;
    @BindView(R.id.giveusdetil)
    RelativeLayout giveusdetil;
    @BindView(R.id.serverStandard)
    LinearLayout serverStandard;
    @BindView(R.id.subject_nameTVs)
    TextView subjectNameTVs;
    @BindView(R.id.unitPriceTV)
    TextView unitPriceTV;
    @BindView(R.id.money_relative)
    LinearLayout moneyRelative;
    @BindView(R.id.twoBallBox)
    LinearLayout twoBallBox;
    @BindView(R.id.seviceDetil)
    LinearLayout seviceDetil;
    @BindView(R.id.allPriceTV)
    TextView allPriceTV;
    @BindView(R.id.list_taocanjuan)
    AllshowListView listTaocanjuan;
    @BindView(R.id.giveALine)
    TextView giveALine;
    @BindView(R.id.creatBtn)
    ImageButton creatBtn;
    @BindView(R.id.giveUsDetil)
    ImageView giveUsDetil;
    @BindView(R.id.tv_message)
    TextView tvMessage;
    /**
     * Raw body of the last pay-request reply; it is written on the OkHttp callback thread in
     * getPayCode and read later by handler, so it must be set before the message is sent.
     */
    String payData = "";
    @BindView(R.id.textView24)
    TextViewDel textView24;

    /**
     * Coupons parsed from the detail call; initData clears and refills it, and VipAdapter reads it
     * for both count and rows.
     */
    ArrayList<JtBean> list = new ArrayList<>();
    VipAdapter vipAdapter = new VipAdapter();
    /**
     * Set from the create-order reply and reused by getPayCode, the WeChat runnable (stored under
     * TAO_PAY_ID) and the Alipay success branch.
     */
    private String OrderID;
    String TAG = "TaoDingActivity";
    TaoBean taoBean = new TaoBean();
    /**
     * Selected payment method, either WECHAT or ALIPAY; it is sent as payType and read again in
     * handler to choose the SDK, so each read sees whatever is selected at that moment.
     */
    String payStyle = "WECHAT";
    private static final String APP_ID = "YOUR_WECHAT_APP_ID";
    /**
     * Quantity, never below 1 because the minus button refuses to go lower.
     */
    int number = 1;
    private boolean isLogin;
    private WaittingDiaolog creatDiaolog;//准备中的对话框
    private String city_code;
    private PayWxInfo wxInfo;
    private PayAliInfo.DataBean.PaymentInfoBean aliInfo;
    /**
     * Total shown and submitted: unit price (getPriceMin) times number, as a float.
     */
    float allPrice;
    /**
     * Holds exactly one row built in initData; index 0 is updated on every quantity change and
     * becomes the single sales entry in creatOrder.
     */
    private List<ServiceThreeEntity.DataBean.RowsBean> serviceList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_queren_taocan);
        ButterKnife.bind(this);
        // initView must run before initData, because initData reads taoBean, which initView
        // replaces with the Intent extra.
        initView();
        initData();
    }

    @Override
    protected void initView() {
        Intent intent = getIntent();
        // The TaoBean extra is required: initData dereferences taoBean right away, so a missing
        // extra leaves it null and the screen fails.
        taoBean = (TaoBean) intent.getSerializableExtra("TaoBean");
        tvMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                JUIHelp.showtexttao(TaoDingActivity.this);
            }
        });
        super.initView();
    }

    @Override
    protected void initData() {
        allPriceTV.setText(taoBean.getPriceMin() + "元");
        classificationName.setText(taoBean.getServicingName());
        // The initial total equals one unit, matching number = 1.
        allPrice = taoBean.getPriceMin();
        unitPriceTV.setText(taoBean.getPriceMin() + "元");
        textView24.setText("原价:" + taoBean.getPriceMax() + "元");
        // Builds the single order line with the starting count of 1; the quantity buttons later
        // edit this same object.
        ServiceThreeEntity.DataBean.RowsBean rowsBean = new ServiceThreeEntity.DataBean.RowsBean();
        rowsBean.setServicingId(taoBean.getServicingId());
        rowsBean.setBeforCount(number);
        serviceList.add(rowsBean);
        subjectNameTVs.setText(taoBean.getDecription());
        super.initData();
        // Fetches the coupons for this servicing id; the callback fills list and attaches the
        // adapter only when code is 200.
        TurtleApi.detail(this, taoBean.getServicingId(), new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {
                Log.d(TAG, "onResponse: " + e.getMessage());
            }

            @Override
            public void onResponse(String response) {

                Log.d(TAG, "onResponse: " + response);

                Gson gson = new Gson();

                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // data.rows is read before code is checked, so a reply without them throws
                    // JSONException, is only printed, and leaves the list as it was.
                    JSONArray rows = jsonObject.getJSONObject("data").getJSONArray("rows");
                    list.clear();
                    for (int i = 0; i < rows.length(); i++) {
                        list.add(gson.fromJson(rows.get(i).toString(), JtBean.class));
                    }
                    if (jsonObject.getInt("code") == 200) {
                        // Because the adapter is set here rather than in initView, the list stays
                        // empty until a successful reply arrives.
                        listTaocanjuan.setAdapter(vipAdapter);
                        vipAdapter.notifyDataSetChanged();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });
    }

    @OnClick({R.id.backButton, R.id.creatBtn, R.id.issue_subIB, R.id.issue_addIB, R.id.iv_chose_wechat, R.id.ly_pay_wechat, R.id.iv_chose_zfb, R.id.ly_pay_aliplay, R.id.serverStandard})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.backButton:
                finish();
                break;
            case R.id.creatBtn:
                creatOrder();
                break;
            case R.id.serverStandard:
                // serviceDetailHidden 0 means the detail block is visible, so the first tap hides
                // it and the next tap shows it again.
                if (serviceDetailHidden == 0) {
                    seviceDetil.setVisibility(View.GONE);
                    serviceDetailHidden = 1;
                } else {
                    seviceDetil.setVisibility(View.VISIBLE);
                    serviceDetailHidden = 0;
                }

                break;
            case R.id.issue_subIB:
                // The guard keeps number at least 1; for example, with getPriceMin 99.0 and number
                // 3, one tap gives number 2 and allPrice 198.0, shown as 198.0元.
                if (number > 1) {
                    number--;
                    allPrice = taoBean.getPriceMin() * number;
                    allPriceTV.setText(allPrice +"元");
                    addAndSubTextView.setText(number + "");
                    // Keeps the order line's count in step with the displayed quantity, since
                    // creatOrder reads serviceList, not number.
                    serviceList.get(0).setBeforCount(number);
                } else {
                    Toast.makeText(this, "不能再减少了", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.issue_addIB:
                // There is no upper bound; each tap adds one unit, for example 99.0 per unit at
                // number 4 gives 396.0.
                number++;
                addAndSubTextView.setText(number + "");
                allPrice = taoBean.getPriceMin() * number;
                allPriceTV.setText(allPrice +"元");
                serviceList.get(0).setBeforCount(number);


                break;

            case R.id.iv_chose_wechat:
            case R.id.ly_pay_wechat:
                // Both options reset their background and check icon on every tap, so exactly one
                // appears selected and payStyle matches it.
                lyPayWechat.setBackgroundColor(this.getColor(R.color.color_w));
                lyPayAliplay.setBackgroundColor(this.getColor(R.color.white));
                ivChoseWechat.setImageResource(R.mipmap.pop_pay_check);
                ivChoseZfb.setImageResource(R.mipmap.pop_pay_nocheck);
                payStyle = "WECHAT";
                break;
            case R.id.iv_chose_zfb:
            case R.id.ly_pay_aliplay:
                lyPayWechat.setBackgroundColor(this.getColor(R.color.white));
                lyPayAliplay.setBackgroundColor(this.getColor(R.color.color_w));
                ivChoseWechat.setImageResource(R.mipmap.pop_pay_nocheck);
                ivChoseZfb.setImageResource(R.mipmap.pop_pay_check);
                payStyle = "ALIPAY";
                break;
        }
    }

    /**
     * Toggle state for the service-detail block, flipped by the serverStandard click.
     */
    int serviceDetailHidden = 0;

    /**
     * Shows the waiting dialog first, then sends the user to LoginActivity if the isLogin
     * preference is false. Otherwise it posts the order JSON as a form field named data. A code
     * 200 reply supplies orderId and chains into getPayCode, which dismisses the dialog again
     * after its own reply.
     */
    private void creatOrder() {
        creatDiaolog = new WaittingDiaolog(this);
        creatDiaolog.show();
        isLogin = PreferencesUtils.getBoolean(this, "isLogin");
        if (!isLogin) {
            if (creatDiaolog.isShowing()) {
                creatDiaolog.dismiss();
            }
            Toast.makeText(this, "请登录", Toast.LENGTH_SHORT).show();
            Intent intent = new Intent();
            intent.setClass(this, LoginActivity.class);
            startActivity(intent);
            return;
        }
        JSONObject jsonObject = new JSONObject();

        try {
            // The stored phone is parsed with Long.valueOf and turned back into a string; a
            // missing or non-numeric value makes Long.valueOf throw NumberFormatException.
            jsonObject.put("userId", "" + Long.valueOf(PreferencesUtils.getString(this, "phone")));
            jsonObject.put("orderType", taoBean.getOrderType());
            jsonObject.put("orderTypeItem", taoBean.getOrderTypeItem());
            JSONArray jsonArray = new JSONArray();
            for (int i = 0; i < serviceList.size(); i++) {
                // Lines with count 0 are skipped; since number never drops below 1, the single
                // line is always sent.
                if(serviceList.get(i).getBeforCount() != 0) {
                    JSONObject sale = new JSONObject();
                    sale.put("productId", "" + serviceList.get(i).getServicingId());
                    sale.put("number", serviceList.get(i).getBeforCount());
                    jsonArray.put(sale);
                }
            }
            jsonObject.put("sales", jsonArray);
            jsonObject.put("comment", "");
            jsonObject.put("address", "");
            jsonObject.put("workerId", "");
            Date currentTime = new Date();
            //设置日期格式
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            // appointTime is the current moment at minute precision in the device time zone,
            // formatted as yyyy-MM-dd HH:mm.
            String appointTime = simpleDateFormat.format(currentTime);
            jsonObject.put("appointTime", appointTime);
            String workerAreaCodeStr = SharedPref.getInstance(this).getString("10008", "210200");
            // An empty stored area code is sent as 0; otherwise it is parsed to int, and a
            // non-numeric value throws NumberFormatException.
            jsonObject.put("areaCode", TextUtils.isEmpty(workerAreaCodeStr) ? 0 : Integer.parseInt(workerAreaCodeStr));
            city_code = PreferencesUtils.getString(this, "cityCode", "167");
            jsonObject.put("cityCode", city_code);
            jsonObject.put("images", new JSONArray());
            jsonObject.put("x","");
            jsonObject.put("y","");
            // totalPrice is the client-side allPrice at the moment the button is tapped.
            jsonObject.put("totalPrice", allPrice);
            OkHttpClient client = new OkHttpClient();
            // Opens the bundled certificate asset and passes it to JrController.setCertificates
            // with this client; if the asset cannot be opened, control goes to the IOException
            // catch below and no request is sent.
            JrController.setCertificates(this, client, getAssets().open("zhenjren.cer"));
            String token = PreferencesUtils.getString(this, "x-auth-token");
            RequestBody formBody = new FormEncodingBuilder()
                    .add("data", jsonObject.toString())
                    .build();
            // The header falls back to an empty string when no token is stored.
            Request request = new Request.Builder()
                    .url("http://api.example:81/deal/user/order/create-repair.service")
                    .post(formBody).addHeader("x-auth-token", token == null ? "" : token)
                    .tag(this)
                    .build();

            client.newCall(request).enqueue(new com.squareup.okhttp.Callback() {
                @Override
                public void onFailure(Request request, IOException e) {
                    // Looper.prepare gives this OkHttp worker thread a message queue so a Toast
                    // can be created on it; Looper.loop then runs that queue.
                    Looper.prepare();
                    Log.d("TaoDingActivity", "e:" + e);
                    if (creatDiaolog.isShowing()) {
                        creatDiaolog.dismiss();
                    }
                    Toast.makeText(TaoDingActivity.this, "网络错误", Toast.LENGTH_SHORT).show();
                    Looper.loop();//进入消息循环
                }

                @Override
                public void onResponse(Response response) throws IOException {
                    // string() reads the whole body and can be called only once per response.
                    String result = response.body().string();
                    Log.d(TAG, "onResponse: " + result);

                    if (creatDiaolog.isShowing()) {
                        creatDiaolog.dismiss();

                    }
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        int code = jsonObject.getInt("code");
                        if (code == 200) {

                            // Only a code 200 reply is acted on; orderId is read from data.model,
                            // and any other code ends the flow with the dialog already dismissed.
                            OrderID = jsonObject.getJSONObject("data").getJSONObject("model").getString("orderId");
                            getPayCode(OrderID);
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    /**
     * Adapter over list; rows reuse convertView and keep a ViewHolder in its tag, so each inflated
     * row's views are looked up only once.
     */
    class VipAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int i) {
            return list;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            ViewHolder holder = null;
            if (view == null) {
                // Inflating only when view is null lets ListView recycle rows; caching the holder
                // in the tag lets later calls skip the view lookups.
                view = View.inflate(TaoDingActivity.this, R.layout.act_new_postcardlistview, null);
                holder = new ViewHolder(view);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            JtBean jtBean = list.get(i);
            holder.postprice.setText(jtBean.getCouponValue());
            holder.postname.setText(jtBean.getCouponName());
            holder.postcontent.setText(jtBean.getCouponContent());
            holder.posttime.setText(jtBean.getOverdueDate() + "之前使用");

            return view;
        }

        class ViewHolder {
            @BindView(R.id.postprice)
            TextView postprice;
            @BindView(R.id.postname)
            TextView postname;
            @BindView(R.id.postcontent)
            TextView postcontent;
            @BindView(R.id.posttime)
            TextView posttime;

            /**
             * ButterKnife.bind fills the four TextViews from the row view through the matching
             * ViewBinding class.
             */
            ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }

    }


    /**
     * Created in a field initializer, so it is tied to the Looper of the thread constructing the
     * activity, which is the main thread. getPayCode's callback posts here with what 200 for
     * success or 6 otherwise.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 200) {
                try {
                    // Both branches start from the reply's data object, but the WeChat branch
                    // reparses the whole payData into PayWxInfo instead.
                    JSONObject jsonObject = new JSONObject(payData).getJSONObject("data");
                    if (payStyle.equals("ALIPAY")) {
                        Gson gson = new Gson();
                        aliInfo = gson.fromJson(jsonObject.getString("paymentInfo"), PayAliInfo.DataBean.PaymentInfoBean.class);
                        String sign = aliInfo.getSign();
                        try {
                            // The sign is URL-encoded as UTF-8 before it is quoted into payInfo;
                            // if encoding fails, the raw sign is kept.
                            sign = URLEncoder.encode(sign, "UTF-8");
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                        // payInfo is getOrderInfo's quoted key=value list, followed by sign and
                        // sign_type appended in the same quoted style.
                        final String payInfo = getOrderInfo() + "&sign=" + "\"" + sign + "\"" + "&sign_type=" + "\"" + aliInfo.getSignType() + "\"";


                        Log.d("PayVipActivity", payInfo);
                        Runnable payRunnable = new Runnable() {
                            @Override
                            public void run() {
                                PayTask alipay = new PayTask(TaoDingActivity.this);
                                String result = alipay.pay(payInfo, true);
                                Message msg = new Message();
                                msg.what = 1;
                                msg.obj = result;
                                mHandler.sendMessage(msg);
                            }
                        };
                        // PayTask.pay blocks until the Alipay flow ends, so it runs on a new
                        // thread and posts its result string to mHandler as what 1.
                        new Thread(payRunnable).start();
                    } else {
                        Runnable payRunnable = new Runnable() {
                            @Override
                            public void run() {
                                Gson gson = new Gson();
                                // Creates and registers the WeChat API with APP_ID, then copies
                                // partnerId, prepayId, nonceStr, timeStamp and sign from the reply
                                // into a PayReq; packageValue is the fixed Sign=WXPay.
                                final IWXAPI msgApi = WXAPIFactory.createWXAPI(TaoDingActivity.this, APP_ID, true);
                                msgApi.registerApp(APP_ID);
                                wxInfo = gson.fromJson(payData, PayWxInfo.class);
                                Log.d(TAG, "getPay: " + OrderID);
                                // Saves the item name and order id under TAO_PAY_NAME and
                                // TAO_PAY_ID before sending; unlike the Alipay branch, nothing is
                                // posted to mHandler.
                                PreferencesUtils.putString(TaoDingActivity.this, "TAO_PAY_NAME", taoBean.getServicingName());
                                PreferencesUtils.putString(TaoDingActivity.this, "TAO_PAY_ID", OrderID);
                                PayReq request = new PayReq();
                                request.appId = APP_ID;
                                request.partnerId = wxInfo.getData().getPaymentInfo().getPartnerid();
                                request.prepayId = wxInfo.getData().getPaymentInfo().getPrepayid();
                                request.packageValue = "Sign=WXPay";
                                request.nonceStr = wxInfo.getData().getPaymentInfo().getNoncestr();
                                request.timeStamp = wxInfo.getData().getPaymentInfo().getTimestamp();
                                request.sign = wxInfo.getData().getPaymentInfo().getSign();
                                msgApi.sendReq(request);
                            }
                        };
                        new Thread(payRunnable).start();

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                try {
                    // For any non-200 code, the server's message field is shown as a toast.
                    String message = new JSONObject(payData).getString("message");
                    Toast.makeText(TaoDingActivity.this, "" + message, Toast.LENGTH_SHORT).show();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    };

    /**
     * 支付接口
     */
    private void getPayCode(String orderId) {

        // Sets ISORDER to true before the request, then posts payType, orderId and payableAmount
        // (allPrice as decimal text, for example 198.0). The single obtained Message is sent once
        // from the callback, with what 200 when code is 200 and 6 for any other code. A network
        // failure or an unparsable body sends nothing.
        final Message message = Message.obtain();
        PreferencesUtils.putBoolean(TaoDingActivity.this, "ISORDER", true);
        String token = PreferencesUtils.getString(TaoDingActivity.this, "x-auth-token");
        OkHttpClient client = new OkHttpClient();
        RequestBody body = new FormEncodingBuilder()
                .add("payType", payStyle)
                .add("orderId", orderId)
                .add("payableAmount", allPrice + "")
                .build();
        Request request = new Request.Builder()
                .url("http://api.example:81/deal/user/order/repair/pay.service")
                .addHeader("x-auth-token", token)
                .post(body)
                .build();
        client.newCall(request).enqueue(new com.squareup.okhttp.Callback() {
            @Override
            public void onFailure(Request request, IOException e) {
            }

            @Override
            public void onResponse(Response response) throws IOException {
                // payData is assigned before the message is sent, so handler reads this reply's
                // body.
                payData = response.body().string();
                Log.d(TAG, "onResponse: " + payData);
                if (creatDiaolog.isShowing()) {
                    creatDiaolog.dismiss();
                }
                try {
                    JSONObject jsonObject = new JSONObject(payData);
                    int code = jsonObject.getInt("code");
                    if (code == 200) {
                        message.what = 200;
                        handler.sendMessage(message);

                    } else {
                        message.what = 6;
                        handler.sendMessage(message);

                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });
    }

    /*
     *float数据保留小数点后两位（四舍五入）
     */
    public float forfloat(float f) {
        // Rounds to two decimals: 12.346 becomes 1234.6, Math.round gives 1235, and dividing back
        // gives 12.35. Inputs above about 21474836.47 clamp, because Math.round(float) returns an
        // int.
        return Math.round(f * 100.0F) / 100.0F;
    }


    /***
     *  将返回的数据拼接成支付宝认为的字符串
     */
    private String getOrderInfo() {
        // Requires aliInfo, which handler assigns just before calling this; the fields are joined
        // as key="value" pairs in a fixed order.
        String orderInfo = "partner=" + "\"" + aliInfo.getPartner() + "\"";        //合作者身份ID
        orderInfo += "&seller_id=" + "\"" + aliInfo.getSellerid() + "\"";          //收款支付宝账号
        orderInfo += "&out_trade_no=" + "\"" + aliInfo.getOuttradeno() + "\"";      //商户网站唯一订单号
        orderInfo += "&subject=" + "\"" + aliInfo.getSubject() + "\"";              //商品标题
        orderInfo += "&body=" + "\"" + aliInfo.getBody() + "\"";                    //商品的描述信息
        // total_fee is formatted with two decimals in the default locale, for example 198.0
        // becomes 198.00.
        orderInfo += "&total_fee=" + "\"" + String.format(Locale.getDefault(), "%.2f", aliInfo.getTotalfee()) + "\"";  //交易金额

        orderInfo += "&notify_url=" + "\"" + aliInfo.getNotifyurl() + "\"";        //服务器异步通知页面路径
        orderInfo += "&service=" + "\"" + aliInfo.getService() + "\"";                       //接口名称
        orderInfo += "&payment_type=" + "\"" + aliInfo.getPaymenttype() + "\"";               //支付类型
        orderInfo += "&_input_charset=" + "\"" + aliInfo.getInputcharset() + "\"";            //参数编码
        orderInfo += "&it_b_pay=" + "\"" + aliInfo.getItbpay() + "\"";        //未付款交易的超时时间
        orderInfo += "&show_url=" + "\"" + aliInfo.getShowurl() + "\"";


        Log.d("PayVipActivity", orderInfo);
        return orderInfo;
    }


    /**
     * 支付宝回调
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // msg.obj is the raw string from PayTask.pay; PayResult parses it, and
                    // resultStatus selects the branch.
                    PayResult payResult = new PayResult((String) msg.obj);
                    payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // On success the vip preference is set to 1 and the order is passed to
                        // prodToBindAddr.
                        PreferencesUtils.putString(TaoDingActivity.this, "vip", "1");
                        Toast.makeText(TaoDingActivity.this, "支付成功", Toast.LENGTH_SHORT)
                                .show();
                        TurtleApi.prodToBindAddr(TaoDingActivity.this, OrderID, new StringCallback() {
                            @Override
                            public void onError(Call call, Exception e) {


                            }

                            @Override
                            public void onResponse(String response) {
                                Log.d(TAG, "onResponse: " + response);
                                try {
                                    JSONObject jsonObject = new JSONObject(response);
                                    JSONObject data = jsonObject.getJSONObject("data");
                                    JSONArray rows = data.getJSONArray("rows");

                                    // The success dialog and finish are reached only when the
                                    // reply parses with data and rows; otherwise the activity
                                    // stays open.
                                    JUIHelp.SHOWSuccessTC(TaoDingActivity.this, taoBean);
                                    TaoDingActivity.this.finish();
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }


                            }
                        });
                    } else if (TextUtils.equals(resultStatus, "8000")) {
                        // 判断resultStatus 为“8000”则代表支付结果确认中
                        Toast.makeText(TaoDingActivity.this, "支付结果确认中", Toast.LENGTH_SHORT)
                                .show();
                    } else {
                        // 支付失败
                        Toast.makeText(TaoDingActivity.this, "支付失败", Toast.LENGTH_SHORT)
                                .show();
                    }
                    break;
                // Case 6 only shows a cancel toast; the pay-request failure path posts what 6 to
                // handler, not to this handler.
                case 6:
                    Toast.makeText(TaoDingActivity.this, "支付取消", Toast.LENGTH_SHORT).show();
                    break;
                default:
                    break;
            }
        }
    };


}
