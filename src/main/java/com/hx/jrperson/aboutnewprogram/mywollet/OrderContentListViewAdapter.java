/*
 * Lists an order's service items in a ListView, one row each with the name, the count and the line
 * total. Data arrives through setData, and getView draws each row from the inherited list.
 */
package com.hx.jrperson.aboutnewprogram.mywollet;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.hx.jrperson.R;
import com.hx.jrperson.adapter.BaseListAdapter;
import com.hx.jrperson.aboutnewprogram.thirdversion.order.OrderDetailEntity;

import java.util.List;

/**
 * 订单详情里的服务项目 (名称 x 数量, 小计)
 */
public class OrderContentListViewAdapter extends BaseListAdapter<OrderDetailEntity.DataBean.ItemsBean> {

    public OrderContentListViewAdapter(Context context) {
        super(context);
    }

    /**
     * Hands the list to the base class's refreshData; getView later reads it back through the
     * inherited list field.
     */
    public void setData(List<OrderDetailEntity.DataBean.ItemsBean> data) {
        refreshData(data);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses a recycled row when one is given. There is no holder, so both TextViews are
        // looked up again on every bind.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_order_content, parent, false);
        }
        // The name is followed by " x" and the count, and the total follows "¥" exactly as Java
        // string conversion prints its getter's value.
        OrderDetailEntity.DataBean.ItemsBean item = list.get(position);
        ((TextView) convertView.findViewById(R.id.orderContentName)).setText(item.getProductName() + " x" + item.getProductNum());
        ((TextView) convertView.findViewById(R.id.orderContentPrice)).setText("¥" + item.getTotalPrice());
        return convertView;
    }
}
