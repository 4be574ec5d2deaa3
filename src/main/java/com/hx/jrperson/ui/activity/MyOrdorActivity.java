/*
 * Shows order lists as four fragments in a ViewPager tied to a TabLayout. pages and titles are
 * parallel arrays indexed by page position. A static field points to the live instance from
 * onCreate until that same instance is destroyed.
 */
package com.hx.jrperson.ui.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.hx.jrperson.R;
import com.hx.jrperson.aboutnewprogram.thirdversion.order.EvaluationOrderPage;
import com.hx.jrperson.aboutnewprogram.thirdversion.order.FinishOrderFragment;
import com.hx.jrperson.aboutnewprogram.thirdversion.order.LoginOrderPage;
import com.hx.jrperson.aboutnewprogram.thirdversion.order.WaitOrderPage;
import com.hx.jrperson.views.baseView.BaseActivity;

/**
 * 我的订单: 已预约, 待支付, 待评价, 已完成 四个列表
 */
public class MyOrdorActivity extends BaseActivity {

    /**
     * Cleared in onDestroy only if it still points to this instance. A newer instance stays
     * reachable when an older one tears down.
     */
    public static MyOrdorActivity insance;

    private ImageView back;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private Fragment[] pages;
    /**
     * Must match pages in length and order, because getPageTitle indexes it by page position.
     */
    private int[] titles = {R.string.order_tab_login, R.string.order_tab_wait, R.string.order_tab_evaluation, R.string.order_tab_finish};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myordor);
        insance = this;
        back = (ImageView) findViewById(R.id.backbuttonInMyOrder);
        tabLayout = (TabLayout) findViewById(R.id.myOrderTab);
        viewPager = (ViewPager) findViewById(R.id.myOrderPager);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        pages = new Fragment[]{new LoginOrderPage(), new WaitOrderPage(), new EvaluationOrderPage(), new FinishOrderFragment()};
        //四个列表都在打开时加载
        viewPager.setOffscreenPageLimit(pages.length - 1);
        // FragmentPagerAdapter calls getItem only when the manager has no fragment for that
        // position. After recreation, restored fragments are used instead of the new ones in
        // pages.
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return pages[position];
            }

            @Override
            public int getCount() {
                return pages.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return getString(titles[position]);
            }
        });
        // setupWithViewPager creates one tab per page and takes each label from getPageTitle.
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (insance == this) {
            insance = null;
        }
    }
}
