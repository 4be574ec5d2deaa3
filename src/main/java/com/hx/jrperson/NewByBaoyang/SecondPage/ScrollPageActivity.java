/*
 * Shows seven full-screen pages in a VerticalViewPager, with CenterFragment's horizontal image
 * pager as the fourth page. It also has a back button that finishes the activity and a bottom
 * indicator image. initView must run before initData and initEvent, since both use the views it
 * finds. The activity listens to its own pager and hides the indicator only while the last page is
 * selected.
 */
package com.hx.jrperson.NewByBaoyang.SecondPage;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.hx.jrperson.NewByBaoyang.RootActivity;
import com.hx.jrperson.NewByBaoyang.SecondPage.Wiget.VerticalPageTransformer;
import com.hx.jrperson.NewByBaoyang.SecondPage.Wiget.VerticalViewPager;
import com.hx.jrperson.R;

import java.util.ArrayList;

/**
 * 上下滑动切换viewpager
 */
public class ScrollPageActivity extends RootActivity
        implements ViewPager.OnPageChangeListener{
    private static final String TAG = "ScrollPageActivity" ;
    private ImageView back;
    //顶层viewpager
    private VerticalViewPager verticalViewPager;

    private FragmentManager fragmentManager;
    private LoopPageAdapter loopPageAdapter;

    private ArrayList<Fragment> fragmentList;

    private VerticalPageTransformer verticalPageTransformer;
    private ImageView indicator;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initData() {
        fragmentList = new ArrayList<>();
        fragmentList.add(new Vertical1Fragment());
        fragmentList.add(new Vertical2Fragment());
        fragmentList.add(new Vertical3Fragment());
        // Index 3; this activity becomes the context that CenterFragment hands to its own image
        // pages.
        fragmentList.add(new CenterFragment(this));
        fragmentList.add(new Vertical4Fragment());
        fragmentList.add(new Vertical5Fragment());
        fragmentList.add(new Vertical6Fragment());


        fragmentManager = getSupportFragmentManager();
        loopPageAdapter = new LoopPageAdapter(this,fragmentManager,fragmentList);
        verticalViewPager.setAdapter(loopPageAdapter);
        //预加载
        verticalViewPager.setOffscreenPageLimit(fragmentList.size());

        verticalPageTransformer = new VerticalPageTransformer();
        verticalViewPager.setPageTransformer(true,verticalPageTransformer);
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_scroll);
        back = (ImageView) findViewById(R.id.av_back);
        verticalViewPager = (VerticalViewPager) findViewById(R.id.activity_vertical_view);
        indicator = (ImageView) findViewById(R.id.activity_scroll_bottom_indicator);
    }

    @Override
    protected void initEvent() {
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        verticalViewPager.addOnPageChangeListener(this);
    }

    /**
     * Empty: only page selection is used, but the listener interface needs all three callbacks.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // fragmentList.size()-1 is 6, the Vertical6Fragment page; selecting it hides the
        // indicator, and selecting any other page shows it again.
        if(position==fragmentList.size()-1){
            indicator.setVisibility(View.GONE);
        }else {
            indicator.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
