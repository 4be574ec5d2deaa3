/*
 * Hands a server payment reply to WeChat Pay or Alipay, depending on payType. Any other payType
 * value does nothing. The WeChat branch parses PayWxInfo, stores the order id and sends a PayReq;
 * its result arrives outside this class. The Alipay branch parses PayAliInfo and builds a quoted
 * key=value string with a URL-encoded sign. It then runs PayTask on a new thread and shows a toast
 * on the given activity, chosen from the returned resultStatus.
 */
package com.hx.jrperson.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.hx.jrperson.bean.entity.PayAliInfo;
import com.hx.jrperson.bean.entity.PayWxInfo;
import com.hx.jrperson.utils.alipay.PayResult;
import com.hx.jrperson.utils.common.util.PreferencesUtils;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Locale;

/**
 * 订单的第三方支付: 把下单支付 (repair/pay.service) 的回复交给微信或支付宝.
 * 调用方把它当作普通对象使用: new PayActivity().getPay(回复, context, "WECHAT"|"ALIPAY", activity).
 * 微信的结果回到 wxapi.WXPayEntryActivity (凭 PAY_ID), 支付宝的结果在这里提示.
 */
public class PayActivity {

    /**
     * The same id registers the app with the WeChat API and is set as appId on each request.
     */
    private static final String APP_ID = "WX_APP_ID_PLACEHOLDER";

    public void getPay(String payData, Context context, String payType, final Activity activity) {
        Gson gson = new Gson();
        // payType is compared exactly, so a lowercase or null value matches neither branch.
        if ("WECHAT".equals(payType)) {
            PayWxInfo wxInfo = gson.fromJson(payData, PayWxInfo.class);
            IWXAPI msgApi = WXAPIFactory.createWXAPI(context, APP_ID, true);
            msgApi.registerApp(APP_ID);
            // The order id is stored before sendReq because the result comes back in another
            // activity, which reads it from preferences.
            PreferencesUtils.putString(context, "PAY_ID", wxInfo.getData().getOrderId());
            PayReq request = new PayReq();
            request.appId = APP_ID;
            request.partnerId = wxInfo.getData().getPaymentInfo().getPartnerid();
            request.prepayId = wxInfo.getData().getPaymentInfo().getPrepayid();
            // packageValue is the fixed text Sign=WXPay; every other field is copied unchanged
            // from paymentInfo.
            request.packageValue = "Sign=WXPay";
            request.nonceStr = wxInfo.getData().getPaymentInfo().getNoncestr();
            request.timeStamp = wxInfo.getData().getPaymentInfo().getTimestamp();
            request.sign = wxInfo.getData().getPaymentInfo().getSign();
            msgApi.sendReq(request);
        } else if ("ALIPAY".equals(payType)) {
            PayAliInfo.DataBean.PaymentInfoBean aliInfo = gson.fromJson(payData, PayAliInfo.class).getData().getPaymentInfo();
            String sign = aliInfo.getSign();
            try {
                // The sign is URL-encoded as UTF-8. If encoding throws, the raw sign stays in
                // place.
                sign = URLEncoder.encode(sign, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            // Example: with sign s and sign type T, the order fields are followed by
            // &sign="s"&sign_type="T".
            final String payInfo = getOrderInfo(aliInfo) + "&sign=" + "\"" + sign + "\"" + "&sign_type=" + "\"" + aliInfo.getSignType() + "\"";
            // PayTask.pay blocks until the Alipay flow ends, so it runs on its own thread. The
            // true argument asks the SDK to show its loading view.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    PayTask alipay = new PayTask(activity);
                    final PayResult payResult = new PayResult(alipay.pay(payInfo, true));
                    // Toasts must be shown on the UI thread, so the result goes back through the
                    // given activity's runOnUiThread.
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // 判断resultStatus 为9000则代表支付成功
                            if (TextUtils.equals(payResult.getResultStatus(), "9000")) {
                                Toast.makeText(activity, "支付成功，请刷新后查看", Toast.LENGTH_SHORT).show();
                            } else if (TextUtils.equals(payResult.getResultStatus(), "8000")) {
                                Toast.makeText(activity, "支付结果确认中", Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(activity, "支付失败", Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                }
            }).start();
        }
    }

    /**
     * 将返回的数据拼接成支付宝认为的字符串
     */
    private String getOrderInfo(PayAliInfo.DataBean.PaymentInfoBean aliInfo) {
        // Each value is wrapped in double quotes, and the pairs are joined with & in this fixed
        // key order.
        String orderInfo = "partner=" + "\"" + aliInfo.getPartner() + "\"";
        orderInfo += "&seller_id=" + "\"" + aliInfo.getSellerid() + "\"";
        orderInfo += "&out_trade_no=" + "\"" + aliInfo.getOuttradeno() + "\"";
        orderInfo += "&subject=" + "\"" + aliInfo.getSubject() + "\"";
        orderInfo += "&body=" + "\"" + aliInfo.getBody() + "\"";
        // total_fee gets exactly two decimals; for example, 12.5 becomes 12.50.
        orderInfo += "&total_fee=" + "\"" + String.format(Locale.getDefault(), "%.2f", aliInfo.getTotalfee()) + "\"";
        orderInfo += "&notify_url=" + "\"" + aliInfo.getNotifyurl() + "\"";
        orderInfo += "&service=" + "\"" + aliInfo.getService() + "\"";
        orderInfo += "&payment_type=" + "\"" + aliInfo.getPaymenttype() + "\"";
        orderInfo += "&_input_charset=" + "\"" + aliInfo.getInputcharset() + "\"";
        orderInfo += "&it_b_pay=" + "\"" + aliInfo.getItbpay() + "\"";
        orderInfo += "&show_url=" + "\"" + aliInfo.getShowurl() + "\"";
        return orderInfo;
    }
}
