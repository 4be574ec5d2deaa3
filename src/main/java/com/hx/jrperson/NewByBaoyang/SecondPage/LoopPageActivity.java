/*
 * Shows the eight renovation-stage images in a LoopBanner. initView sets the layout and binds an
 * adapter whose onBindView loads each item's resource id with Picasso into the item view. It then
 * fills the adapter with the ids and attaches it to the banner. initData does nothing, so all
 * setup lives in initView.
 */
package com.hx.jrperson.NewByBaoyang.SecondPage;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.hx.jrperson.NewByBaoyang.RootActivity;
import com.hx.jrperson.R;
import com.squareup.picasso.Picasso;
import com.wenjian.loopbanner.LoopAdapter;
import com.wenjian.loopbanner.LoopBanner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class LoopPageActivity extends RootActivity{

    private LoopBanner loopBanner;
    private int[] resImg= {R.mipmap.renovation_ready,R.mipmap.renovation_reform,R.mipmap.renovation_mudwood,R.mipmap.renovation_paint,R.mipmap.renovation_completed,R.mipmap.renovation_soft_loading,R.mipmap.renovation_checkin,R.mipmap.renovation_hydropower};
    private List<Integer> imgList;
    private LoopAdapter loopAdapter;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_looppage);
        loopBanner = (LoopBanner) findViewById(R.id.activity_looppage_loopbanner);
        loopAdapter=new LoopAdapter() {

            @Override
            protected void onBindView(final ViewHolder holder, Object data,int position) {
                // Each data item is a boxed mipmap resource id, which Picasso loads directly. Each
                // banner item view is cast to ImageView, so the banner's item view must be an
                // ImageView or this cast throws.
                Picasso.with(LoopPageActivity.this).load((Integer) data).into((ImageView) holder.itemView);
            }
        };
        // Arrays.asList returns a fixed-size list; copying it into an ArrayList gives the adapter
        // a resizable list of the same eight boxed ids, in resImg's order.
        imgList = new ArrayList(Arrays.asList(R.mipmap.renovation_ready,R.mipmap.renovation_reform,R.mipmap.renovation_mudwood,R.mipmap.renovation_paint,R.mipmap.renovation_completed,R.mipmap.renovation_soft_loading,R.mipmap.renovation_checkin,R.mipmap.renovation_hydropower));
        loopAdapter.setNewData(imgList);
        // The adapter already holds its data before it is attached on the next line.
        loopBanner.forceStop();
        loopBanner.setAdapter(loopAdapter);
    }
}
