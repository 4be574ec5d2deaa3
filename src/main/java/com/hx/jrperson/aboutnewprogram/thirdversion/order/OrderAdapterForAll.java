/*
 * Draws one order per ListView row: getView fills cached views from the row and sets a click that
 * picks the destination from the order's type and status. Decoration orders open the bargain pay
 * or detail screen with the id under "orderId". Every other order opens OrderContent with the id
 * under "订单编号".
 */
package com.hx.jrperson.aboutnewprogram.thirdversion.order;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.hx.jrperson.NewByBaoyang.Bargain.ActivityBargainOrderDetail;
import com.hx.jrperson.NewByBaoyang.Bargain.ActivityBargainPay;
import com.hx.jrperson.R;
import com.hx.jrperson.adapter.BaseListAdapter;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 四个订单列表共用的适配器, 点击一行打开订单详情
 */
public class OrderAdapterForAll extends BaseListAdapter<MyAllOrderEntity.DataBean.RowsBean> {

    /** The orderType of a decoration order, which comes from the renovation bargain. */
    private static final String DECORATE_ORDER = "10001";

    /**
     * Uses the default locale and time zone and is reused for every row, so use it only on the
     * thread that calls getView.
     */
    private SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");

    public OrderAdapterForAll(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Row views are looked up once at inflation and kept in the view's tag; recycled rows
        // reuse that holder.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_order_all, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final MyAllOrderEntity.DataBean.RowsBean row = list.get(position);
        holder.name.setText(row.getOrderTypeItemName());
        holder.state.setText(row.getOrderStatusName());
        holder.time.setText("预约时间: " + format.format(new Date(row.getAppointTime())));
        holder.address.setText(row.getAddress());
        // The float is concatenated unformatted, so a payableAmount of 88 shows "¥88.0" and 12.5
        // shows "¥12.5".
        holder.money.setText("¥" + row.getPayableAmount());
        // The listener is replaced on every bind, so a recycled row's tap always uses the row
        // captured just above.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent;
                // A decoration order with any status other than WORK_DONE, including null, opens
                // its detail screen.
                if (DECORATE_ORDER.equals(row.getOrderType())) {
                    // 装修订单 (from a bargain): paid on its own screen, then shown and rated on its detail
                    intent = new Intent(mContext, "WORK_DONE".equals(row.getOrderStatus()) ? ActivityBargainPay.class : ActivityBargainOrderDetail.class);
                    intent.putExtra("orderId", row.getOrderId());
                } else {
                    intent = new Intent(mContext, OrderContent.class);
                    // This extra key differs from the decoration branch's "orderId", so each
                    // destination reads its own key.
                    intent.putExtra("订单编号", row.getOrderId());
                }
                mContext.startActivity(intent);
            }
        });
        return convertView;
    }

    /**
     * Keeps the five row TextViews so getView only sets text instead of searching the tree again.
     */
    class ViewHolder {
        TextView name, state, time, address, money;

        ViewHolder(View view) {
            name = (TextView) view.findViewById(R.id.orderItemName);
            state = (TextView) view.findViewById(R.id.orderItemState);
            time = (TextView) view.findViewById(R.id.orderItemTime);
            address = (TextView) view.findViewById(R.id.orderItemAddress);
            money = (TextView) view.findViewById(R.id.orderItemMoney);
        }
    }
}
