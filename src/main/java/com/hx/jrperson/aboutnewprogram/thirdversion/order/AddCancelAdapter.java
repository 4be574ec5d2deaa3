package com.hx.jrperson.aboutnewprogram.thirdversion.order;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.hx.jrperson.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 取消订单的原因标签
 */
public class AddCancelAdapter extends BaseAdapter {

    private Context context;
    private List<CancelTagEntity.DataBean.RowsBean> data = new ArrayList<>();

    public AddCancelAdapter(Context context) {
        this.context = context;
    }

    public void addData(List<CancelTagEntity.DataBean.RowsBean> list) {
        data.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_cancel_tag, parent, false);
        }
        ((TextView) convertView).setText(data.get(position).getCommentValue());
        return convertView;
    }
}
