/*
 * Checks that the coupon rules open from the coupon list, and that they show their title and a
 * text starting with the first rule.
 */
package com.hx.jrperson.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.hx.jrperson.AppTest;
import com.hx.jrperson.R;
import com.hx.jrperson.aboutnewprogram.preferential.MyPostCardActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class StandardActivityTest extends AppTest {

    @Test
    public void theCouponRulesAreShownFromMyCoupons() {
        MyPostCardActivity cards = Robolectric.buildActivity(MyPostCardActivity.class).setup().get();
        // textView15 on the coupon list is the control that opens the rules.
        cards.findViewById(R.id.textView15).performClick();
        StandardActivity standard = next(cards, StandardActivity.class);
        assertEquals("优惠券使用说明", ((TextView) standard.findViewById(R.id.standardTitle)).getText().toString());
        assertTrue(((TextView) standard.findViewById(R.id.standardContent)).getText().toString().startsWith("1. 优惠券只能在有效期内使用"));
    }
}
