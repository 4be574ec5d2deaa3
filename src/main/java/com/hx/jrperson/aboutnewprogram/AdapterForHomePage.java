/*
 * Shows home-page service categories as icon-and-name cells and turns a tap into that category's
 * service screen. The host passes the list to setCategoryData; getItemCount, onCreateViewHolder
 * and onBindViewHolder then read it. Each bound cell gets a click listener that writes the chosen
 * category to preferences before starting ServiceGutActivity.
 */
package com.hx.jrperson.aboutnewprogram;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.hx.jrperson.R;
import com.hx.jrperson.bean.entity.CategoryEntity;
import com.hx.jrperson.ui.activity.ServiceGutActivity;
import com.hx.jrperson.utils.common.util.PreferencesUtils;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * 首页服务分类: an icon and a name a category; a tap opens the category's service page.
 */
public class AdapterForHomePage extends RecyclerView.Adapter<AdapterForHomePage.myViewHolder> {

    private Context context;
    /**
     * Null until setCategoryData is called, and getItemCount counts that as zero rows.
     */
    private List<CategoryEntity> categoryData;

    public AdapterForHomePage(Context context) {
        this.context = context;
    }

    /**
     * Only swaps the reference; nothing here asks the RecyclerView to redraw.
     */
    public void setCategoryData(List<CategoryEntity> categoryData) {
        this.categoryData = categoryData;
    }

    @Override
    public myViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false so RecyclerView can add the view itself, while passing parent
        // still applies the layout's own size params.
        return new myViewHolder(LayoutInflater.from(context).inflate(R.layout.item_home_category, parent, false));
    }

    @Override
    public void onBindViewHolder(myViewHolder holder, final int position) {
        final CategoryEntity category = categoryData.get(position);
        // The icon URL is a fixed image-host prefix plus getServiceLogo. The logo drawable shows
        // while loading and when the request fails. RGB_565 stores 2 bytes per pixel instead of 4
        // and drops alpha.
        Picasso.with(context)
                .load("http://images.homefix.example/" + category.getServiceLogo())
                .placeholder(R.mipmap.logoinnews)
                .error(R.mipmap.logoinnews)
                .config(Bitmap.Config.RGB_565)
                .into(holder.categoryImage);
        holder.categoryName.setText(category.getServiceName());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both preference keys are written before the activity starts, so the next screen
                // can already read them.
                PreferencesUtils.putString(context, "orderType", category.getServicingId());
                PreferencesUtils.putString(context, "特惠活动", "0");//设置特惠活动
                Intent intent = new Intent(context, ServiceGutActivity.class);
                intent.putExtra("title", category.getServiceName());
                intent.putExtra("parentCode", category.getServicingId());
                // position is the adapter position captured when this cell was bound.
                intent.putExtra("位置", position);
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return categoryData == null ? 0 : categoryData.size();
    }

    /**
     * Looks up the two child views once per created cell, so rebinding only sets their content.
     */
    class myViewHolder extends RecyclerView.ViewHolder {
        ImageView categoryImage;
        TextView categoryName;

        public myViewHolder(View itemView) {
            super(itemView);
            categoryImage = (ImageView) itemView.findViewById(R.id.categoryImage);
            categoryName = (TextView) itemView.findViewById(R.id.categoryName);
        }
    }
}
