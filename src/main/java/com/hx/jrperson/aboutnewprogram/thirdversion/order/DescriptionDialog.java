/*
 * Dialog-styled activity that shows the fixed price-description string and closes when its close
 * view is tapped.
 */
package com.hx.jrperson.aboutnewprogram.thirdversion.order;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.hx.jrperson.R;
import com.hx.jrperson.views.baseView.BaseActivity;

/**
 * 订单的价格说明 (对话框样式的页面)
 */
public class DescriptionDialog extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_description_dialog);
        ((TextView) findViewById(R.id.descriptionText)).setText(R.string.price_description_text);
        // Only finishes; no result is set for the caller, so closing it returns nothing.
        findViewById(R.id.descriptionClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
