/*
 * Adapter that turns address entries into list rows. Each row shows the non-empty address parts
 * joined by "·", one of two badge icons chosen by getIsAjd, and the end date when present.
 * getCount caps the visible rows through itemCount once the list holds more than two entries. The
 * change and renew views in every row share the two listeners passed in and carry their row
 * position as a tag, so a listener reads the tag to know which entry was tapped.
 */
package com.hx.jrperson.news;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.hx.jrperson.R;
import com.hx.jrperson.bean.entity.AddressListEntity;

import java.util.ArrayList;

public class AddressVipAdapter extends BaseAdapter {


    Context mContext;
    /**
     * This initial list is replaced by the constructor argument, which is stored as given, so
     * later edits by the caller show up here after notifyDataSetChanged.
     */
    private ArrayList<AddressListEntity.DataBean.RowsBean> addressList = new ArrayList<AddressListEntity.DataBean.RowsBean>();
    private VipActivity.MyClickListener changeListener;
    private VipActivity.MyClickListener renewListener;
    /**
     * Consulted only when the list has more than two entries.
     */
    private int itemCount = 2;

    public AddressVipAdapter(Context context, ArrayList<AddressListEntity.DataBean.RowsBean> addressList,
                             VipActivity.MyClickListener changeListener, VipActivity.MyClickListener renewListener) {
        super();
        this.mContext = context;
        this.addressList = addressList;
        this.changeListener = changeListener;
        this.renewListener = renewListener;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    @Override
    public int getCount() {
        // Lists with more than two addresses show only itemCount rows, 2 by default. With 5
        // addresses, 2 rows show until setItemCount(5). Lists of two or fewer always show in full.
        if (addressList.size() > 2) {
            return itemCount;
        } else {
            return addressList.size();
        }

    }


    @Override
    public Object getItem(int position) {
        return addressList.get(position);
    }

    /**
     * Holds the looked-up views of one row; it is stored as the row view's tag so recycled rows
     * skip the lookups.
     */
    static class ViewHolder {
        @BindView(R.id.tv_item_ad)
        TextView tvItemAd;
        @BindView(R.id.tv_item_adress)
        TextView tvItemAdress;
        @BindView(R.id.tv_item_xu)
        TextView tvItemXu;
        @BindView(R.id.tv_change)
        TextView tvChange;
        @BindView(R.id.item_flag_ajd)
        ImageView ajd;
        @BindView(R.id.item_flag_vip)
        ImageView vip;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    @SuppressLint("SetTextI18n")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A null convertView means no recycled row is available, so a new one is inflated and its
        // holder attached.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.new_item_add, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final AddressListEntity.DataBean.RowsBean bean = addressList.get(position);

        // The position tag lets the shared listener find the tapped entry, and it must be reset on
        // every call because recycled views may have served another position.
        holder.tvChange.setTag(position);
        holder.tvChange.setOnClickListener(changeListener);
        holder.tvItemXu.setTag(position);
        holder.tvItemXu.setOnClickListener(renewListener);
        // Example: province "A", city "B", detail "C", with district and building empty, gives
        // "A·B·C".
        String address = "";
        if (!TextUtils.isEmpty(bean.getProvince())) {
            address = bean.getProvince();
        }
        if (!TextUtils.isEmpty(bean.getCity())) {
            address += "·" + bean.getCity();
        }
        if (!TextUtils.isEmpty(bean.getDistrict())) {
            address += "·" + bean.getDistrict();
        }
        if (!TextUtils.isEmpty(bean.getDetail())) {
            address += "·" + bean.getDetail();
        }
        if (!TextUtils.isEmpty(bean.getBuilding())) {
            address += "·" + bean.getBuilding();
        }
        // A GPS entry replaces the joined address entirely with a fixed label.
        if (bean.isGps()) {
            address = "GPS定位";
        }

        // A value of 1 shows the ajd icon and hides the vip one; any other value does the reverse.
        if (addressList.get(position).getIsAjd() == 1) {
            holder.ajd.setVisibility(View.VISIBLE);
            holder.vip.setVisibility(View.GONE);
        } else {
            holder.ajd.setVisibility(View.GONE);
            holder.vip.setVisibility(View.VISIBLE);
        }

        holder.tvItemAd.setText(address);

        if (!TextUtils.isEmpty(bean.getVipEndDate())) {

            holder.tvItemAdress.setText("有效期：" + DateUtils.getStrTime(bean.getVipEndDate()));
        } else {
            // Clearing the text stops a recycled row from keeping the previous entry's date.
            holder.tvItemAdress.setText("");
        }

        return convertView;
    }

    /**
     * This changes only the stored limit; the list redraws after notifyDataSetChanged is called.
     */
    public void setItemCount(int num) {
        this.itemCount = num;
    }


}
