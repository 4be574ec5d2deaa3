/*
 * Login screen fragment: initView finds the phone, password, button and forgot-password views, and
 * initData routes the button and the keyboard's Done key to clicLoginBtn. clicLoginBtn validates
 * the input, shows a waiting dialog and posts the credentials with the stored registrationId and
 * token. On code 200 it stores the login state, token and user details in preferences, registers a
 * JPush alias and tag, posts true on EventBus and finishes the hosting activity. Any other code
 * shows the server's message. A single Toast is reused for all messages.
 */
package com.hx.jrperson.aboutnewprogram.forthversion;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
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

import com.hx.jrperson.R;
import com.hx.jrperson.bean.entity.LoginEntity;
import com.hx.jrperson.controller.OkHttpClientManager;
import com.hx.jrperson.ui.activity.ForgetPwdActivity;
import com.hx.jrperson.utils.JrUtils;
import com.hx.jrperson.utils.common.util.PreferencesUtils;
import com.hx.jrperson.views.WaittingDiaolog;
import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;

public class NormalLoginFragment extends AbsBaseFragment implements View.OnClickListener {
    private Button loginBtn;
    private TextView forgetPswTV;
    private static final int send_msg_code = 0x101;
    private Handler handler = new Handler();
    private WaittingDiaolog loginDialog;
    private EditText loginInputPhoneET, loginInputPswET;
    //推荐别名、标签设置结果的回调
    private final TagAliasCallback mAliasCallback = new TagAliasCallback() {
        @Override
        public void gotResult(int code, String alias, Set<String> tags) {
            // Code 0 means success and logs every applied tag, 6002 is the timeout case, and any
            // other code only logs its number.
            String logs;
            switch (code) {
                case 0:
                    logs = "Set tag and alias success";
                    // With the one tag set after login, a success logs "Set tag and alias
                    // success====USER".
                    for (String s : tags) {
                        logs += ("====" + s);
                    }
                    Log.i("qwer", logs);
                    break;

                case 6002:
                    Log.i("qwer", "Failed to set alias and tags due to timeout. Try again after 60s.");
                    break;

                default:
                    logs = "Failed with errorCode = " + code;
                    Log.i("qwer", logs);
            }
        }
    };
    /**
     * This set is rebuilt on each successful login before it is handed to JPush.
     */
    private Set<String> tags;
    /**
     * The Toast is kept so showToast can replace the text of one Toast instead of stacking new
     * ones.
     */
    private Toast toast;


    @Override
    protected void initView() {
        loginBtn = findView(R.id.loginBtn);
        forgetPswTV = findView(R.id.forgetPswTV);
        loginInputPhoneET = findView(R.id.loginInputPhoneET);
        loginInputPswET = findView(R.id.loginInputPswET);

    }

