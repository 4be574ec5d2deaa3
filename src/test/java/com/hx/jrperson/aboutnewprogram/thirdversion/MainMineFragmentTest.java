/*
 * Checks the "mine" tab of MainActivity under Robolectric: which screen each row starts, and how
 * the tab shows being logged in or out. openMine builds the main activity, clicks the last tab and
 * drains the main looper, so every test calls it before clickRow or any lookup through mine. The
 * first test starts logged out, logs in through a real LoginActivity, then pauses and resumes main
 * so the tab reloads before the rows are checked again. The second test writes a login straight
 * into preferences and checks that logout removes each stored value and resets the tab.
 */
package com.hx.jrperson.aboutnewprogram.thirdversion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.hx.jrperson.AppTest;
import com.hx.jrperson.R;
import com.hx.jrperson.aboutnewprogram.mywollet.RecordActivity;
import com.hx.jrperson.aboutnewprogram.preferential.MyPostCardActivity;
import com.hx.jrperson.news.VipActivity;
import com.hx.jrperson.ui.activity.AddressListActivity;
import com.hx.jrperson.ui.activity.LoginActivity;
import com.hx.jrperson.ui.activity.MainActivity;
import com.hx.jrperson.ui.activity.MyOrdorActivity;
import com.hx.jrperson.utils.common.util.PreferencesUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

public class MainMineFragmentTest extends AppTest {

    /**
     * Kept as a field so a test can pause and resume MainActivity after logging in on another
     * screen, which is when the tab is expected to show the new login.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity main;
    private View mine;

    private void openMine() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        ViewGroup tabs = (ViewGroup) main.findViewById(R.id.main_tab_bar);
        // The last child of the tab bar is clicked as the mine tab; idling the main looper
        // afterwards lets the fragment be shown before its views are looked up.
        tabs.getChildAt(tabs.getChildCount() - 1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The tab's views are reached from the root view of mineName, so this lookup only works
        // once the tab has been shown.
        mine = main.findViewById(R.id.mineName).getRootView();
    }

    private String clickRow(int id) {
        mine.findViewById(id).performClick();
        // getNextStartedActivity removes the intent it returns, so each call sees only the
        // activity started by its own click; if the click started nothing it returns null and
        // getComponent throws.
        Intent intent = shadowOf(main).getNextStartedActivity();
        return intent.getComponent().getClassName();
    }

    @Test
    public void rowsAskForLoginFirstThenOpenTheUsersScreens() throws Exception {
        openMine();
        // While logged out, the VIP row still opens VipActivity, whereas the order row is sent to
        // LoginActivity instead.
        assertEquals(VipActivity.class.getName(), clickRow(R.id.goVIP));
        assertEquals("点击登录", ((TextView) mine.findViewById(R.id.mineName)).getText().toString());
        assertEquals(LoginActivity.class.getName(), clickRow(R.id.mineOrder));

        // Login goes through a separately built LoginActivity with a fixed phone and password;
        // once it is finishing, pause and resume on the main controller let the tab read the
        // stored login and show the phone number as its name.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.loginInputPhoneET)).setText("13800138000");
        ((EditText) login.findViewById(R.id.loginInputPswET)).setText("123456");
        login.findViewById(R.id.loginBtn).performClick();
        waitFor(() -> login.isFinishing());
        controller.pause().resume();

        assertEquals("13800138000", ((TextView) mine.findViewById(R.id.mineName)).getText().toString());
        assertEquals(MyOrdorActivity.class.getName(), clickRow(R.id.mineOrder));
        mine.findViewById(R.id.mineCoupon).performClick();
        Intent coupons = shadowOf(main).getNextStartedActivity();
        assertEquals(MyPostCardActivity.class.getName(), coupons.getComponent().getClassName());
        // getIntExtra defaults to 0 here, so a coupon screen started without the "from" extra
        // fails this check rather than passing by accident.
        assertEquals(1, coupons.getIntExtra("from", 0));
        assertEquals(RecordActivity.class.getName(), clickRow(R.id.mineRecord));
        // These targets are checked by class name string, not by class literal.
        assertEquals("com.hx.jrperson.NewByBaoyang.Project365.MybonusActivity", clickRow(R.id.mineBonus));
        assertEquals("com.hx.jrperson.NewByBaoyang.Bargain.ActivityBargainCallTheKiller", clickRow(R.id.mineBargain));
        assertEquals("com.hx.jrperson.NewByBaoyang.MyBonus.NewMyBonusActivity", clickRow(R.id.mineBonusAccount));
        assertEquals("com.hx.jrperson.NewByBaoyang.MyBonus.MyBonusActivity", clickRow(R.id.mineBonusWithdraw));
        mine.findViewById(R.id.mineAddress).performClick();
        next(main, AddressListActivity.class);
    }

    @Test
    public void logoutClearsWhatLoginStored() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // The login is written directly into preferences, plus a token in the "config" file, so
        // the tab opens logged in without using LoginActivity.
        PreferencesUtils.putBoolean(app, "isLogin", true);
        PreferencesUtils.putString(app, "x-auth-token", "t1");
        PreferencesUtils.putString(app, "userId", "1001");
        PreferencesUtils.putString(app, "phone", "13800138000");
        PreferencesUtils.putString(app, "vip", "1");
        app.getSharedPreferences("config", Context.MODE_PRIVATE).edit().putString("token", "t1").commit();
        openMine();
        assertEquals(View.VISIBLE, mine.findViewById(R.id.mineLogout).getVisibility());

        mine.findViewById(R.id.mineLogout).performClick();
        assertFalse(PreferencesUtils.getBoolean(app, "isLogin"));
        // Logout must leave each of these keys reading back as an empty string, and must remove
        // "token" from the "config" file entirely rather than blanking it.
        for (String key : new String[]{"x-auth-token", "userId", "phone", "vip"}) {
            assertEquals("", PreferencesUtils.getString(app, key));
        }
        assertFalse(app.getSharedPreferences("config", Context.MODE_PRIVATE).contains("token"));
        assertEquals("点击登录", ((TextView) mine.findViewById(R.id.mineName)).getText().toString());
        assertEquals(View.GONE, mine.findViewById(R.id.mineLogout).getVisibility());
    }
}
