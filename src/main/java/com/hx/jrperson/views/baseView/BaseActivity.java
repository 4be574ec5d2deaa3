package com.hx.jrperson.views.baseView;

import android.support.v7.app.AppCompatActivity;

/**
 * Activity基类: each screen sets its own layout in onCreate and then calls the hooks it needs;
 * the hooks do nothing here.
 */
public class BaseActivity extends AppCompatActivity {

    protected void initView() {
    }

    protected void initData() {
    }

    protected void setListener() {
    }
}
