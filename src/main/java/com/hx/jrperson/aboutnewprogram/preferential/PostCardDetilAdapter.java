/*
 * Coupon list adapter with two modes. When a ChooseCard is set, every tap goes to it. Otherwise,
 * tapping a usable coupon marks it as chosen, redraws the list and broadcasts the coupon's value
 * and id. getView draws each coupon, highlights the chosen position and maps the status code to a
 * label. The only state is the data list and the chosen index.
 */
package com.hx.jrperson.aboutnewprogram.preferential;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hx.jrperson.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * 优惠券列表. 设置了 ChooseCard 时点击交给它 (我的优惠券);
 * 否则点击一张有效券即为当前订单选中它, 用广播 sendPrice 把面值和券号告诉订单详情.
 */
public class PostCardDetilAdapter extends BaseAdapter {

    private Context context;
    /**
     * Starts empty, so getCount is 0 before setData.
     */
    private ArrayList<PostCardEntity.DataBean.RowsBean> data = new ArrayList<>();
    private ChooseCard chooseCard;
    /**
     * Index of the highlighted coupon, or -1 for none. setData leaves it unchanged, so it tracks a
     * position rather than a particular coupon.
     */
    private int chosen = -1;
    private SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");

    public PostCardDetilAdapter(Context context) {
        this.context = context;
    }

    /**
     * Replaces the list reference and triggers a redraw.
     */
    public void setData(ArrayList<PostCardEntity.DataBean.RowsBean> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    public void setChooseCard(ChooseCard chooseCard) {
        this.chooseCard = chooseCard;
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_postcard, parent, false);
        }
        final PostCardEntity.DataBean.RowsBean row = data.get(position);
        RelativeLayout postBack = (RelativeLayout) convertView.findViewById(R.id.postBack);
        // The selected background is set only on the chosen position. It is set on every bind
        // because recycled rows keep their previous background.
        postBack.setBackgroundResource(position == chosen ? R.mipmap.youhui_bg_s : R.mipmap.youhui_bg_n);
        ((TextView) convertView.findViewById(R.id.postCardValue)).setText("¥" + (int) row.getCouponValue());
        ((TextView) convertView.findViewById(R.id.postCardName)).setText(row.getCouponName());
        ((TextView) convertView.findViewById(R.id.postCardTime)).setText("有效期至 " + format.format(new Date(row.getEndTime())));
        // Any status other than YOUXIAO or YISHIYONG, including null, shows 已过期. The face value
        // above is cast to int, so 9.9 shows "¥9".
        String status = row.getCouponStatus();
        ((TextView) convertView.findViewById(R.id.postCardStatus)).setText(
                "YOUXIAO".equals(status) ? "可使用" : "YISHIYONG".equals(status) ? "已使用" : "已过期");
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A set ChooseCard takes every tap, whatever the coupon's status, and receives the
                // position along with the whole list.
                if (chooseCard != null) {
                    chooseCard.chooseOne(position, data);
                } else if ("YOUXIAO".equals(row.getCouponStatus())) {
                    // Only reached for YOUXIAO coupons; in this mode, taps on used or expired ones
                    // do nothing.
                    chosen = position;
                    notifyDataSetChanged();
                    // Receivers of this action get "price" as the truncated int value and "id" as
                    // the userCouponId string.
                    Intent intent = new Intent("com.example.dllo.broadcast.sendPrice");
                    intent.putExtra("price", (int) row.getCouponValue());
                    intent.putExtra("id", row.getUserCouponId());
                    context.sendBroadcast(intent);
                }
            }
        });
        return convertView;
    }
}
