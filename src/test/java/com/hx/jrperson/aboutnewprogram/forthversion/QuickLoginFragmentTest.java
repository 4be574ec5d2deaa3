/*
 * Tests SMS-code login on the quick-login tab of LoginActivity against the stub server, whose
 * LoginRoutes.CODES holds the code for each phone. openQuickLogin opens the screen, switches tab,
 * fills the phone and returns the send button. Tests then drive the send and login buttons and
 * wait for toasts, finishing and started activities. Failures.dropConnection and heldInLoop check
 * that failed requests show a network error and leave no thread of the fragment held. The Inbox
 * provider answers sms queries with one code message, so a content change can fill the code field.
 */
package com.hx.jrperson.aboutnewprogram.forthversion;

import static com.hx.jrperson.Failures.dropConnection;
import static com.hx.jrperson.Failures.heldInLoop;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Looper;
import android.widget.Button;
import android.widget.EditText;

import com.hx.jrperson.AppTest;
import com.hx.jrperson.R;
import com.hx.jrperson.stub.LoginRoutes;
import com.hx.jrperson.stub.StubServer;
import com.hx.jrperson.ui.activity.LoginActivity;
import com.hx.jrperson.ui.activity.MainActivity;
import com.hx.jrperson.utils.common.util.PreferencesUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

public class QuickLoginFragmentTest extends AppTest {

    private LoginActivity login;

    private EditText field(int id) {
        return (EditText) login.findViewById(id);
    }

    /**
     * Idling the main looper lets the tab switch finish before the phone field of the quick-login
     * fragment is looked up.
     */
    private Button openQuickLogin(String phone) {
        login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.quickLoginTab).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        field(R.id.RegisterloginInputPhoneET).setText(phone);
        return (Button) login.findViewById(R.id.QuickLogin_sendMessageBtn);
    }

    @Test
    public void requestSmsCodeThenLogInWithIt() throws Exception {
        Button send = openQuickLogin("13800138000");
        // Right after the click the button reads 60s and is not clickable, before the server has
        // answered the SMS request.
        send.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("60s", send.getText().toString());
        assertFalse(send.isClickable());
        waitFor(() -> "短信发送成功".equals(ShadowToast.getTextOfLatestToast()));

        // Types the code the stub server recorded for this phone, so the login succeeds.
        field(R.id.RegisterloginInputPswET).setText(LoginRoutes.CODES.get("13800138000"));
        login.findViewById(R.id.RegisterloginBtn).performClick();
        waitFor(() -> login.isFinishing());
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        assertTrue(PreferencesUtils.getBoolean(login, "isLogin"));
        assertEquals("1001", PreferencesUtils.getString(login, "userId"));
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());

        // Advancing 61 seconds of main-looper time runs out the 60-second countdown. The label
        // goes back to 验证, the button is clickable again and its background is colorAccent once
        // more.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals("验证", send.getText().toString());
        assertTrue(send.isClickable());
        assertEquals(login.getResources().getColor(R.color.colorAccent), ((ColorDrawable) send.getBackground()).getColor());
    }

    @Test
    public void unregisteredNumberBadPhoneAndWrongCodeAreRefused() throws Exception {
        // A 10-digit number is refused locally without a wait; an 11-digit number the server does
        // not know needs its reply.
        Button send = openQuickLogin("1380013800");
        send.performClick();
        assertEquals("请输入11位手机号", ShadowToast.getTextOfLatestToast());
        field(R.id.RegisterloginInputPhoneET).setText("13900000000");
        send.performClick();
        waitFor(() -> "此账号未注册".equals(ShadowToast.getTextOfLatestToast()));

        // The code field is still empty, so login is refused locally. 000000 then reaches the
        // server and is refused as a wrong code.
        field(R.id.RegisterloginInputPhoneET).setText("13800138000");
        login.findViewById(R.id.RegisterloginBtn).performClick();
        assertEquals("用户名或验证码不能为空", ShadowToast.getTextOfLatestToast());
        field(R.id.RegisterloginInputPswET).setText("000000");
        login.findViewById(R.id.RegisterloginBtn).performClick();
        waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());
    }

    @Test
    public void aFailedOrNegativeNumberCheckShowsWhyAndFreesItsThread() throws Exception {
        // The first click gets a negative existence reply, the second a dropped connection. Each
        // must show its toast and leave no thread of the fragment held.
        Button send = openQuickLogin("13900000000");
        send.performClick();
        waitFor(() -> "此账号未注册".equals(ShadowToast.getTextOfLatestToast()) && !heldInLoop(QuickLoginFragment.class));
        dropConnection("/vail/userIsExist.open");
        send.performClick();
        waitFor(() -> "网络错误".equals(ShadowToast.getTextOfLatestToast()) && !heldInLoop(QuickLoginFragment.class));
    }

    @Test
    public void leavingForPasswordLoginBeforeTheSmsReplyStillConfirmsTheCode() throws Exception {
        // Switching to the password tab before the SMS reply must not lose it; the success toast
        // still appears.
        openQuickLogin("13800138000").performClick();
        login.findViewById(R.id.normalLoginTab).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        waitFor(() -> "短信发送成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void leavingForPasswordLoginBeforeTheLoginReplyStillLogsIn() throws Exception {
        openQuickLogin("13800138000");
        // Sets the server's code to the typed one, so the only variable in this test is the tab
        // switch made while the request is out.
        LoginRoutes.CODES.put("13800138000", "386512");
        field(R.id.RegisterloginInputPswET).setText("386512");
        login.findViewById(R.id.RegisterloginBtn).performClick();
        login.findViewById(R.id.normalLoginTab).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        waitFor(() -> login.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aRefusedOrFailedLoginClosesTheSpinnerWithAMessage() throws Exception {
        openQuickLogin("13800138000");
        field(R.id.RegisterloginInputPswET).setText("123456");
        // First a 403 refusal with a message, then a dropped connection; both must close the
        // progress dialog.
        StubServer.route("/quick-login.open", req -> StubServer.fail(403, "账号已停用"));
        login.findViewById(R.id.RegisterloginBtn).performClick();
        waitFor(() -> "账号已停用".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        dropConnection("/quick-login.open");
        login.findViewById(R.id.RegisterloginBtn).performClick();
        waitFor(() -> "网络错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    /** The phone's inbox, with one code message. */
    public static class Inbox extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        /**
         * Returns the same single row with a body column whatever the uri, projection or
         * selection, so every inbox query sees one message containing 386512.
         */
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[]{"body"});
            cursor.addRow(new Object[]{"【真匠人】您的验证码是386512，5分钟内有效"});
            return cursor;
        }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    @Test
    public void arrivingSmsFillsTheCode() {
        // Registers Inbox under the sms authority and grants READ_SMS before the screen opens, so
        // the screen can read the inbox when notified.
        Robolectric.setupContentProvider(Inbox.class, "sms");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_SMS);
        openQuickLogin("13800138000");
        // A change on an inbox uri reaches the screen's observer, and idling runs its work, which
        // leaves 386512 in the code field.
        login.getContentResolver().notifyChange(Uri.parse("content://sms/inbox/1"), null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("386512", field(R.id.RegisterloginInputPswET).getText().toString());
    }
}
