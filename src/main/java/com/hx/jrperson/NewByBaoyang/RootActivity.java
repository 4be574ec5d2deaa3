/*
 * Base activity for these screens. onCreate creates a waiting dialog, paints the status bar black,
 * then calls initView, initData and initEvent in that order; subclasses override these to build
 * views, load data and attach listeners.
 */
package com.hx.jrperson.NewByBaoyang;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

import com.hx.jrperson.utils.common.view.StatusBarCompat;
import com.hx.jrperson.views.WaittingDiaolog;

/**
 * Activity基类
 */
public class RootActivity extends AppCompatActivity {

    private WaittingDiaolog waittingDiaolog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (waittingDiaolog == null) {
            waittingDiaolog = new WaittingDiaolog(this);
        }
        StatusBarCompat.compat(this, Color.parseColor("#000000"));
        //界面控件初始化放在此处
        initView();
        //数据初始化放在此处
        initData();
        //控件监听放在此处
        initEvent();
    }

    //等待dialog开启
    public void openWaittingDiaolog() {
        // Checking isShowing makes repeated calls harmless: a dialog already showing is not shown
        // again, and a hidden one is not cancelled.
        if (waittingDiaolog != null && !waittingDiaolog.isShowing()) {
            waittingDiaolog.show();
        }
    }

    //等待dialog关闭
    public void closeWaittingDiaolog() {
        if (waittingDiaolog != null && waittingDiaolog.isShowing()) {
            waittingDiaolog.cancel();
        }
    }

    //界面控件初始化
    protected void initView() {
        //layout
    }

    //数据初始化
    protected void initData() {
        //数据赋值
    }

    //界面监听
    protected void initEvent() {

    }
}
