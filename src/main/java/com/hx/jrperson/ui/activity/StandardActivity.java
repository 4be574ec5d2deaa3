/*
 * Shows an explanation page. The title is the "分类" extra, and the body is the entry in
 * standard_texts at the same index where that title sits in standard_names.
 */
package com.hx.jrperson.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.hx.jrperson.R;

import java.util.Arrays;

/**
 * 说明页: the text of the kind asked for by the extra 分类 (e.g. 优惠券使用说明), from the arrays
 * standard_names / standard_texts.
 */
public class StandardActivity extends AbsBaseActivity {

    private ImageView back;
    private TextView titleTV, contentTV;

    @Override
    protected int getLayout() {
        return R.layout.activity_standard;
    }

    @Override
    protected void initView() {
        back = findView(R.id.backStandard);
        titleTV = findView(R.id.standardTitle);
        contentTV = findView(R.id.standardContent);
    }

    @Override
    protected void initData() {
        String kind = getIntent().getStringExtra("分类");
        titleTV.setText(kind);
        // The two arrays are matched by position, so they must stay in the same order. For
        // example, a kind at index 2 of standard_names shows standard_texts[2].
        int index = Arrays.asList(getResources().getStringArray(R.array.standard_names)).indexOf(kind);
        // A missing or unknown kind gives -1, and the body keeps the layout's own text.
        if (index >= 0) {
            contentTV.setText(getResources().getStringArray(R.array.standard_texts)[index]);
        }
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
