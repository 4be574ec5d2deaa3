/*
 * Renders a list of address rows into item_address views, one row per entry of the list passed to
 * setData. It forwards taps on each row's edit, delete, default and content areas to listeners
 * that the caller registers. getView builds the shown address by joining the province, city,
 * district, detail and building parts, and replaces all of it with a fixed GPS label for GPS rows.
 * While binding rows, it records the id of the default row and passes that id to the default
 * listener, so the caller learns which address loses the flag. Content taps reach the checked
 * listener only when the adapter was built with type 1.
 */
package com.hx.jrperson.aboutnewprogram.thirdversion;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.hx.jrperson.R;
import com.hx.jrperson.bean.entity.AddressListEntity;

import java.util.ArrayList;

public class AddressListAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<AddressListEntity.DataBean.RowsBean> data;
    private OnEditListener onEditListener;
    private OnDeleteListener onDeleteListener;
    private OnDefaultListener onDefaultListener;
    private OnCheckedListener onCheckedListener;
    /**
     * Selects the adapter's behaviour; only the value 1 lets taps on a row's content area reach
     * the checked listener.
     */
    private int type;
    // id of the address currently marked as default
    private String addressId="";
    public AddressListAdapter(Context context,int type) {
        this.context = context;
        this.type=type;
    }
    public void setData(ArrayList<AddressListEntity.DataBean.RowsBean> data) {
        this.data=data;
        notifyDataSetChanged();
    }
    @Override
    public int getCount() {
        // Reports 0 rows while the list is null or empty, so the list shows nothing until setData
        // supplies rows.
        return data==null||data.size()<=0?0:data.size();
    }
    @Override
    public Object getItem(int i) {
        // On a null or empty list this returns the boxed integer 0 instead of a row, so callers
        // that cast the result to RowsBean must check getCount first.
        return data==null||data.size()<=0?0:data.get(i);
    }
    @Override
    public long getItemId(int i) {
        return i;
    }
    @Override
    public View getView(final int i, View convertView, ViewGroup viewGroup) {
        viewholder holder;
        // Inflates a layout only when no recycled view is offered; otherwise it reuses the holder
        // stored in the view's tag to skip repeated findViewById lookups.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_address, viewGroup, false);
            holder = new viewholder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (viewholder) convertView.getTag();
        }
        // Appends only the non-empty parts, with no separator; for example, province "A", an empty
        // city and district "C" give "AC".
        String join_str="";
        if(!TextUtils.isEmpty(data.get(i).getProvince())){
            join_str=data.get(i).getProvince();
        }
        if(!TextUtils.isEmpty(data.get(i).getCity())){
            join_str=join_str+data.get(i).getCity();
        }
        if(!TextUtils.isEmpty(data.get(i).getDistrict())){
            join_str=join_str+data.get(i).getDistrict();
        }
        if(!TextUtils.isEmpty(data.get(i).getDetail())){
            join_str=join_str+data.get(i).getDetail();
        }
        if(!TextUtils.isEmpty(data.get(i).getBuilding())){
            join_str=join_str+data.get(i).getBuilding();
        }
        // A GPS row discards the joined address and shows only the fixed label.
        if(data.get(i).isGps()){
            join_str="GPS定位";
        }
        if (data.get(i).getIsAjd() == 1) {
            holder.iv_ajd.setVisibility(View.VISIBLE);
        } else {
            holder.iv_ajd.setVisibility(View.GONE);
        }
        // The VIP flag is compared as the string "1", so each row needs a non-null isVip value.
        if (data.get(i).getIsVip().equals("1")) {
            holder.iv_vip.setVisibility(View.VISIBLE);
        } else {
            holder.iv_vip.setVisibility(View.GONE);
        }
        holder.tv_address.setText(join_str);
        if(!TextUtils.isEmpty(data.get(i).getName())){
            holder.tv_name.setText(data.get(i).getName());
        }
        if(!TextUtils.isEmpty(data.get(i).getMobile())){
            holder.tv_phone.setText(data.get(i).getMobile());
        }
        // Click listeners are set again on every bind and capture the position i, so a recycled
        // view reports the row it currently shows.
        holder.tv_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(onEditListener!=null){
                    onEditListener.onEditListener(i,data.get(i));
                }
            }
        });
        holder.tv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(onDeleteListener!=null){
                    onDeleteListener.onDeleteListener(i,data.get(i));
                }
            }
        });
        // addressId takes the id of the most recently bound default row; binding a row that is not
        // default leaves the stored id unchanged.
        if(data.get(i).isDefault()){
            addressId=data.get(i).getId();
            holder.checkBox.setChecked(true);
            holder.tv_default.setText(context.getResources().getString(R.string.default_address));
        }else {
            holder.checkBox.setChecked(false);
            holder.tv_default.setText(context.getResources().getString(R.string.address_default));
        }
        holder.layout_default.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(onDefaultListener!=null){
                    // Tapping the row that is already default sends no callback.
                    if(!data.get(i).isDefault()){
                        onDefaultListener.onDefaultListener(i,data.get(i),addressId);
                    }
                }
            }
        });
        holder.layout_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(onCheckedListener!=null&&type==1){
                    onCheckedListener.onCheckedListener(i,data.get(i));
                }
            }
        });
        return convertView;
    }
    /**
     * Caches the row's child views once per inflated layout so that later binds only update their
     * contents.
     */
    public class viewholder {
        TextView tv_address,tv_name,tv_phone,tv_edit,tv_delete,tv_default,tv_line;
        View layout_default,layout_content;
        CheckBox checkBox;
        ImageView iv_vip,iv_ajd;
        public viewholder(View convertView) {
            tv_address=convertView.findViewById(R.id.tv_address);
            tv_name=convertView.findViewById(R.id.tv_name);
            tv_phone=convertView.findViewById(R.id.tv_phone);
            tv_edit=convertView.findViewById(R.id.tv_edit);
            tv_delete=convertView.findViewById(R.id.tv_delete);
            tv_default=convertView.findViewById(R.id.tv_default);
            layout_default=convertView.findViewById(R.id.layout_default);
            layout_content=convertView.findViewById(R.id.layout_content);
            checkBox=convertView.findViewById(R.id.checkBox);
            tv_line=convertView.findViewById(R.id.tv_line);
            iv_vip=convertView.findViewById(R.id.iv_vip);
            iv_ajd=convertView.findViewById(R.id.iv_ajd);
        }
    }
    public interface OnEditListener{
        void onEditListener(int position, AddressListEntity.DataBean.RowsBean bean);
    }
    public interface OnDeleteListener{
        void onDeleteListener(int position, AddressListEntity.DataBean.RowsBean bean);
    }
    public interface OnDefaultListener{
        /**
         * address_id_older receives the adapter's stored id of the current default, taken at the
         * time of the tap.
         */
        void onDefaultListener(int position, AddressListEntity.DataBean.RowsBean bean,String address_id_older);
    }
    public interface OnCheckedListener{
        void onCheckedListener(int position, AddressListEntity.DataBean.RowsBean bean);
    }
    /**
     * Listeners are read when a click happens, so they can be registered before or after setData.
     */
    public void setOnEditListener(OnEditListener onEditListener){
        this.onEditListener=onEditListener;
    }
    public void setOnDeleteListener(OnDeleteListener onDeleteListener){
        this.onDeleteListener=onDeleteListener;
    }
    public void setOnDefaultListener(OnDefaultListener onDefaultListener){
        this.onDefaultListener=onDefaultListener;
    }
    public void setOnCheckedListener(OnCheckedListener onCheckedListener){
        this.onCheckedListener=onCheckedListener;
    }
}
