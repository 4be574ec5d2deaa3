/*
 * Picks a region through the city-change screen opened from the home's address label. It then
 * checks the label and the values stored in shared preferences. choose waits for the preference
 * "10015" to be true, taps the label, turns the three wheels to the given positions and confirms.
 * For example, (0,0,1) gives 大连市-西岗区 and (1,0,2) gives 北京市-朝阳区. startMain can be called again to
 * see what a new home shows for the saved choice.
 */
package com.hx.jrperson.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import com.hx.jrperson.AppTest;
import com.hx.jrperson.R;
import com.hx.jrperson.utils.SharedPref;
import com.hx.jrperson.views.citypicker.style.citypickerview.widget.wheel.WheelView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

public class ChangeProvinceActivityTest extends AppTest {

    private MainActivity main;

    private TextView address;

    private void startMain() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The first fragment of the main screen is the home page, and its address label is the one
        // checked.
        address = main.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.tvAddress);
    }

    /** From the home's city label, picks the province, city and district at these wheel places. */
    private ChangeProvinceActivity choose(int province, int city, int district) throws Exception {
        startMain();
        // The label is used only once "10015" is true. The later tests also wait for it again
        // after a restart.
        waitFor(() -> SharedPref.getInstance(main).getBoolean("10015", false));
        address.performClick();
        ChangeProvinceActivity change = next(main, ChangeProvinceActivity.class);
        change.findViewById(R.id.choiceCity).performClick();
        View picker = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((WheelView) picker.findViewById(R.id.id_province)).setCurrentItem(province);
        ((WheelView) picker.findViewById(R.id.id_city)).setCurrentItem(city);
        ((WheelView) picker.findViewById(R.id.id_district)).setCurrentItem(district);
        picker.findViewById(R.id.tv_sure).performClick();
        return change;
    }

    /** The alert shown on this home (home pages of earlier tests may still show theirs). */
    private static AlertDialog dialogOf(MainActivity main) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof AlertDialog && ((ContextWrapper) dialog.getContext()).getBaseContext() == main) {
                return (AlertDialog) dialog;
            }
        }
        return null;
    }

    @Test
    public void chosenCityGoesToTheHomeWithItsAreaCodeAndCustomerPhone() throws Exception {
        // Positions 0,0,1 lead to 大连市-西岗区 with "210203" stored. The "10010" value arrives with a
        // later reply, so it is awaited together with the code.
        ChangeProvinceActivity change = choose(0, 0, 1);
        assertTrue(change.isFinishing());
        assertEquals("大连市-西岗区", address.getText().toString());
        final SharedPref pref = SharedPref.getInstance(main);
        waitFor(() -> pref.getString("10008", "").equals("210203") && !pref.getString("10010", "").isEmpty());
        assertEquals("辽宁省", pref.getString("10012", ""));
        assertEquals("400-000-0000", pref.getString("10010", ""));
        assertTrue(pref.getBoolean("10015", false));
        // A new home reads the saved choice back into its label.
        startMain();
        assertEquals("大连市-西岗区", address.getText().toString());
    }

    @Test
    public void cityNotOpenFallsBackToDalianZhongshan() throws Exception {
        // Positions 1,0,2 show 北京市-朝阳区 first, then an alert. Confirming it switches the label and
        // the stored values to 大连市-中山区 and "210202".
        choose(1, 0, 2);
        assertEquals("北京市-朝阳区", address.getText().toString());
        waitFor(() -> dialogOf(main) != null);
        AlertDialog dialog = dialogOf(main);
        assertEquals("您所在城市未开通小匠服务.已经切换至大连中山区", shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> address.getText().toString().equals("大连市-中山区"));
        final SharedPref pref = SharedPref.getInstance(main);
        waitFor(() -> pref.getString("10008", "").equals("210202"));
        assertEquals("大连市", pref.getString("10013", ""));
        // After the switch, a new home shows no alert, since the stored region no longer triggers
        // it.
        startMain();
        waitFor(() -> pref.getBoolean("10015", false));
        assertNull(dialogOf(main));
    }
}
