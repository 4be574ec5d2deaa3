/*
 * Shows the fragment_vertical6 layout, which Vertical6Fragment also inflates, as its whole
 * content, with no data or events wired.
 */
package com.hx.jrperson.NewByBaoyang.SecondPage;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.hx.jrperson.NewByBaoyang.RootActivity;
import com.hx.jrperson.R;

public class SecondTeamActivity extends RootActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    @Override
    protected void initView() {
        setContentView(R.layout.fragment_vertical6);
    }
}
