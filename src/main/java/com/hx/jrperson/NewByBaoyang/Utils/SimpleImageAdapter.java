/*
 * Loads each page's image URL with Glide into the page's root view, which must be an ImageView
 * because itemView is cast to one.
 */
package com.hx.jrperson.NewByBaoyang.Utils;

import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.util.List;

/**
 * 简单的图片加载实现
 */
public class SimpleImageAdapter extends LoopAdapter<String> {

    public SimpleImageAdapter(List<String> imgUrls) {
        super(imgUrls);
    }

    @Override
    public void onBindView(ViewHolder holder, final String imgUrl, final int position) {
        ImageView imageView = (ImageView) holder.itemView;
        Glide.with(imageView.getContext()).load(imgUrl).into(imageView);
        //如果设置了回调，则设置点击事件
        if (mClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mClickListener.onPageClick(v, position);
                }
            });
        }
    }

}
