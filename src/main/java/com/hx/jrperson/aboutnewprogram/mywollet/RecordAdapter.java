package com.hx.jrperson.aboutnewprogram.mywollet;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.hx.jrperson.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * 钱包记录: 名称, 时间, 金额 (收入为正, 支出为负)
 */
public class RecordAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<RecordDetilClass.DataBean.RowsBean> data = new ArrayList<>();
    private SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");

    public RecordAdapter(Context context) {
        this.context = context;
    }

    public void setData(ArrayList<RecordDetilClass.DataBean.RowsBean> data) {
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
            convertView = LayoutInflater.from(context).inflate(R.layout.item_record, parent, false);
        }
        RecordDetilClass.DataBean.RowsBean row = data.get(position);
        ((TextView) convertView.findViewById(R.id.recordName)).setText(row.getRechargeName());
        ((TextView) convertView.findViewById(R.id.recordTime)).setText(format.format(new Date(row.getCreateTime())));
        ((TextView) convertView.findViewById(R.id.recordMoney)).setText(String.format(Locale.getDefault(), "%+.2f", row.getAmount()));
        return convertView;
    }
}
