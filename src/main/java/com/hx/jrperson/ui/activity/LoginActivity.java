/*
 * Holds two login fragments in one container, switched by two tab labels. show greys both labels,
 * highlights the chosen one and replaces the container with a new fragment. initView sets the
 * listeners, and initData opens the NormalLoginFragment tab first.
 */
package com.hx.jrperson.ui.activity;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.hx.jrperson.R;
import com.hx.jrperson.aboutnewprogram.forthversion.NormalLoginFragment;
import com.hx.jrperson.aboutnewprogram.forthversion.QuickLoginFragment;

/**
 * 登录页：密码登录和快捷登录两个页签
 */
public class LoginActivity extends AbsBaseActivity implements View.OnClickListener {

    private TextView normalLoginTab, quickLoginTab;

    @Override
    protected int getLayout() {
        return R.layout.activity_login;
    }

    @Override
    protected void initView() {
        normalLoginTab = findView(R.id.normalLoginTab);
        quickLoginTab = findView(R.id.quickLoginTab);
        normalLoginTab.setOnClickListener(this);
        quickLoginTab.setOnClickListener(this);
        findView(R.id.loginBack).setOnClickListener(this);
    }

    @Override
    protected void initData() {
        show(new NormalLoginFragment(), normalLoginTab);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.normalLoginTab:
                show(new NormalLoginFragment(), normalLoginTab);
                break;
            case R.id.quickLoginTab:
                show(new QuickLoginFragment(), quickLoginTab);
                break;
            case R.id.loginBack:
                finish();
                break;
        }
    }

    /**
     * Every tap builds a new fragment, including a tap on the tab already shown. Anything typed on
     * a tab is lost when it is shown again.
     */
    private void show(Fragment fragment, TextView tab) {
        normalLoginTab.setTextColor(getResources().getColor(R.color.lightgray));
        quickLoginTab.setTextColor(getResources().getColor(R.color.lightgray));
        tab.setTextColor(getResources().getColor(R.color.colorPrimary));
        // The replace is not added to the back stack, so back leaves the activity instead of
        // returning to the previous tab.
        getSupportFragmentManager().beginTransaction().replace(R.id.loginContent, fragment).commit();
    }
}
