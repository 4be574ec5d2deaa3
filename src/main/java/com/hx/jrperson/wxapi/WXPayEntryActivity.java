/*
 * Receives WeChat SDK results: onCreate and onNewIntent pass the intent to IWXAPI.handleIntent,
 * which calls onResp. For a pay result, onResp checks pending order ids in preferences in the
 * order PAY_ID, vip_PAY_ID, TAO_PAY_ID, 299_PAY_ID and handles only the first non-empty one. It
 * posts a SUCCESS, FAIL or CANCEL code for that order to a notify endpoint with the stored
 * x-auth-token, then shows a toast or follow-up screen and finishes. Those preference keys are the
 * state shared with the screens that start payments, and each pay branch empties its key so a
 * later callback does not reuse the id. If no key is set, nothing happens and the activity stays
 * open.
 */
package com.hx.jrperson.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.google.gson.Gson;
import com.hx.jrperson.aboutnewprogram.preferential.MyPostCardActivity;
import com.hx.jrperson.event.MessageEvent;
import com.hx.jrperson.news.JUIHelp;
import com.hx.jrperson.news.TurtleApi;
import com.hx.jrperson.news.Vipbean;
import com.hx.jrperson.newtao.TaoBean;
import com.hx.jrperson.utils.common.util.PreferencesUtils;
import com.hx.jrperson.views.baseView.BaseActivity;
import com.orhanobut.logger.Logger;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.IOException;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WXPayEntryActivity extends BaseActivity implements
        IWXAPIEventHandler {


    /**
     * SDK handle created in onCreate. onNewIntent relies on it already existing, so onCreate must
     * run first.
     */
    private IWXAPI api;
    String TAG = "WXPayEntryActivity";
    /**
     * Id of the order being reported, copied from whichever preference key onResp matched. It is
     * sent as the orderId form field.
     */
    private String OrderId;
    /**
     * Notify endpoint for the PAY_ID branch only, chosen from the ISORDER flag. The other branches
     * name the recharge endpoint directly.
     */
    private String url;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // handleIntent parses the launching intent and dispatches to onReq or onResp on this
        // activity, so result handling starts here on first launch.
        api = WXAPIFactory.createWXAPI(this, "WX_APP_ID_PLACEHOLDER");
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes getIntent() return the newest result intent before it is dispatched
        // again through the same handle.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    /**
     * Requests coming from WeChat are ignored; only responses are acted on.
     */
    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        Logger.d("onResp");
        // Read once and reused as the x-auth-token header of every inline notify post below.
        // recharge() reads its own copy.
        String token = PreferencesUtils.getString(this, "x-auth-token");

        // Only type 5 results go through the four order branches. Any other type falls to the else
        // at the end, which looks only at PAY_ID and vip_PAY_ID.
        if (resp.getType() == 5) {                 //微信支付的回调
            // PAY_ID is checked first, so if several keys are set only this branch runs and the
            // others stay pending.
            if (!PreferencesUtils.getString(this, "PAY_ID").equals("")) {
                int code = resp.errCode;
                OrderId = PreferencesUtils.getString(this, "PAY_ID");
                boolean isOrder = PreferencesUtils.getBoolean(this, "ISORDER");
                // ISORDER true sends the result to the pay-event endpoint and false to the
                // recharge-event endpoint. Each case of the switch below posts to whichever was
                // picked.
                if (isOrder) {
                    url = "http://pay.example:81/notify/api/v1/wxpay/pay-event.service";
                } else {
                    url = "http://pay.example:81/notify/api/v1/wxpay/recharge-event.service";
                }
                // errCode 0 posts SUCCESS and -1 posts FAIL. Any other value, for example -2,
                // falls to default and posts CANCEL.
                switch (code) {
                    case -1:                               //失败
                        // Fire-and-forget post: both OkHttp 2 callbacks are empty and run off the
                        // main thread, so the toast and finish below never wait for the server or
                        // learn its reply.
                        OkHttpClient client = new OkHttpClient();
                        RequestBody body = new FormEncodingBuilder()
                                .add("code", "FAIL")
                                .add("orderId", OrderId)
                                .build();
                        Request request = new Request.Builder()
                                .url(url)
                                .addHeader("x-auth-token", token)
                                .post(body)
                                .build();
                        client.newCall(request).enqueue(new Callback() {
                            @Override
                            public void onFailure(Request request, IOException e) {
                            }

                            @Override
                            public void onResponse(Response response) throws IOException {
                            }
                        });
                        // The failure toast shows the SDK's errStr text rather than a fixed
                        // message.
                        Toast.makeText(this, resp.errStr, Toast.LENGTH_SHORT).show();
                        finish();
                        // finish() does not end this method, so clearing PAY_ID after it still
                        // runs before the break.
                        PreferencesUtils.putString(WXPayEntryActivity.this, "PAY_ID", "");
                        break;
                    case 0:                               //支付成功
                        // The plain string "wx0" goes to EventBus subscribers on success and in
                        // the default case, but not on -1.
                        EventBus.getDefault().post("wx0");
                        OkHttpClient client3 = new OkHttpClient();
                        RequestBody body3 = new FormEncodingBuilder()
                                .add("code", "SUCCESS")
                                .add("orderId", OrderId)
                                .build();
                        Request request3 = new Request.Builder()
                                .url(url)
                                .addHeader("x-auth-token", token)
                                .post(body3)
                                .build();
                        client3.newCall(request3).enqueue(new Callback() {
                            @Override
                            public void onFailure(Request request, IOException e) {
                            }

                            @Override
                            public void onResponse(Response response) throws IOException {
                            }
                        });
                        // PAY_ID is cleared in every case of this switch, here before the toast,
                        // so a second callback for the same result finds the key empty.
                        PreferencesUtils.putString(WXPayEntryActivity.this, "PAY_ID", "");
                        Toast.makeText(this, "支付成功，请刷新后查看", Toast.LENGTH_SHORT).show();
                        finish();
                        break;
                    default:
                        // Any code other than 0 or -1 is posted as CANCEL and shown to the user as
                        // a failed payment.
                        EventBus.getDefault().post("wx0");
                        OkHttpClient client2 = new OkHttpClient();
                        RequestBody body2 = new FormEncodingBuilder()
                                .add("code", "CANCEL")
                                .add("orderId", OrderId)
                                .build();
                        Request request2 = new Request.Builder()
                                .url(url)
                                .addHeader("x-auth-token", token)
                                .post(body2)
                                .build();
                        client2.newCall(request2).enqueue(new Callback() {
                            @Override
                            public void onFailure(Request request, IOException e) {
                            }

                            @Override
                            public void onResponse(Response response) throws IOException {
                            }
                        });
                        PreferencesUtils.putString(WXPayEntryActivity.this, "PAY_ID", "");
                        Toast.makeText(this, "支付失败", Toast.LENGTH_SHORT).show();
                        finish();
                        break;
                }
            } else if (!PreferencesUtils.getString(this, "vip_PAY_ID").equals("")) {
                int code = resp.errCode;
                OrderId = PreferencesUtils.getString(this, "vip_PAY_ID");
                PreferencesUtils.putString(this, "vip_PAY_ID", "");//清空此次
                // vip_TIAOYE decides, on success, between the server lookup path and the direct
                // vip-screen path.
                boolean tiaoye = PreferencesUtils.getBoolean(this, "vip_TIAOYE");
                Log.d(TAG, "onResp: " + OrderId);
                switch (code) {
                    case -1:                               //失败
                        OkHttpClient client = new OkHttpClient();
                        RequestBody body = new FormEncodingBuilder()
                                .add("code", "FAIL")
                                .add("orderId", OrderId)
                                .build();
                        // The vip, TAO and 299 branches always use the recharge-event endpoint;
                        // ISORDER is not consulted.
                        Request request = new Request.Builder()
                                .url("http://pay.example:81/notify/api/v1/wxpay/recharge-event.service")
                                .addHeader("x-auth-token", token)
                                .post(body)
                                .build();
                        client.newCall(request).enqueue(new Callback() {
                            @Override
                            public void onFailure(Request request, IOException e) {

                            }

                            @Override
                            public void onResponse(Response response) throws IOException {

                            }
                        });

                        // JUIHelp.ShowVip runs, then a toast, then finish. The FAIL post above is
                        // not awaited.
                        JUIHelp.ShowVip(this);
                        Toast.makeText(this, "支付出现问题已取消~", Toast.LENGTH_SHORT).show();
                        finish();
                        break;
                    case 0:                               //支付成功
                        if (tiaoye) {
                            // With tiaoye set, no SUCCESS post is made here.
                            // TurtleApi.prodToBindAddr gets the order id, and the screen closes
                            // only from its onResponse, so onError leaves the activity open.
                            TurtleApi.prodToBindAddr(this, OrderId, new StringCallback() {
                                @Override
                                public void onError(Call call, Exception e) {

                                }

                                @Override
                                public void onResponse(String response) {
                                    Log.d(TAG, "onResponse: " + response);
                                    try {
                                        // Expects an object whose data.rows array holds the
                                        // purchase first. An empty rows array or a missing key
                                        // throws JSONException, which is only printed.
                                        JSONObject json = new JSONObject(response);
                                        JSONObject data = json.getJSONObject("data");
                                        JSONArray jsonArray = data.getJSONArray("rows");
                                        Vipbean vipbean = new Gson().fromJson(jsonArray.get(0).toString(), Vipbean.class);
                                        String vipProdId = vipbean.getVipProdId();
                                        String buyId = vipbean.getBuyId();
                                        Toast.makeText(WXPayEntryActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
                                        // This write happens only when parsing reached this point,
                                        // before JUIHelp.PAYSUCCESS receives vipProdId and buyId.
                                        PreferencesUtils.putString(WXPayEntryActivity.this, "vip", "1");   //设置为vip为 可进入状态
                                        JUIHelp.PAYSUCCESS(WXPayEntryActivity.this, vipProdId, buyId);

                                        // finish() sits inside the try, so a parse failure skips
                                        // it and the activity stays open.
                                        WXPayEntryActivity.this.finish();
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                        } else {
                            // Without tiaoye, success makes no network call: the vip flag is set,
                            // ShowVip runs and the activity finishes.
                            PreferencesUtils.putString(WXPayEntryActivity.this, "vip", "1");   //设置为vip为 可进入状态
                            JUIHelp.ShowVip(this);
                            finish();
                        }

                        break;
                    default:
                        // Codes other than 0 and -1 post CANCEL to the recharge endpoint, then
                        // follow the same ShowVip, toast and finish steps as the failure case.
                        OkHttpClient client2 = new OkHttpClient();
                        RequestBody body2 = new FormEncodingBuilder()
                                .add("code", "CANCEL")
                                .add("orderId", OrderId)
                                .build();
                        Request request2 = new Request.Builder()
                                .url("http://pay.example:81/notify/api/v1/wxpay/recharge-event.service")
                                .addHeader("x-auth-token", token)
                                .post(body2)
                                .build();
                        client2.newCall(request2).enqueue(new Callback() {
                            @Override
                            public void onFailure(Request request, IOException e) {

                            }

                            @Override
                            public void onResponse(Response response) throws IOException {

                            }
                        });

                        JUIHelp.ShowVip(this);
                        Toast.makeText(this, "支付失败", Toast.LENGTH_SHORT).show();
                        finish();
                        break;
                }
            } else if (!PreferencesUtils.getString(this, "TAO_PAY_ID").equals("")) {
                Log.d(TAG, "onResp:token");
                int code = resp.errCode;
                OrderId = PreferencesUtils.getString(this, "TAO_PAY_ID");
                PreferencesUtils.putString(this, "TAO_PAY_ID", "");//清空此次
                switch (code) {
                    case -1:                               //失败
                        // On -1 the user sees two toasts in turn: a fixed failure text, then
                        // resp.errStr.
                        Toast.makeText(this, "支付失败", Toast.LENGTH_SHORT).show();
                        OkHttpClient client = new OkHttpClient();
                        RequestBody body = new FormEncodingBuilder()
                                .add("code", "FAIL")
                                .add("orderId", OrderId)
                                .build();
                        Request request = new Request.Builder()
                                .url("http://pay.example:81/notify/api/v1/wxpay/recharge-event.service")
                                .addHeader("x-auth-token", token)
                                .post(body)
                                .build();
                        client.newCall(request).enqueue(new Callback() {
                            @Override
                            public void onFailure(Request request, IOException e) {

                            }

                            @Override
                            public void onResponse(Response response) throws IOException {
                            }
                        });

                        Toast.makeText(this, resp.errStr, Toast.LENGTH_SHORT).show();
                        finish();
                        break;
                    case 0:                               //支付成功
                        // Success is not posted to the notify endpoint here. prodToBindAddr runs,
                        // its reply is only logged, and the success dialog is built from stored
                        // data.
                        TurtleApi.prodToBindAddr(this, OrderId, new StringCallback() {
                            @Override
                            public void onError(Call call, Exception e) {

                            }

                            @Override
                            public void onResponse(String response) {
                                Log.d(TAG, "onResponse: " + response);
                                TaoBean taobean = new TaoBean();
                                // The TaoBean carries only the name read from TAO_PAY_NAME, and
                                // that key is not cleared here.
                                String name = PreferencesUtils.getString(WXPayEntryActivity.this, "TAO_PAY_NAME");
                                taobean.setServicingName(name);
                                Toast.makeText(WXPayEntryActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
                                JUIHelp.SHOWSuccessTC(WXPayEntryActivity.this, taobean);
                                WXPayEntryActivity.this.finish();
                            }
                        });
                        break;
                    default:
                        // Other non-zero codes post CANCEL, show a fixed failure toast and finish.
                        OkHttpClient client2 = new OkHttpClient();
                        RequestBody body2 = new FormEncodingBuilder()
                                .add("code", "CANCEL")
                                .add("orderId", OrderId)
                                .build();
                        Request request2 = new Request.Builder()
                                .url("http://pay.example:81/notify/api/v1/wxpay/recharge-event.service")
                                .addHeader("x-auth-token", token)
                                .post(body2)
                                .build();
                        client2.newCall(request2).enqueue(new Callback() {
                            @Override
                            public void onFailure(Request request, IOException e) {
                            }

                            @Override
                            public void onResponse(Response response) throws IOException {
                            }
                        });
                        Toast.makeText(this, "支付失败", Toast.LENGTH_SHORT).show();
                        finish();
                        break;
                }
            } else if (!PreferencesUtils.getString(this, "299_PAY_ID").equals("")) {             //变状态的
                int code = resp.errCode;
                OrderId = PreferencesUtils.getString(this, "299_PAY_ID");
                PreferencesUtils.putString(this, "299_PAY_ID", "");//清空此次
                switch (code) {
                    case 0:// 支付成功
                        // SUCCESS is posted, MessageEvent.WX goes to EventBus subscribers, and
                        // MyPostCardActivity opens with from=1 before this screen finishes.
                        recharge(OrderId, "SUCCESS");
                        EventBus.getDefault().post(MessageEvent.WX);
                        Intent intent = new Intent();
                        intent.setClass(this, MyPostCardActivity.class);
                        intent.putExtra("from", 1);
                        startActivity(intent);
                        finish();
                        break;
                    default:// 失败或取消
                        // Every non-zero code, -1 included, is reported as CANCEL in this branch;
                        // FAIL is never sent from it.
                        recharge(OrderId, "CANCEL");
                        Toast.makeText(this, "支付失败", Toast.LENGTH_SHORT).show();
                        finish();
                        break;
                }
            }
        } else {
            // Non-pay response types: a pending PAY_ID is only copied into OrderId, with no post,
            // toast or finish.
            if (!PreferencesUtils.getString(this, "PAY_ID").equals("")) {
                OrderId = PreferencesUtils.getString(this, "PAY_ID");
            } else if (!PreferencesUtils.getString(this, "vip_PAY_ID").equals("")) {
                // The vip case posts CANCEL, calls ShowVip, shows a toast and finishes. TAO_PAY_ID
                // and 299_PAY_ID are not checked for these types.
                OrderId = PreferencesUtils.getString(this, "vip_PAY_ID");
                OkHttpClient client1 = new OkHttpClient();
                RequestBody body1 = new FormEncodingBuilder()
                        .add("code", "CANCEL")
                        .add("orderId", OrderId)
                        .build();
                Request request1 = new Request.Builder()
                        .url("http://pay.example:81/notify/api/v1/wxpay/recharge-event.service")
                        .addHeader("x-auth-token", token)
                        .post(body1)
                        .build();
                client1.newCall(request1).enqueue(new Callback() {
                    @Override
                    public void onFailure(Request request, IOException e) {

                    }

                    @Override
                    public void onResponse(Response response) throws IOException {

                    }
                });                   //提交后台
                JUIHelp.ShowVip(WXPayEntryActivity.this);
                Toast.makeText(this, "支付失败", Toast.LENGTH_SHORT).show();
                finish();
            }
        }
    }

    /**
     * Posts a result code such as SUCCESS or CANCEL for an order to the recharge-event endpoint.
     * It reads the auth token itself, so callers pass only the order id and code.
     */
    private void recharge(String orderid, String code) {
        String token = PreferencesUtils.getString(this, "x-auth-token");
        OkHttpClient client = new OkHttpClient();
        RequestBody body = new FormEncodingBuilder()
                .add("code", code)
                .add("orderId", orderid)
                .build();
        Request request = new Request.Builder()
                .url("http://pay.example:81/notify/api/v1/wxpay/recharge-event.service")
                .addHeader("x-auth-token", token)
                .post(body)
                .build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Request request, IOException e) {
                //通知没送到: 此页已关闭, 不再提示
            }

            @Override
            public void onResponse(Response response) throws IOException {
                JSONObject resultobj;
                try {
                    // Runs on an OkHttp worker thread. The body is read once as a string and
                    // parsed, and its integer code is only logged. A missing code or a non-JSON
                    // body ends in a printed JSONException.
                    resultobj = new JSONObject(response.body().string());
                    Log.d(TAG, "rechange: " + resultobj.getInt("code"));
                    resultobj.getInt("code");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * onResume and onStop only log lifecycle steps; all result handling happens in onResp.
     */
    @Override
    protected void onResume() {
        super.onResume();
        Logger.d("wx==resume");
    }

    @Override
    protected void onStop() {
        super.onStop();
        Logger.d("wx==stop");

    }
}
