/*
 * RecyclerView adapter that shows one card per VIP coupon activity entry, filling in its price,
 * savings, date ranges and stock counts. Each row is inflated from item_vip, and its views are
 * bound through the ButterKnife-annotated ViewHolder. The vip flag given at construction decides
 * both the action image and what a tap does. With "1", an agreement dialog opens, and on success
 * VipBuyActivity starts with the coupon's price and id. Any other value calls JUIHelp.ShowVip
 * instead. loadMore appends further entries to the list handed to the constructor.
 */
package com.hx.jrperson.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.hx.jrperson.R;
import com.hx.jrperson.bean.entity.VipListEntity;
import com.hx.jrperson.dialog.AgreementDialog;
import com.hx.jrperson.news.JUIHelp;
import com.hx.jrperson.news.VipBuyActivity;
import com.hx.jrperson.utils.DateUtils;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

public class VipAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;

    private List<VipListEntity.DataMapBean.ActivitylistBean> list = new ArrayList<>();

    /**
     * Only the exact value "1" selects the buy image and the dialog path. Any other value,
     * including null, selects the other image and the JUIHelp.ShowVip path.
     */
    String vip;

    public VipAdapter(Context context, List<VipListEntity.DataMapBean.ActivitylistBean> list, String vip) {
        this.context = context;
        // The caller's list is kept by reference and must not be null, because getItemCount and
        // loadMore call it directly.
        this.list = list;
        this.vip = vip;
        notifyDataSetChanged();
    }

    public void loadMore(List<VipListEntity.DataMapBean.ActivitylistBean> list) {
        if (list != null && list != null && !list.isEmpty()) {
            this.list.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context)
                .inflate(R.layout.item_vip, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        // The entry is final so the click listener below can use it. The listener then refers to
        // the entry of this bind, not a later one.
        final VipListEntity.DataMapBean.ActivitylistBean bean = list.get(position);
        viewHolder.tvMoney.setText(bean.getCurrentPrice());
        viewHolder.tvMan.setText("满" + bean.getMinConditionAmount() + "元可用");
        viewHolder.tvText.setText(bean.getVipCouponName());
        viewHolder.tvPrice.setText(bean.getCurrentPrice());
        viewHolder.tvSheng.setText("立省\u00a5" + bean.getPriceGap());
        viewHolder.tvYuan.setText("原价\u00a5" + bean.getOriginalPrice());
        viewHolder.tvYuan.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        try {
            // Coupon times come as millisecond strings and are divided by 1000 before formatting.
            // For example, "5000" becomes 5, which is passed to DateUtils.longToString with the
            // yyyy.MM.dd pattern.
            viewHolder.tvContentOne.setText("抢购: " + DateUtils.longToString((Long.parseLong(bean.getVipCouponEndTime()) / 1000), "yyyy.MM.dd")+"截止");
            viewHolder.tvContentTwo.setText("使用: " + DateUtils.longToString((Long.parseLong(bean.getCouponStartTime()) / 1000), "yyyy.MM.dd") + "-" + DateUtils.longToString((Long.parseLong(bean.getCouponEndTime()) / 1000), "yyyy.MM.dd"));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        viewHolder.tvContentThree.setText("数量: 限" + bean.getVipCouponStock() + "张丨剩" + bean.getSurplusStock() + "张");
        // The image here and the click branch below test the same flag, so the icon always matches
        // the action a tap will take.
        if ("1".equals(vip)) {
            viewHolder.ivGo.setImageResource(R.mipmap.ic_vip_buy);
        } else {
            viewHolder.ivGo.setImageResource(R.mipmap.ic_vip_kt);
        }
        viewHolder.ivGo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The vip field is read when the tap happens, not when the row is bound.
                if ("1".equals(vip)) {
                    new AgreementDialog(context, new AgreementDialog.AgreementListener() {
                        @Override
                        public void success() {
                            // This starts only after the agreement dialog reports success. It
                            // passes the current price under "money" and the coupon id under "id".
                            Intent intent = new Intent(context, VipBuyActivity.class);
                            intent.putExtra("money", bean.getCurrentPrice());
                            intent.putExtra("id", bean.getVipCouponId());
                            context.startActivity(intent);
                        }
                    }).show();
                } else {
                    JUIHelp.ShowVip(context);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_money)
        TextView tvMoney;
        @BindView(R.id.tv_man)
        TextView tvMan;
        @BindView(R.id.tv_text)
        TextView tvText;
        @BindView(R.id.tv_price)
        TextView tvPrice;
        @BindView(R.id.tv_sheng)
        TextView tvSheng;
        @BindView(R.id.tv_yuan)
        TextView tvYuan;
        @BindView(R.id.tv_content_one)
        TextView tvContentOne;
        @BindView(R.id.tv_content_two)
        TextView tvContentTwo;
        @BindView(R.id.tv_content_three)
        TextView tvContentThree;
        @BindView(R.id.iv_go)
        ImageView ivGo;
        @BindView(R.id.vipMain)
        LinearLayout vipMain;

        public ViewHolder(View itemView) {
            super(itemView);
            // ButterKnife.bind fills the annotated fields above through the
            // VipAdapter$ViewHolder_ViewBinding class. Every listed id must exist in item_vip.
            ButterKnife.bind(this, itemView);
        }
    }
}
