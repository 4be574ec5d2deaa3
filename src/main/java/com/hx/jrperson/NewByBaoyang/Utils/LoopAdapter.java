/*
 * Base pager adapter for LoopBanner that repeats its data LOOP_TIMES times so paging can wrap. It
 * keeps its own copy of the data, creates a fresh centre-cropped ImageView per page and leaves
 * binding to subclasses through onBindView, which receives the data index rather than the page
 * index.
 */
package com.hx.jrperson.NewByBaoyang.Utils;

import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.hx.jrperson.NewByBaoyang.Bargain.Widget.LoopBanner;

import java.util.ArrayList;
import java.util.List;

/**
 * 轮播图适配器：每页一个ImageView，数据循环显示，onBindView拿到的是数据的位置
 */
public abstract class LoopAdapter<T> extends PagerAdapter {

    /**
     * 循环时页数是数据条数的这么多倍
     */
    public static final int LOOP_TIMES = 300;
    private List<T> mData = new ArrayList<>();
    protected LoopBanner.OnPageClickListener mClickListener;

    public LoopAdapter() {
    }

    public LoopAdapter(List<T> data) {
        setNewData(data);
    }

    public void setNewData(List<T> data) {
        // Copies the given items into mData, so later changes to the caller's list are not seen;
        // null leaves the adapter empty.
        mData.clear();
        if (data != null) {
            mData.addAll(data);
        }
        notifyDataSetChanged();
    }

    public int getDataSize() {
        return mData.size();
    }

    protected abstract void onBindView(ViewHolder holder, T data, int position);

    @Override
    public int getCount() {
        // e.g. 4 items give 1200 pages; a single item gives one page and no looping, and an empty
        // list zero.
        return mData.size() > 1 ? mData.size() * LOOP_TIMES : mData.size();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // e.g. page 605 with 4 items binds item 1.
        int dataPosition = position % mData.size();
        ImageView imageView = new ImageView(container.getContext());
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        onBindView(new ViewHolder(imageView), mData.get(dataPosition), dataPosition);
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    public static final class ViewHolder {
        public final View itemView;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }
    }
}
