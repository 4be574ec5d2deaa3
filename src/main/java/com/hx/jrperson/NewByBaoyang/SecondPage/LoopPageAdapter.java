/*
 * Backs a ViewPager with a fixed list of fragments; getItem returns the listed instance itself and
 * getCount the list size, so adding or removing fragments must be followed by
 * notifyDataSetChanged.
 */
package com.hx.jrperson.NewByBaoyang.SecondPage;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

/**
 * One page for each fragment of the list, in list order.
 */
public class LoopPageAdapter extends FragmentPagerAdapter {
    private ArrayList<Fragment> arrayList;

    public LoopPageAdapter(Context context, FragmentManager fm, ArrayList<Fragment> arrayList) {
        super(fm);
        this.arrayList = arrayList;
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
