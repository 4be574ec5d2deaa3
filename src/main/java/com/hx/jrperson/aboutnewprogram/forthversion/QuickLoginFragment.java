/*
 * Drives a phone-number quick-login screen: the user types an 11-digit number, asks for an SMS
 * code, then submits the number and code to log in. sendValidCode chains four asynchronous HTTP
 * calls, each started from the previous response: fetch a token value, check the number twice,
 * then request the SMS. The calls pass results along through the phone and phoneId fields. An SMS
 * content observer posts received codes to mHandler, which fills the code box, and a Runnable on
 * handler runs a 60-second countdown on the send button. On a 200 login reply, clicLoginBtn stores
 * session values, sets a JPush alias and tags, and opens MainActivity.
 */
package com.hx.jrperson.aboutnewprogram.forthversion;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.google.gson.Gson;
import com.hx.jrperson.R;
import com.hx.jrperson.bean.entity.LoginEntity;
import com.hx.jrperson.controller.OkHttpClientManager;
import com.hx.jrperson.news.SmsObserver;
import com.hx.jrperson.ui.activity.MainActivity;
import com.hx.jrperson.ui.activity.PhoneIdEntity;
import com.hx.jrperson.ui.activity.SMSEntity;
import com.hx.jrperson.utils.JrUtils;
import com.hx.jrperson.utils.common.util.PreferencesUtils;
import com.hx.jrperson.views.WaittingDiaolog;
import com.squareup.okhttp.Call;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * getLayout, initView and initData are overridden hooks of AbsBaseFragment; findView, context and
 * sp are used here without being declared, so they come from the superclass.
 */
public class QuickLoginFragment  extends  AbsBaseFragment implements View.OnClickListener{
    public QuickLoginFragment() {
    }
    /**
     * 登录按钮
     */
    private Button QuickloginBtn;
    /**
     * 手机的编辑框
     */
    private EditText QuickloginInputPhoneET;
    /**
     * 验证码编辑框
     */
    private EditText loginInputValidCodeET;
    /**
     * 加载中的框框
     */
    private WaittingDiaolog QuickloginDialog;
    /**
     * Send-code button; the countdown Runnable also shows the remaining seconds on it and locks it
     * while counting.
     */
    private Button QuickLogin_sendMessageBtn;
    /**
     * Runs the countdown; it is created with the fragment, so it posts to the thread that
     * constructed the fragment.
     */
    private Handler handler = new Handler();
    /**
     * Seconds left in the countdown; the Runnable decrements it once per tick and sets it back to
     * 60 when it reaches 0.
     */
    private int time = 60;

    @Override
    protected int getLayout() {
        return R.layout.fragment_quicklogin;
    }

    @Override
    protected void initView() {
        QuickloginBtn = findView(R.id.RegisterloginBtn);
        QuickloginInputPhoneET = findView(R.id.RegisterloginInputPhoneET);
        // The code field is looked up by the layout id RegisterloginInputPswET, so the layout must
        // define that id.
        loginInputValidCodeET = findView(R.id.RegisterloginInputPswET);
        QuickLogin_sendMessageBtn = findView(R.id.QuickLogin_sendMessageBtn);
        mObserver = new SmsObserver(getContext(), mHandler);
        Uri uri = Uri.parse("content://sms");
        getContext().getContentResolver().registerContentObserver(uri, true, mObserver);
    }

