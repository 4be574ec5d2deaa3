/*
 * Drives the two bonus screens of this package against the stub server, reusing the login, invite
 * and awards-route helpers from the Project365 test. Each test seeds user 1001 with zero or more
 * invited friends, starts a screen, polls until the asynchronous award reply has been shown, then
 * checks the figures, the get-all toggle, the ask dialog and the jump to the records screen.
 */
package com.hx.jrperson.NewByBaoyang.MyBonus;

import static com.hx.jrperson.NewByBaoyang.Project365.MybonusActivityTest.awardsAnswer;
import static com.hx.jrperson.NewByBaoyang.Project365.MybonusActivityTest.loginAndInvite;
import static com.hx.jrperson.NewByBaoyang.Project365.MybonusActivityTest.waitAfter;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.RadioButton;
import android.widget.TextView;

import com.hx.jrperson.AppTest;
import com.hx.jrperson.NewByBaoyang.Bargain.Widget.DialogBargainAsk;
import com.hx.jrperson.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.atomic.AtomicLong;

public class MyBonusActivityTest extends AppTest {

    @Test
    public void bonusScreenShowsTheUsersAwardsTogglesGetAllAsksBeforeGettingAndOpensTheRecords() throws Exception {
        // Two invited friends give two awards of 10 each, so the detail reads 2 times and 20.0,
        // and the total shows 20.0.
        loginAndInvite("13900000001", "13900000002");
        MyBonusActivity activity = Robolectric.setupActivity(MyBonusActivity.class);
        TextView detail = activity.findViewById(R.id.mybonus_detail);
        waitFor(() -> "累计获得奖励2次，累计奖励金额20.0元".equals(detail.getText().toString()));
        assertEquals("20.0", ((TextView) activity.findViewById(R.id.mybonus_total)).getText().toString());
        RadioButton getAll = activity.findViewById(R.id.mybonus_getall);
        // Clicking the text label beside the radio button, not the button itself, is what checks
        // it here.
        activity.findViewById(R.id.bonus_getall_text).performClick();
        assertTrue(getAll.isChecked());

        // Pressing get-bonus while get-all is checked must make a DialogBargainAsk the newest
        // dialog, and it must be showing.
        activity.findViewById(R.id.bonus_getbonus).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof DialogBargainAsk);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        activity.findViewById(R.id.mybonus_record).performClick();
        next(activity, BonusRecordsActivity.class);
    }

    @Test
    public void newBonusScreenShowsTheUsersAwardCountAndOpensTheRecords() throws Exception {
        loginAndInvite("13900000001");
        NewMyBonusActivity activity = Robolectric.setupActivity(NewMyBonusActivity.class);
        TextView num = activity.findViewById(R.id.mybonus_numtext);
        waitFor(() -> "1".equals(num.getText().toString()));

        activity.findViewById(R.id.mybonus_record).performClick();
        assertEquals(BonusRecordsActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void tappingTheGetAllButtonItselfTogglesIt() {
        MyBonusActivity activity = Robolectric.setupActivity(MyBonusActivity.class);
        RadioButton getAll = activity.findViewById(R.id.mybonus_getall);
        // A stock RadioButton stays checked on a second click, so the unchecking seen here comes
        // from the screen's own click handling.
        getAll.performClick();
        assertTrue(getAll.isChecked());
        getAll.performClick();
        assertFalse(getAll.isChecked());
    }

    @Test
    public void noAwardsYetOrAServerErrorLeaveBothBonusScreensUp() throws Exception {
        loginAndInvite();
        // Runs once with an empty award list and once with a reply that throws; both times each
        // screen must start, take its reply and leave its figure as an empty string.
        for (boolean fails : new boolean[]{false, true}) {
            AtomicLong answered = awardsAnswer(fails);
            MyBonusActivity activity = Robolectric.setupActivity(MyBonusActivity.class);
            // Waits a second past the reply so a late update would land before the blank text is
            // asserted.
            waitAfter(answered);
            assertEquals("", ((TextView) activity.findViewById(R.id.mybonus_total)).getText().toString());
            answered = awardsAnswer(fails);
            NewMyBonusActivity newActivity = Robolectric.setupActivity(NewMyBonusActivity.class);
            waitAfter(answered);
            assertEquals("", ((TextView) newActivity.findViewById(R.id.mybonus_numtext)).getText().toString());
        }
    }
}
