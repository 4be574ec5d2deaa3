/*
 * Builds the tab bar at runtime. Each addTab call appends a fragment to tabs and a weighted
 * TextView whose click calls showTab with that fragment's index, so the call order in onCreate
 * sets both titles and indices. showTab keeps one visible fragment: it hides the current one, then
 * shows or adds the chosen one. The activity listens on EventBus from onCreate until onDestroy and
 * starts the version check once on creation.
 */
package com.hx.jrperson.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hx.jrperson.NewByBaoyang.Bargain.RenovationFragment;
import com.hx.jrperson.R;
import com.hx.jrperson.VersionUpdate.VersionControll;
import com.hx.jrperson.aboutnewprogram.thirdversion.MainFirstPageFragment;
import com.hx.jrperson.aboutnewprogram.thirdversion.MainMineFragment;
import com.hx.jrperson.event.MessageEvent;
import com.hx.jrperson.newtao.TaoFragment;
import com.hx.jrperson.views.baseView.BaseActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/**
 * 主界面: the app's tabs, each a fragment, switched by the tab bar at the bottom. It is singleTask in
 * the manifest, so screens that start it come back to the one instance.
 */
public class MainActivity extends BaseActivity {

    /**
     * A fragment's position in this list equals the child position of its label in tabBar, because
     * addTab adds both together.
     */
    private final List<Fragment> tabs = new ArrayList<>();
    private LinearLayout tabBar;
    /**
     * -1 means nothing is shown yet, so the first showTab has nothing to hide.
     */
    private int current = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        tabBar = (LinearLayout) findViewById(R.id.main_tab_bar);
        addTab("首页", new MainFirstPageFragment());
        addTab("套餐", new TaoFragment());
        addTab("装修", new RenovationFragment());
        addTab("我的", new MainMineFragment());
        showTab(0);
        // Registration pairs with the unregister in onDestroy. Registering also requires at least
        // one @Subscribe method, which onEvent provides.
        EventBus.getDefault().register(this);
        VersionControll.getVersionControll(this).checkVersion();
    }

    /** The home tab's VIP offer links (MessageEvent.VIP) open the VIP coupon page. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent event) {
        // Any other MessageEvent value is ignored here.
        if (event == MessageEvent.VIP) {
            startActivity(new Intent(this, VipCouponActivity.class));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void addTab(String title, Fragment fragment) {
        // The index is taken before the add, so the first tab gets 0, the second 1, and so on. The
        // click listener keeps that value.
        final int index = tabs.size();
        tabs.add(fragment);
        TextView tab = new TextView(this);
        tab.setText(title);
        tab.setGravity(Gravity.CENTER);
        tab.setTextColor(getResources().getColorStateList(R.color.tab_text));
        tab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTab(index);
            }
        });
        // Width 0 with weight 1 splits the bar evenly; with four tabs each takes a quarter.
        tabBar.addView(tab, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
    }

    /** Shows the tab's fragment, adding it the first time, and marks its title as selected. */
    public void showTab(int index) {
        // Tapping the tab already shown does nothing and commits no transaction.
        if (index == current) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (current >= 0) {
            transaction.hide(tabs.get(current));
        }
        Fragment fragment = tabs.get(index);
        // A fragment is added the first time it is shown and only hidden after that, so each tab
        // keeps its view and state across switches.
        if (fragment.isAdded()) {
            transaction.show(fragment);
        } else {
            transaction.add(R.id.main_content, fragment);
        }
        // commitAllowingStateLoss lets a switch go through even after state is saved; such a
        // change may not survive a restore.
        transaction.commitAllowingStateLoss();
        // The selected flag drives the tab_text color state list, so only the chosen title shows
        // the selected color.
        for (int i = 0; i < tabBar.getChildCount(); i++) {
            tabBar.getChildAt(i).setSelected(i == index);
        }
        current = index;
    }
}
