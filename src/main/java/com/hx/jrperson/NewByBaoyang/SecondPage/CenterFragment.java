/*
 * Builds a horizontal pager of eight PageFragments, one for each renovation-stage image in resImg,
 * and ties a CircleIndicatorView to it. Each onCreateView call makes a new page list and wraps it
 * in a LoopPageAdapter on the host activity's fragment manager. It also keeps every page alive
 * offscreen. The context given to the constructor is passed on to each page, and the no-arg
 * constructor leaves it null.
 */
package com.hx.jrperson.NewByBaoyang.SecondPage;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.hx.jrperson.NewByBaoyang.SecondPage.Wiget.CircleIndicatorView;
import com.hx.jrperson.R;

import java.util.ArrayList;

public class CenterFragment extends Fragment{

    private int[] resImg= {R.mipmap.renovation_ready,R.mipmap.renovation_reform,R.mipmap.renovation_mudwood,
            R.mipmap.renovation_paint,R.mipmap.renovation_completed,R.mipmap.renovation_soft_loading,
            R.mipmap.renovation_checkin,R.mipmap.renovation_hydropower};
    private CircleIndicatorView indicatorView;
    private ViewPager viewPager;
    private LoopPageAdapter loopPageAdapter;
    private FragmentManager fm;
    /**
     * Static, so all CenterFragment instances share one list, and each onCreateView call replaces
     * it for every one of them.
     */
    private static ArrayList<Fragment> fragmentList;
    private Context context;

    @SuppressLint("ValidFragment")
    public CenterFragment(Context context){
        this.context = context;
    }

    public CenterFragment(){}

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.activity_looppage2,container,false);
        viewPager = (ViewPager) rootView.findViewById(R.id.activiti_looppage2_viewpage);
        indicatorView = (CircleIndicatorView) rootView.findViewById(R.id.activity_looppage2_indicator);
        //viewpager的数据源，存放fragmen，每个fragment添加不同的图片
        fragmentList = new ArrayList<>();
        // With eight ids this builds pages 0 to 7 in resImg order, and the later offscreen limit
        // of 8 is above the 7 other pages, so no page is destroyed once built.
        for(int i=0;i<resImg.length;i++){
            fragmentList.add(new PageFragment(context,resImg[i]));
        }
        fm = getActivity().getSupportFragmentManager();
        //viewpager适配器
        loopPageAdapter = new LoopPageAdapter(context,fm,fragmentList);
        //viewpager加载适配器
        viewPager.setAdapter(loopPageAdapter);
        //viewpager的预加载,fragmentList.size()个页面
        viewPager.setOffscreenPageLimit(fragmentList.size());
        //底部自定义指示器
        indicatorView.setUpWithViewPager(viewPager);
        return rootView;
    }
}
