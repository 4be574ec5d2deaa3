package com.hx.jrperson.aboutnewprogram.mywollet;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.hx.jrperson.R;
import com.hx.jrperson.aboutnewprogram.thirdversion.order.OrderDetailEntity;

import java.util.List;

/**
 * 订单详情里的服务项目 (名称 x 数量, 小计)
 */
public class OrderContentListViewAdapter extends BaseAdapter {

    private Context context;
    private List<OrderDetailEntity.DataBean.ItemsBean> data;

    public OrderContentListViewAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<OrderDetailEntity.DataBean.ItemsBean> data) {
        this.data = data;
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
            convertView = LayoutInflater.from(context).inflate(R.layout.item_order_content, parent, false);
        }
        OrderDetailEntity.DataBean.ItemsBean item = data.get(position);
        ((TextView) convertView.findViewById(R.id.orderContentName)).setText(item.getProductName() + " x" + item.getProductNum());
        ((TextView) convertView.findViewById(R.id.orderContentPrice)).setText("¥" + item.getTotalPrice());
        return convertView;
    }
}
