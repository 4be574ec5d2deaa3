package com.hx.jrperson.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.hx.jrperson.AppTest;
import com.hx.jrperson.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class StandardActivityTest extends AppTest {

    @Test
    public void showsTheTextOfTheAskedKind() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StandardActivity.class).putExtra("分类", "优惠券使用说明");
        StandardActivity standard = Robolectric.buildActivity(StandardActivity.class, intent).setup().get();
        assertEquals("优惠券使用说明", ((TextView) standard.findViewById(R.id.standardTitle)).getText().toString());
        assertTrue(((TextView) standard.findViewById(R.id.standardContent)).getText().toString().startsWith("1. 优惠券只能在有效期内使用"));
    }
}
