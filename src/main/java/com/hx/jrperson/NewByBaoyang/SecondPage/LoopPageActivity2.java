/*
 * Activity form of CenterFragment's pager. initView sets the layout and finds the ViewPager and
 * the CircleIndicatorView. initData builds eight PageFragments, one for each resImg id, puts them
 * in a LoopPageAdapter on this activity's fragment manager and links the indicator. initData
 * relies on initView having run first, because it uses both views assigned there.
 */
package com.hx.jrperson.NewByBaoyang.SecondPage;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;

import com.hx.jrperson.NewByBaoyang.RootActivity;
import com.hx.jrperson.NewByBaoyang.SecondPage.Wiget.CircleIndicatorView;
import com.hx.jrperson.R;

import java.util.ArrayList;

public class LoopPageActivity2 extends RootActivity {
    private int[] resImg= {R.mipmap.renovation_ready,R.mipmap.renovation_reform,R.mipmap.renovation_mudwood,
            R.mipmap.renovation_paint,R.mipmap.renovation_completed,R.mipmap.renovation_soft_loading,
            R.mipmap.renovation_checkin,R.mipmap.renovation_hydropower};
    //数据源
    private ArrayList<Fragment> fragmentList;
    private CircleIndicatorView indicatorView;
    private ViewPager viewPager;
    private LoopPageAdapter loopPageAdapter;
    private FragmentManager fm;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_looppage2);
        viewPager = (ViewPager) findViewById(R.id.activiti_looppage2_viewpage);
        indicatorView = (CircleIndicatorView) findViewById(R.id.activity_looppage2_indicator);
    }

    @Override
    protected void initData() {
        //viewpager的数据源，存放fragmen，每个fragment添加不同的图片
        fragmentList = new ArrayList<>();
        for(int i=0;i<resImg.length;i++){
            // Each page gets this activity as its context plus its image id, which PageFragment
            // also stores in its arguments.
            fragmentList.add(new PageFragment(this,resImg[i]));
        }
        // Unlike CenterFragment, no offscreen limit is set here, so the pager keeps ViewPager's
        // default of one page on each side.
        fm = getSupportFragmentManager();
        //viewpager适配器
        loopPageAdapter = new LoopPageAdapter(this,fm,fragmentList);
        //viewpager加载适配器
        viewPager.setAdapter(loopPageAdapter);

        //底部自定义指示器
        indicatorView.setUpWithViewPager(viewPager);
    }
}
