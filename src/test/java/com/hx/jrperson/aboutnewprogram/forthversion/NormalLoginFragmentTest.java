/*
 * Tests password login on LoginActivity against the stub server. Each test opens a fresh screen,
 * fills phone and password and clicks login, then waits for the activity to finish or for a toast.
 * Success is checked through the stored preferences, the token StubServer knows, a Boolean posted
 * on the default EventBus and an order-refresh broadcast. Refusals are checked through toasts and
 * an activity that stays open.
 */
package com.hx.jrperson.aboutnewprogram.forthversion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.hx.jrperson.AppTest;
import com.hx.jrperson.R;
import com.hx.jrperson.stub.StubServer;
import com.hx.jrperson.ui.activity.LoginActivity;
import com.hx.jrperson.utils.common.util.PreferencesUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

public class NormalLoginFragmentTest extends AppTest {

    private LoginActivity login;
    /**
     * Last Boolean received from the default EventBus; it stays null unless this object was
     * registered when an event was posted.
     */
    private Boolean posted;

    @Subscribe
    public void onLogin(Boolean event) {
        posted = event;
    }

    /**
     * Builds a new activity on each call, so the fields of earlier calls in one test no longer
     * matter.
     */
    private void logIn(String phone, String password) {
        login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.loginInputPhoneET)).setText(phone);
        ((EditText) login.findViewById(R.id.loginInputPswET)).setText(password);
        login.findViewById(R.id.loginBtn).performClick();
    }

    @Test
    public void logInWithPasswordStoresTheUserAndClosesLogin() throws Exception {
        // Registered only around the successful login, so the posted event can be checked
        // afterwards.
        EventBus.getDefault().register(this);
        logIn("13800138000", "123456");
        waitFor(() -> login.isFinishing());
        // Unregistering once the screen finishes keeps this test object off the shared bus for
        // later tests.
        EventBus.getDefault().unregister(this);

        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        assertTrue(PreferencesUtils.getBoolean(login, "isLogin"));
        String token = PreferencesUtils.getString(login, "x-auth-token");
        assertEquals("1001", StubServer.TOKENS.get(token));
        assertEquals("1001", PreferencesUtils.getString(login, "userId"));
        assertEquals("13800138000", PreferencesUtils.getString(login, "phone"));
        // psw must read as an empty string, so the typed password is not kept.
        assertEquals("", PreferencesUtils.getString(login, "psw"));
        assertEquals("0", PreferencesUtils.getString(login, "vip"));
        assertEquals("0", PreferencesUtils.getString(login, "isAjdUser"));
        // The same token is also written to the config preferences file under the key token.
        assertEquals(token, login.getSharedPreferences("config", Context.MODE_PRIVATE).getString("token", null));
        assertEquals(Boolean.TRUE, posted);
        // Only the last broadcast is checked: it must ask the order screen to refresh its current
        // menu.
        List<Intent> sent = shadowOf(login.getApplication()).getBroadcastIntents();
        assertEquals("com.example.dllo.broadcast.reflushYourOrder", sent.get(sent.size() - 1).getAction());
        assertEquals("刷新当前菜单", sent.get(sent.size() - 1).getStringExtra("order"));
    }

    @Test
    public void switchingToQuickLoginBeforeTheReplyStillLogsIn() throws Exception {
        logIn("13800138000", "123456");
        // The tab switch happens while the login request is still out; the reply must still store
        // the login and finish the screen.
        login.findViewById(R.id.quickLoginTab).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        waitFor(() -> login.isFinishing());
        assertTrue(PreferencesUtils.getBoolean(login, "isLogin"));
    }

    @Test
    public void badPhoneEmptyPasswordAndWrongPasswordAreRefused() throws Exception {
        // A short phone and an empty password are refused before any request, so their toasts are
        // read at once. The wrong password needs the server's reply, hence the wait.
        logIn("1380013", "123456");
        assertEquals("手机号格式不正确", ShadowToast.getTextOfLatestToast());
        logIn("13800138000", "");
        assertEquals("用户名或密码不能为空", ShadowToast.getTextOfLatestToast());
        logIn("13800138000", "654321");
        waitFor(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());
        assertFalse(PreferencesUtils.getBoolean(login, "isLogin"));
    }

    @Test
    public void anyOtherRefusalClosesTheSpinnerWithTheServersMessage() throws Exception {
        // A 403 that is not a wrong-password reply must close the progress dialog, show the
        // server's message and keep the screen open.
        StubServer.route("/login.open", req -> StubServer.fail(403, "账号已停用"));
        logIn("13800138000", "123456");
        waitFor(() -> "账号已停用".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(login.isFinishing());
    }
}
