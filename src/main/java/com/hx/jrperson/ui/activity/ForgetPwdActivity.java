/*
 * Resets a password in two server calls that share the phone field. The send button asks for an
 * SMS code for that phone. The confirm button sends the phone, the code and the new password and,
 * on success, opens the login screen and closes this one. Both calls go through
 * OkHttpClientManager.postAsyn with a BaseEntity callback, where code 200 means success and any
 * other code shows the server message. Input is checked before each call, so a failed check never
 * reaches the network.
 */
package com.hx.jrperson.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.hx.jrperson.R;
import com.hx.jrperson.bean.entity.BaseEntity;
import com.hx.jrperson.controller.OkHttpClientManager;
import com.hx.jrperson.utils.JrUtils;
import com.hx.jrperson.utils.common.util.ToastUtils;
import com.squareup.okhttp.Request;

import java.util.HashMap;
import java.util.Map;

/**
 * 忘记密码：手机号收验证码，设置新密码后回到登录页
 */
public class ForgetPwdActivity extends AbsBaseActivity implements View.OnClickListener {

    private EditText forgetPhoneET, forgetCodeET, forgetPswET;

    @Override
    protected int getLayout() {
        return R.layout.activity_forget_pwd;
    }

    @Override
    protected void initView() {
        forgetPhoneET = findView(R.id.forgetPhoneET);
        forgetCodeET = findView(R.id.forgetCodeET);
        forgetPswET = findView(R.id.forgetPswET);
    }

    @Override
    protected void initData() {
        findView(R.id.forgetBack).setOnClickListener(this);
        findView(R.id.forgetSendBtn).setOnClickListener(this);
        findView(R.id.forgetSureBtn).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The phone is read and trimmed before the switch on every click, back included, because
        // both requests need it.
        String phone = forgetPhoneET.getText().toString().trim();
        switch (v.getId()) {
            case R.id.forgetBack:
                finish();
                break;
            case R.id.forgetSendBtn:
                // A number that fails isMobileNO stops here with a toast, and no request is sent.
                if (!JrUtils.isMobileNO(phone)) {
                    ToastUtils.show(this, "手机号格式不正确");
                    return;
                }
                // Only the phone is sent, and the reply only produces a toast. The screen keeps no
                // state about whether a code was sent.
                Map<String, String> params = new HashMap<>();
                params.put("phone", phone);
                OkHttpClientManager.postAsyn("http://server.example:81/sms/forget-pwd.open", this, new OkHttpClientManager.ResultCallback<BaseEntity>() {
                    @Override
                    public void onError(Request request, Exception e) {
                        ToastUtils.show(ForgetPwdActivity.this, "网络错误");
                    }

                    @Override
                    public void onResponse(BaseEntity response) {
                        // Code 200 shows the success text; any other code shows the server's
                        // message as it came.
                        ToastUtils.show(ForgetPwdActivity.this, response.getCode() == 200 ? "短信发送成功" : response.getMessage());
                    }
                }, params);
                break;
            case R.id.forgetSureBtn:
                // Both values are trimmed, so a password of only spaces counts as empty and is
                // refused. Spaces around a password are dropped before sending.
                String validCode = forgetCodeET.getText().toString().trim();
                String password = forgetPswET.getText().toString().trim();
                // The phone is checked again because the confirm button does not depend on the
                // send step having run first.
                if (!JrUtils.isMobileNO(phone)) {
                    ToastUtils.show(this, "手机号格式不正确");
                    return;
                }
                // Comparing with an empty string covers the trimmed case, so a blank entry of
                // either field blocks the request.
                if (validCode.equals("") || password.equals("")) {
                    ToastUtils.show(this, "验证码或密码不能为空");
                    return;
                }
                Map<String, String> resetParams = new HashMap<>();
                // The phone goes under the key username; the reset request names the account that
                // way.
                resetParams.put("username", phone);
                resetParams.put("validCode", validCode);
                resetParams.put("password", password);
                OkHttpClientManager.postAsyn("http://server.example:81/forget-pwd.open", this, new OkHttpClientManager.ResultCallback<BaseEntity>() {
                    @Override
                    public void onError(Request request, Exception e) {
                        ToastUtils.show(ForgetPwdActivity.this, "网络错误");
                    }

                    @Override
                    public void onResponse(BaseEntity response) {
                        // On success the login screen is started before finish, so the user lands
                        // on it. On failure the message is shown and the fields keep their text
                        // for another try.
                        if (response.getCode() == 200) {
                            ToastUtils.show(ForgetPwdActivity.this, "密码修改成功");
                            startActivity(new Intent(ForgetPwdActivity.this, LoginActivity.class));
                            finish();
                        } else {
                            ToastUtils.show(ForgetPwdActivity.this, response.getMessage());
                        }
                    }
                }, resetParams);
                break;
        }
    }
}
