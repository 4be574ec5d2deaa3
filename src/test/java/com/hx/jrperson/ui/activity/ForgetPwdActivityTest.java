/*
 * Resets a password with an SMS code and then logs in with the new password, and also checks the
 * refusals along the way. The code is read from LoginRoutes.CODES by phone number, so the test
 * types exactly the code the server issued.
 */
package com.hx.jrperson.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.hx.jrperson.AppTest;
import com.hx.jrperson.R;
import com.hx.jrperson.stub.LoginRoutes;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class ForgetPwdActivityTest extends AppTest {

    private ForgetPwdActivity forget;

    /**
     * Types into a field of the current forget-password page, so forget must be set first.
     */
    private void type(int id, String text) {
        ((EditText) forget.findViewById(id)).setText(text);
    }

    @Test
    public void resetPasswordWithSmsCodeThenLogInWithIt() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.forgetPswTV).performClick();
        // The login page finishes itself when it opens the reset page.
        assertTrue(login.isFinishing());
        forget = next(login, ForgetPwdActivity.class);

        type(R.id.forgetPhoneET, "13800138000");
        forget.findViewById(R.id.forgetSendBtn).performClick();
        waitFor(() -> "短信发送成功".equals(ShadowToast.getTextOfLatestToast()));
        type(R.id.forgetCodeET, LoginRoutes.CODES.get("13800138000"));
        type(R.id.forgetPswET, "newpass");
        forget.findViewById(R.id.forgetSureBtn).performClick();
        // A successful reset finishes the page with a toast and then starts the login page.
        waitFor(() -> forget.isFinishing());
        assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());

        login = next(forget, LoginActivity.class);
        ((EditText) login.findViewById(R.id.loginInputPhoneET)).setText("13800138000");
        ((EditText) login.findViewById(R.id.loginInputPswET)).setText("newpass");
        login.findViewById(R.id.loginBtn).performClick();
        // A second variable is needed because login is reassigned above and the lambda needs an
        // effectively final one.
        LoginActivity loggingIn = login;
        waitFor(() -> loggingIn.isFinishing());
    }

    @Test
    public void unregisteredNumberWrongCodeAndEmptyFieldsAreRefused() throws Exception {
        forget = Robolectric.buildActivity(ForgetPwdActivity.class).setup().get();
        // An unregistered number is refused when sending the code.
        type(R.id.forgetPhoneET, "13900000000");
        forget.findViewById(R.id.forgetSendBtn).performClick();
        waitFor(() -> "此账号未注册".equals(ShadowToast.getTextOfLatestToast()));

        type(R.id.forgetPhoneET, "13800138000");
        // Empty code and password are refused at once, without a wait, so this check runs before
        // any request. A wrong code is refused only after the server answers.
        forget.findViewById(R.id.forgetSureBtn).performClick();
        assertEquals("验证码或密码不能为空", ShadowToast.getTextOfLatestToast());
        type(R.id.forgetCodeET, "000000");
        type(R.id.forgetPswET, "newpass");
        forget.findViewById(R.id.forgetSureBtn).performClick();
        waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
    }
}