    @Override
    protected void initData() {

        //设置监听事件
        loginBtn.setOnClickListener(this);
        forgetPswTV.setOnClickListener(this);

        // The keyboard's Done key on the password field submits the form just as the button does.
        loginInputPswET.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    clicLoginBtn();
                    InputMethodManager manager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                    // toggleSoftInput flips the keyboard state; after a Done action the keyboard
                    // is showing, so this hides it.
                    manager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                    // Returning true consumes Done; any other action returns false and keeps the
                    // default handling.
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_normallogin;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.loginBtn:
                clicLoginBtn();
                break;
            case R.id.forgetPswTV:
                Intent intent = new Intent(context, ForgetPwdActivity.class);
                // The login activity is finished before the reset-password screen starts, so Back
                // from that screen does not return here.
                getActivity().finish();
                startActivity(intent);
                break;
        }
    }

    public void clicLoginBtn() {

        // Both fields are trimmed, so a field holding only spaces counts as empty.
        final String loginName = loginInputPhoneET.getText().toString().trim();
        final String loginPassword = loginInputPswET.getText().toString().trim();

        // Validation stops at the first failing check and shows one toast; no request is sent
        // until both checks pass.
        if (!JrUtils.isMobileNO(loginName)) {
            showToast("手机号格式不正确");
            return;

        }
        if (loginName.equals("") || loginPassword.equals("")) {
            showToast("用户名或密码不能为空");
            return;
        } else {
            //网络请求，登陆
            loginDialog = new WaittingDiaolog(context);
            loginDialog.show();
            String token = PreferencesUtils.getString(context, "x-auth-token");
            String registrationId = PreferencesUtils.getString(context, "registrationId");
            Map<String, String> params = new HashMap<>();
            params.put("username", loginName);
            params.put("password", loginPassword);
            params.put("registrationId", registrationId);
            // A null stored token is sent as an empty string, so the parameter is always present.
            params.put("x-auth-token", token == null ? "" : token);
            // The post is asynchronous; the waiting dialog stays up until one of the two callbacks
            // dismisses it.
            OkHttpClientManager.postAsyn("http://login-server.example:81/login.open", context, new OkHttpClientManager.ResultCallback<LoginEntity>() {
                @Override
                public void onError(Request request, Exception e) {
                    // On a network error the dialog closes and no message is shown.
                    loginDialog.dismiss();
                }

                @Override
                public void onResponse(LoginEntity response) {//登陆有结果回调之后调用的方法

                    Log.d("NormalLoginFragment", "response:" + response);
                    // Only code 200 counts as success; for example, a 401 body goes to the else
                    // branch and its message is toasted.
                    if (response.getCode() == 200) {
                        loginDialog.dismiss();
                        showToast("登录成功");
                        Intent intent = new Intent("com.example.dllo.broadcast.reflushYourOrder");
                        intent.putExtra("order", "刷新当前菜单");
                        context.sendBroadcast(intent);
                        // Push delivery resumes once a user has logged in.
                        JPushInterface.resumePush(context);

                        PreferencesUtils.putBoolean(context, "isLogin", true);
                        PreferencesUtils.putString(context, "phone", loginName);
                        PreferencesUtils.putString(context, "psw", "");//不保存密码，清除以前保存的
                        PreferencesUtils.putString(context, "x-auth-token", response.getToken());
                        PreferencesUtils.putString(context, "vip", response.getVipLevel() + "");
                        PreferencesUtils.putString(context, "isAjdUser", response.getAjdLevel() + "");
                        // The token is also stored under "token" in the base class's config
                        // preferences; commit writes synchronously, before the activity is
                        // finished below.
                        SharedPreferences.Editor e = sp.edit();
                        e.putString("token", response.getToken());
                        e.commit();
                        PreferencesUtils.putString(context, "userId", response.getUserId());

                        //登陆后给用户设置别名和标签
                        final List<String> tagList = new ArrayList<String>();
                        // The list holds only "USER"; it is copied into a Set because
                        // setAliasAndTags takes a Set.
                        tagList.add("USER");
                        tags = new HashSet<String>();
                        for (int i = 0; i < tagList.size(); i++) {
                            tags.add(tagList.get(i));
                        }
                        // The user id becomes the push alias, and the result arrives later in
                        // mAliasCallback.
                        JPushInterface.setAliasAndTags(context, response.getUserId(), tags, mAliasCallback);
                        // Posts Boolean true on the default EventBus, reaching any subscriber
                        // registered for Boolean events.
                        EventBus.getDefault().post(true);
                        ((Activity) context).finish();
                    } else {
                        loginDialog.dismiss();
                        showToast(response.getMessage());
                    }

                }
            }, params);

        }
    }

    //Toast提示语封装
    private void showToast(String text) {
        // The first call creates the Toast. Later calls change its text and show it again, so
        // quick repeated messages replace each other instead of queuing.
        if (toast == null) {
            toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
            toast.show();
        } else {
            toast.setText(text);
            toast.show();
        }
    }
}
