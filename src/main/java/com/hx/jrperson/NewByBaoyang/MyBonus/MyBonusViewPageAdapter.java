/*
 * Supplies a ViewPager with fragments from a caller's list and with two fixed tab titles.
 */
package com.hx.jrperson.NewByBaoyang.MyBonus;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

/**
 * The pages of the list given to the three-argument constructor, which alone sets the page list
 * and the titles.
 */
public class MyBonusViewPageAdapter extends FragmentPagerAdapter {
    private ArrayList<Fragment> arrayList;
    private ArrayList<String> title;
    private Context context;
    public MyBonusViewPageAdapter(Context context, FragmentManager fm, ArrayList<Fragment> arrayList) {
        super(fm);
        this.context=context;
        // The caller's list is kept by reference, so the page count follows its current size.
        this.arrayList = arrayList;
        title=new ArrayList<>();
        // getPageTitle reads this list by position, so titles exist for positions 0 and 1 only.
        title.add("奖励");
        title.add("余额");
    }
    public MyBonusViewPageAdapter(FragmentManager fm) {
        super(fm);
    }
    @Override
    public CharSequence getPageTitle(int position) {
        return title.get(position);
    }

    @Override
    public Fragment getItem(int position) {
        return arrayList.get(position);
    }

    @Override
    public int getCount() {
        return arrayList.size();
    }
}
