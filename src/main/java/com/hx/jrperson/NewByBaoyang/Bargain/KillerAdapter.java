/*
 * Turns each KillerDto into an item_killer row showing the friend's avatar, name and the amount
 * cut. Data goes in through setData, which hands it to refreshData of BaseListAdapter, and getView
 * reads it back from the inherited list by position.
 */
package com.hx.jrperson.NewByBaoyang.Bargain;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.hx.jrperson.NewByBaoyang.Bargain.Dto.KillerDto;
import com.hx.jrperson.R;
import com.hx.jrperson.adapter.BaseListAdapter;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * 帮忙砍价的好友列表
 */
public class KillerAdapter extends BaseListAdapter<KillerDto> {

    public KillerAdapter(Context context) {
        super(context);
    }

    public void setData(List<KillerDto> data) {
        refreshData(data);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A recycled row already carries its ViewHolder as tag, so inflation and findViewById
        // happen only for new rows.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_killer, parent, false);
            holder = new ViewHolder();
            holder.logo = (ImageView) convertView.findViewById(R.id.item_killer_logo);
            holder.name = (TextView) convertView.findViewById(R.id.item_killer_name);
            holder.count = (TextView) convertView.findViewById(R.id.item_killer_count);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        KillerDto dto = list.get(position);
        if (!TextUtils.isEmpty(dto.getLogoUrl())) {
            Picasso.with(mContext).load(dto.getLogoUrl()).into(holder.logo);
        }
        holder.name.setText(dto.getKillerName());
        // Shows the count as 砍掉N元, e.g. a count of 5 gives 砍掉5元.
        holder.count.setText("砍掉" + dto.getCount() + "元");
        return convertView;
    }
}
