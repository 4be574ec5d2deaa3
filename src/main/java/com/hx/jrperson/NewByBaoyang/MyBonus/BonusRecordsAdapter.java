/*
 * Adapts a list of bonus record rows for a ListView and masks the middle of each 11-character
 * phone number. The data starts as an empty TestDto2 and is replaced by setData. setData also
 * creates the date formatter that getView uses, so setData must run before any row is drawn.
 */
package com.hx.jrperson.NewByBaoyang.MyBonus;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.hx.jrperson.NewByBaoyang.MyBonus.DTO.BonusRecordDto;
import com.hx.jrperson.NewByBaoyang.MyBonus.DTO.TestDto2;
import com.hx.jrperson.R;

import java.text.SimpleDateFormat;
import java.util.List;

public class BonusRecordsAdapter extends BaseAdapter {
    private TestDto2 data;
    private Context context;
    private SimpleDateFormat simpleDateFormat;
    private String phone;
    private String nickName;
    private List<BonusRecordDto.DataBean.RowsBean> list;

    public BonusRecordsAdapter(Context context) {
        this.context = context;
        data = new TestDto2();
    }

    public void setData(TestDto2 data) {

        // No time zone is set, so dates print in the device's default zone.
        simpleDateFormat = new SimpleDateFormat("yy-MM-dd HH:mm:ss");
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data.getData().getRows().size();
    }

    @Override
    public Object getItem(int position) {
        // getItem and getItemId carry no data; getView reads rows straight from data by position.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Only a new row is inflated and has its three TextViews looked up; a recycled row reuses
        // the holder stored in its tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_bonus_record_list, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.operate = (TextView) convertView.findViewById(R.id.bonus_records_operate);
            viewHolder.time = (TextView) convertView.findViewById(R.id.bonus_records_time);
            viewHolder.count = (TextView) convertView.findViewById(R.id.bonus_records_count);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        phone = data.getData().getRows().get(position).getFromPhone();
        // Positions 3 through 6 become '*', so "12345678901" shows as "123****8901". A null value
        // or a value of any other length is shown unchanged.
        if (phone != null && phone.length() == 11) {
            StringBuilder stringBuilder = new StringBuilder(phone);
            for (int i = 3; i < 7; i++) {
                stringBuilder.setCharAt(i, '*');
            }
            phone = stringBuilder.toString();
        }
        viewHolder.operate.setText(phone);
        viewHolder.time.setText(simpleDateFormat.format(data.getData().getRows().get(position).getCreateDate()));
        // The count column shows the row's money value, not a points value.
        viewHolder.count.setText(data.getData().getRows().get(position).getMoney());
        return convertView;
    }
}
