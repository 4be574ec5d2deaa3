package com.hx.jrperson.NewByBaoyang.MyBonus;

import static org.junit.Assert.assertEquals;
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

public class MyBonusActivityTest extends AppTest {

    @Test
    public void bonusScreenTogglesGetAllAsksBeforeGettingAndOpensTheRecords() {
        MyBonusActivity activity = Robolectric.setupActivity(MyBonusActivity.class);
        RadioButton getAll = activity.findViewById(R.id.mybonus_getall);
        activity.findViewById(R.id.bonus_getall_text).performClick();
        assertTrue(getAll.isChecked());

        activity.findViewById(R.id.bonus_getbonus).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof DialogBargainAsk);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        activity.findViewById(R.id.mybonus_record).performClick();
        next(activity, BonusRecordsActivity.class);
    }

    @Test
    public void newBonusScreenShowsItsCountAndOpensTheRecords() {
        NewMyBonusActivity activity = Robolectric.setupActivity(NewMyBonusActivity.class);
        assertEquals("9", ((TextView) activity.findViewById(R.id.mybonus_numtext)).getText().toString());

        activity.findViewById(R.id.mybonus_record).performClick();
        assertEquals(BonusRecordsActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