    @Override
    protected void initData() {
        QuickloginBtn.setOnClickListener(this);
        QuickLogin_sendMessageBtn.setOnClickListener(this);
        loginInputValidCodeET.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The Done key on the code keyboard submits exactly as the login button does.
                // Returning true consumes the action so the IME does not handle it again.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    clicLoginBtn();
                    //隐藏软键盘
                    InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                    return true;
                }
                return false;
            }
        });

    }

    /**
     * One Toast instance is reused by showToast, so a new message replaces the text on screen
     * instead of queueing another toast.
     */
    private Toast toast;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.RegisterloginBtn:
                clicLoginBtn();
                break;
            case R.id.QuickLogin_sendMessageBtn:
                sendValidCode();
                break;
        }
    }

    //发送短信验证码
    private String phoneId1;
    /**
     * phoneId1 comes from the first response and is sent as the x-auth-token header on all three
     * later requests. phoneId2 and phoneId3 are read from the first and second existence checks.
     */
    private String phoneId2;
    private String phoneId3;

    private void sendValidCode() {
        hideInput(context, QuickloginInputPhoneET);
        // The number must be exactly 11 characters before the format check runs; any other length
        // gets the "enter 11 digits" toast in the else branch.
        if (QuickloginInputPhoneET.getText().length() == 11) {
            if (!JrUtils.isMobileNO(QuickloginInputPhoneET.getText().toString())) {
                showToast("手机号格式不正确");
                return;
            }
            // The countdown starts as soon as the number passes validation, before any request
            // answers, so the button stays locked for the full 60 seconds even if a request fails.
            handler.post(runnable);
            // Kept in a field because the nested callbacks read it later on background threads;
            // the countdown's final tick also overwrites it.
            phone = QuickloginInputPhoneET.getText().toString().trim();

            OkHttpClient wordbook = new OkHttpClient();
            final Request wordbookTagId = new Request.Builder()
                    .url("http://server.example:81/wordbook/wordbookTagId.wordbook")
                    .build();
            Call call2 = wordbook.newCall(wordbookTagId);
            // OkHttp runs these callbacks on a background thread, which is why every toast below
            // goes through parentActivity.runOnUiThread.
            call2.enqueue(new Callback() {
                @Override
                public void onFailure(Request request, IOException e) {

                }

                @Override
                public void onResponse(Response response) throws IOException {
                    Gson gson2 = new Gson();
                    String instantiationJson2 = response.body().string();
                    PhoneIdEntity phoneIdEntity = gson2.fromJson(instantiationJson2, PhoneIdEntity.class);
                    phoneId1 = phoneIdEntity.getData().getModel();
                    Log.d("QuickLoginFragment", phoneId1 + "+1");


                    OkHttpClient okHttpClient2 = new OkHttpClient();
                    RequestBody body2 = new FormEncodingBuilder()
                            .add("username", phone)
                            .add("phoneId", phoneId1)
                            .build();
                    final Request request2 = new Request.Builder().url("http://server.example:81/vail/userIsExist.open")
                            .addHeader("x-auth-token", phoneId1)
                            .post(body2)
                            .build();
                    Call call1 = okHttpClient2.newCall(request2);
                    call1.enqueue(new Callback() {
                        @Override
                        public void onFailure(Request request, IOException e) {
                            parentActivity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(context, "网络错误", Toast.LENGTH_SHORT).show();
                                }
                            });
                        }

                        @Override
                        public void onResponse(Response response) throws IOException {
                            String instantiationJson = response.body().string();
                            Gson gson = new Gson();
                            LoginUsableEntity loginUsableEntity = gson.fromJson(instantiationJson, LoginUsableEntity.class);
                            // Only the model string "true" continues the chain; any other value
                            // shows the "account not registered" toast.
                            if (loginUsableEntity.getData().getModel().equals("true")) {
                                phoneId2 = loginUsableEntity.getData().getPhoneId();
                                Log.d("QuickLoginFragment", phoneId2 + "+2");

                                // Second existence check: the same endpoint and username, but
                                // phoneId is now the value from the first check, while the header
                                // still carries phoneId1.
                                OkHttpClient okHttpClient2 = new OkHttpClient();
                                RequestBody body2 = new FormEncodingBuilder()
                                        .add("username", phone)
                                        .add("phoneId", phoneId2)
                                        .build();

                                final Request request2 = new Request.Builder().url("http://server.example:81/vail/userIsExist.open")
                                        .addHeader("x-auth-token", phoneId1)
                                        .post(body2)
                                        .build();
                                Call call = okHttpClient2.newCall(request2);
                                call.enqueue(new Callback() {
                                    @Override
                                    public void onFailure(Request request, IOException e) {

                                    }

                                    @Override
                                    public void onResponse(Response response) throws IOException {
                                        String instantiationJson2 = response.body().string();
                                        Gson gson2 = new Gson();
                                        LoginUsableEntity loginUsableEntity2 = gson2.fromJson(instantiationJson2, LoginUsableEntity.class);

                                        // A "true" model here triggers the SMS request, using
                                        // phoneId3 from this response; any other value ends the
                                        // chain without a message.
                                        if (loginUsableEntity2.getData().getModel().equals("true")) {
                                            phoneId3 = loginUsableEntity2.getData().getPhoneId();
                                            Log.d("QuickLoginFragment", phoneId3 + "+3");
                                            // Records the number for which an SMS is being
                                            // requested.
                                            messagePhone = phone;
                                            OkHttpClient okHttpClient3 = new OkHttpClient();
                                            RequestBody requestBody3 = new FormEncodingBuilder()
                                                    .add("phone", phone)
                                                    .add("phoneId", phoneId3)
                                                    .build();
                                            Request request1 = new Request.Builder()
                                                    .url("http://server.example:81/sms/quick-login.open")
                                                    .addHeader("x-auth-token", phoneId1)
                                                    .post(requestBody3)
                                                    .build();
                                            Call call = okHttpClient3.newCall(request1);
                                            call.enqueue(new Callback() {
                                                @Override
                                                public void onFailure(Request request, IOException e) {


                                                }

                                                @Override
                                                public void onResponse(Response response) throws IOException {
                                                    String string = response.body().string();
                                                    Log.d("QuickLoginFragment", string);
                                                    Gson gson1 = new Gson();
                                                    SMSEntity smsEntity = gson1.fromJson(string, SMSEntity.class);
                                                    // Only response code 200 produces the "SMS sent"
                                                    // toast; other codes end silently.
                                                    if (smsEntity.getCode() == 200) {
                                                        parentActivity.runOnUiThread(new Runnable() {
                                                            @Override
                                                            public void run() {
                                                                Toast.makeText(context, "短信发送成功", Toast.LENGTH_SHORT).show();
                                                            }
                                                        });
                                                    }
                                                }
                                            });
                                        }
                                    }
                                });
                            } else {
                                parentActivity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Toast.makeText(context, "此账号未注册", Toast.LENGTH_SHORT).show();
                                    }
                                });
                            }
                        }
                    });
                }
            });


        } else {
            showToast("请输入11位手机号");
        }
    }

    /**
     * Submits the login: first checks the phone format, then that neither field is empty, and only
     * then shows the waiting dialog and posts the request.
     */
    private void clicLoginBtn() {
        String phone = QuickloginInputPhoneET.getText().toString().trim();
        String validCode = loginInputValidCodeET.getText().toString().trim();
        if (!JrUtils.isMobileNO(phone)) {
            showToast("手机号格式不正确");
            return;

        }
        if (phone.equals("") || validCode.equals("")) {
            showToast("用户名或验证码不能为空");
        } else {
            // A new dialog is built for each attempt, and every branch of the callback dismisses
            // it.
            QuickloginDialog = new WaittingDiaolog(context);
            QuickloginDialog.show();
            String token = PreferencesUtils.getString(context, "x-auth-token");
            String registrationId = PreferencesUtils.getString(context, "registrationId");
            Map<String, String> params = new HashMap<>();
            params.put("username", phone);
            params.put("validCode", validCode);
            params.put("registrationId", registrationId);
            // A missing stored token is sent as an empty string; registrationId is passed exactly
            // as read, even when null.
            params.put("x-auth-token", token == null ? "" : token);
            OkHttpClientManager.postAsyn("http://server.example:81/quick-login.open", context, new OkHttpClientManager.ResultCallback<LoginEntity>() {
                @Override
                public void onError(Request request, Exception e) {
                    QuickloginDialog.dismiss();
                    showToast("网络错误");
                }

                @Override
                public void onResponse(LoginEntity response) {
                    if (response.getCode() == 200) {
                        QuickloginDialog.dismiss();
                        showToast("登录成功");
                        // Broadcasts an order-refresh request so receivers listening on this
                        // action can reload their order list.
                        Intent intent = new Intent("com.example.dllo.broadcast.reflushYourOrder");
                        intent.putExtra("order", "刷新当前菜单");
                        context.sendBroadcast(intent);
                        // 恢复极光推送
                        JPushInterface.resumePush(context);

                        // Session state written for the rest of the app: login flag, phone, token,
                        // VIP and Ajd levels (converted to strings), and later userId.
                        PreferencesUtils.putBoolean(context, "isLogin", true);
                        PreferencesUtils.putString(context, "phone", phone);
                        PreferencesUtils.putString(context, "x-auth-token", response.getToken());
                        PreferencesUtils.putString(context, "vip", response.getVipLevel() + "");
                        PreferencesUtils.putString(context, "isAjdUser", response.getAjdLevel() + "");
                        // The token is also written to sp under the key "token"; commit writes
                        // synchronously before login continues.
                        SharedPreferences.Editor edit = sp.edit();
                        edit.putString("token", response.getToken());
                        edit.commit();


                        PreferencesUtils.putString(context, "userId", response.getUserId());

                        // The tag set holds one entry, "USER"; it goes to JPush with the user id
                        // as the alias.
                        List<String> list = new ArrayList<String>();
                        list.add("USER");     // 作为用户
                        tags = new HashSet<>();
                        for (int i = 0; i < list.size(); i++) {
                            tags.add(list.get(i));
                        }
                        //调用JPush API设置Tag
                        JPushInterface.setAliasAndTags(context, response.getUserId(), tags, mAliasCallback);


                        // Starting MainActivity and finishing the host activity removes the login
                        // screen from the back stack.
                        Intent intent2 = new Intent(parentActivity, MainActivity.class);
                        parentActivity.startActivity(intent2);
                        parentActivity.finish();

                    } else {
                        QuickloginDialog.dismiss();
                        // On a non-200 code, the server's message is shown as is.
                        showToast(response.getMessage());
                    }
                }
            }, params);
        }
    }

    /**
     * Creates the shared toast on first use; after that it only swaps the text and shows it again.
     */
    private void showToast(String s) {
        if (toast == null) {
            toast = Toast.makeText(context, s, Toast.LENGTH_SHORT);
            toast.show();
        } else {
            toast.setText(s);
            toast.show();
        }
    }

    /**
     * Field used to hand the tag set to JPush; it is replaced on each successful login.
     */
    private Set<String> tags;       // 存储用户标签

    // 设置用户Id的回调
    private final TagAliasCallback mAliasCallback = new TagAliasCallback() {
        @Override
        public void gotResult(int code, String alias, Set<String> tags) {
            String logs;
            switch (code) {
                case 0:
                    logs = "Set tag and alias success";
                    for (String tag : tags) {
                        logs += "====" + tag;
                    }
                    Log.i("qwer", logs);
                    break;

                case 6002:
                    logs = "Failed to set alias and tags due to timeout. Try again after 60s.";
                    Log.i("qwer", logs);
                    break;

                default:
                    logs = "Failed with errorCode = " + code;
                    Log.i("qwer", logs);
            }
        }
    };

    /**
     * Set in onAttach from getActivity(); the callbacks use it to reach the UI thread and to start
     * MainActivity.
     */
    Activity parentActivity;


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the registration in initView so the provider stops calling into this destroyed
        // fragment.
        getContext().getContentResolver().unregisterContentObserver(mObserver);
    }

    /**
     * Hides the keyboard using the window token of the given view; sendValidCode calls it with the
     * phone field.
     */
    private void hideInput(Context context, View view) {
        InputMethodManager manager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    private SmsObserver mObserver;
    /**
     * The what value mHandler accepts; msg.obj must then carry the code as a String.
     */
    public static final int MSG_RECEIVED_CODE = 1;
    private String messagePhone;
    private String phone;

    // 收到短信验证码后填入输入框
    private Handler mHandler = new Handler() {
        // Messages with any other what value are ignored.
        public void handleMessage(Message msg) {
            if (msg.what == MSG_RECEIVED_CODE) {
                String validCode = (String) msg.obj;
                loginInputValidCodeET.setText(validCode);
            }

        }
    };

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Captured at attach time so the network callbacks have an Activity to post to without
        // calling getActivity again.
        parentActivity = getActivity();
    }

    /**
     * Each tick shows time + "s", locks and greys the button, decrements time and re-posts itself
     * 1000 ms later. Started at 60, the run at 0 s shows "60s", the run at 59 s shows "1s" and
     * leaves time at 0, and the run at 60 s takes the else branch and resets.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            if (time > 0) {
                QuickLogin_sendMessageBtn.setText(time + "s");
                QuickLogin_sendMessageBtn.setClickable(false);
                // getResources needs the fragment attached, so the background color changes only
                // when isAdded() is true; the text and clickable state still change.
                if (isAdded()) {
                    QuickLogin_sendMessageBtn.setBackgroundColor(getResources().getColor(R.color.lightgray));
                }
                time--;
                handler.postDelayed(runnable, 1000);
            } else {
                time = 60;
                // When the countdown ends, the phone field is read again. The button is unlocked
                // and coloured only if it holds 11 characters; otherwise it stays locked and grey.
                phone = QuickloginInputPhoneET.getText().toString();
                if (phone.length() == 11) {
                    QuickLogin_sendMessageBtn.setClickable(true);
                    QuickLogin_sendMessageBtn.setText("验证");
                    if (isAdded()) {
                        QuickLogin_sendMessageBtn.setBackgroundColor(getResources().getColor(R.color.colorAccent));
                    }
                } else {
                    QuickLogin_sendMessageBtn.setClickable(false);
                    QuickLogin_sendMessageBtn.setText("验证");
                    if (isAdded()) {
                        QuickLogin_sendMessageBtn.setBackgroundColor(getResources().getColor(R.color.lightgray));
                    }
                }
            }

        }
    };

}
