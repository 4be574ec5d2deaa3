/*
 * Guide screen: a ViewPager pages through three fixed fragments, and an enter button moves on to
 * the next screen and closes this one.
 */
package com.hx.jrperson.aboutnewprogram;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.hx.jrperson.R;
import com.hx.jrperson.aboutnewprogram.homepagefragment.OneFragment;
import com.hx.jrperson.aboutnewprogram.homepagefragment.SecondFragment;
import com.hx.jrperson.aboutnewprogram.homepagefragment.ThirdFragment;
import com.hx.jrperson.ui.activity.BigPhotoActivity;
import com.hx.jrperson.views.baseView.BaseActivity;

/**
 * 引导页: the three pages after the splash; "进入" goes on to the start advert (BigPhotoActivity),
 * which ends in MainActivity.
 */
public class NewsActivity extends BaseActivity {

    /**
     * Built once per activity instance. getItem hands out these same objects, and
     * FragmentPagerAdapter only calls it for pages its fragment manager does not already hold.
     */
    private final Fragment[] pages = {new OneFragment(), new SecondFragment(), new ThirdFragment()};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news);
        ViewPager pager = (ViewPager) findViewById(R.id.news_pager);
        pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return pages[position];
            }

            @Override
            public int getCount() {
                // Always 3, the length of pages.
                return pages.length;
            }
        });
        findViewById(R.id.news_enter).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Calling finish after starting the next screen removes the guide from the back
                // stack, so Back from there won't return here.
                startActivity(new Intent(NewsActivity.this, BigPhotoActivity.class));
                finish();
            }
        });
    }
}
