/*
 * Hosts one ViewPager filling a FrameLayout and turns it a page every three seconds. Clipping is
 * off on both, so with the side margins from setLrMargin the neighbouring pages show at the edges.
 * setAdapter jumps to the middle of the looped range and starts play, which runs only while
 * attached, with more than one item and before forceStop. Attaching starts play and detaching
 * stops it.
 */
package com.hx.jrperson.NewByBaoyang.Bargain.Widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.Scroller;

import com.hx.jrperson.NewByBaoyang.Utils.LoopAdapter;
import com.hx.jrperson.NewByBaoyang.Utils.ScalePageTransformer;

import java.lang.reflect.Field;

/**
 * 轮播图：ViewPager左右留边显示相邻页，自动翻页
 */
public class LoopBanner extends FrameLayout {

    private static final long INTERVAL = 3000;//自动翻页间隔
    private ViewPager mPager;
    private LoopAdapter mAdapter;
    private boolean mAutoPlay = true;

    private Runnable mNextPage = new Runnable() {
        @Override
        public void run() {
            // Advances one page with animation and re-posts itself, so one posting keeps the
            // banner turning until the callback is removed.
            mPager.setCurrentItem(mPager.getCurrentItem() + 1, true);
            postDelayed(this, INTERVAL);
        }
    };

    public LoopBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClipChildren(false);
        mPager = new ViewPager(context);
        mPager.setClipChildren(false);
        addView(mPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    private int dp2px(int dp) {
        // Rounds to the nearest pixel, e.g. 15 dp at density 1.5 is 22.5 + 0.5 = 23 px.
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }

    //左右留边，露出相邻的页
    public void setLrMargin(int dp) {
        LayoutParams params = (LayoutParams) mPager.getLayoutParams();
        params.leftMargin = params.rightMargin = dp2px(dp);
        mPager.setLayoutParams(params);
    }

    //页与页的间距
    public void setPageMargin(int dp) {
        mPager.setPageMargin(dp2px(dp));
    }

    //两侧的页缩小显示
    public void enableScale() {
        mPager.setPageTransformer(false, new ScalePageTransformer());
    }

    //翻页动画时长
    public void setTransformDuration(final int ms) {
        try {
            // Swaps ViewPager's own scroller for one that ignores the requested duration and
            // always uses ms; if the field cannot be found or set, the error is printed and the
            // default timing stays.
            Field field = ViewPager.class.getDeclaredField("mScroller");
            field.setAccessible(true);
            field.set(mPager, new Scroller(getContext(), new DecelerateInterpolator()) {
                @Override
                public void startScroll(int startX, int startY, int dx, int dy, int duration) {
                    super.startScroll(startX, startY, dx, dy, ms);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setAdapter(LoopAdapter adapter) {
        mAdapter = adapter;
        mPager.setAdapter(adapter);
        //从中间开始，两个方向都能循环
        mPager.setCurrentItem(adapter.getDataSize() * (LoopAdapter.LOOP_TIMES / 2), false);
        startPlay();
    }

    //停止自动翻页
    public void forceStop() {
        // Nothing in this class sets mAutoPlay back to true, so after forceStop neither setAdapter
        // nor reattaching restarts play.
        mAutoPlay = false;
        removeCallbacks(mNextPage);
    }

    private void startPlay() {
        // Clearing first keeps a second call from queuing a second runnable, which would double
        // the paging speed.
        removeCallbacks(mNextPage);
        if (mAutoPlay && mAdapter != null && mAdapter.getDataSize() > 1 && isAttachedToWindow()) {
            postDelayed(mNextPage, INTERVAL);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        startPlay();
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(mNextPage);
        super.onDetachedFromWindow();
    }

    public interface OnPageClickListener {
        void onPageClick(View itemView, int position);
    }
}
