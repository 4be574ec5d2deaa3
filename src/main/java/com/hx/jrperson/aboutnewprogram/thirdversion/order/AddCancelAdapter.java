/*
 * Shows cancel-reason tags as one text row per reason, appending each batch it is given after the
 * rows already present.
 */
package com.hx.jrperson.aboutnewprogram.thirdversion.order;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.hx.jrperson.R;
import com.hx.jrperson.adapter.BaseListAdapter;

import java.util.List;

/**
 * 取消订单的原因标签
 */
public class AddCancelAdapter extends BaseListAdapter<CancelTagEntity.DataBean.RowsBean> {

    public AddCancelAdapter(Context context) {
        super(context);
    }

    /**
     * Appends through the base class's loadMore instead of replacing, so passing the same list
     * twice shows each reason twice.
     */
    public void addData(List<CancelTagEntity.DataBean.RowsBean> list) {
        loadMore(list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The row layout's root must itself be a TextView, because the inflated or recycled view
        // is cast to one directly.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_cancel_tag, parent, false);
        }
        ((TextView) convertView).setText(list.get(position).getCommentValue());
        return convertView;
    }
}
