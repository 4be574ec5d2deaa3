/*
 * Holds the shared helpers that seed a login, invited friends and a canned awards reply for the
 * bonus tests, plus tests of the Project365 bonus screen. Friends go into BonusRoutes.INVITES
 * under code 1001, the stored userId; awardsAnswer swaps in the awards route, and waitAfter polls
 * until a second past that route's reply.
 */
package com.hx.jrperson.NewByBaoyang.Project365;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.widget.ListView;
import android.widget.TextView;

import com.hx.jrperson.AppTest;
import com.hx.jrperson.NewByBaoyang.MyBonus.BonusRecordsActivity;
import com.hx.jrperson.R;
import com.hx.jrperson.stub.BonusRoutes;
import com.hx.jrperson.stub.StubServer;
import com.hx.jrperson.utils.common.util.PreferencesUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

public class MybonusActivityTest extends AppTest {

    /** User 1001 (data.json) is logged in; each friend has signed up through the link the app shares. */
    public static void loginAndInvite(String... friendPhones) {
        Context app = RuntimeEnvironment.getApplication();
        PreferencesUtils.putString(app, "userId", "1001");
        PreferencesUtils.putString(app, "phone", "13800138000");
        for (String phone : friendPhones) {
            // Each friend becomes one invite row under code 1001; the screens count 10 points per
            // row, so two friends give 20.0.
            BonusRoutes.INVITES.add(StubServer.map("code", "1001", "phone", phone, "date", System.currentTimeMillis()));
        }
    }

    /** The awards summary answers with no rows, or fails (HTTP 500); the time it answered is set then. */
    public static AtomicLong awardsAnswer(boolean fails) {
        AtomicLong answered = new AtomicLong();
        // Replaces the awards route for the next screen; the time is stamped before the failure is
        // thrown, so waitAfter works in both cases.
        StubServer.route("/user/awardedPoints.service", req -> {
            answered.set(System.currentTimeMillis());
            if (fails) throw new IllegalStateException("down");
            return StubServer.ok(StubServer.rows(new ArrayList<>()));
        });
        return answered;
    }

    /** Runs the screens for a second after the answer, long enough for it to arrive. */
    public static void waitAfter(AtomicLong answered) throws Exception {
        // The first check stops the wait from ending early while the AtomicLong is still 0, before
        // any request has come in.
        waitFor(() -> answered.get() > 0 && System.currentTimeMillis() > answered.get() + 1000);
    }

    @Test
    public void noAwardsYetOrAServerErrorLeaveTheZeroShown() throws Exception {
        loginAndInvite();
        // Unlike the MyBonus screens, which leave the total blank, this screen keeps showing 0
        // when the reply has no rows or fails.
        for (boolean fails : new boolean[]{false, true}) {
            AtomicLong answered = awardsAnswer(fails);
            MybonusActivity activity = Robolectric.setupActivity(MybonusActivity.class);
            waitAfter(answered);
            assertEquals("0", ((TextView) activity.findViewById(R.id.mybonus_total)).getText().toString());
        }
    }

    @Test
    public void showsThePointsWonByInvitingFriends() throws Exception {
        loginAndInvite("13900000001", "13900000002");
        MybonusActivity activity = Robolectric.setupActivity(MybonusActivity.class);

        TextView total = activity.findViewById(R.id.mybonus_total);
        // Two friends at 10 points each give 20.0; the detail then reads 2 awards and 20.0 points.
        waitFor(() -> "20.0".equals(total.getText().toString()));
        assertEquals("累计获得奖励2次，获得积分20.0", ((TextView) activity.findViewById(R.id.mybonus_detail)).getText().toString());
    }

    @Test
    public void recordsListEachFriendWithItsPoints() throws Exception {
        loginAndInvite("13900000001");
        MybonusActivity activity = Robolectric.setupActivity(MybonusActivity.class);
        TextView total = activity.findViewById(R.id.mybonus_total);
        // The screens share one reply handler: let this one's reply arrive before the next takes it over.
        waitFor(() -> "10.0".equals(total.getText().toString()));
        activity.findViewById(R.id.mybonus_record).performClick();
        BonusRecordsActivity records = next(activity, BonusRecordsActivity.class);

        ListView list = records.findViewById(R.id.bonus_records_lv);
        waitFor(() -> list.getAdapter() != null);
        // Rows are maps: pos holds the friend's full, unmasked phone, and total holds the points
        // as the string 10.
        Map<?, ?> row = (Map<?, ?>) list.getAdapter().getItem(0);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("13900000001", row.get("pos"));
        assertEquals("10", row.get("total"));
    }
}
