/*
 * Wallet history list: each row shows the entry name, its creation time and its signed amount.
 * setData pushes rows into the base list, and getView formats them.
 */
package com.hx.jrperson.aboutnewprogram.mywollet;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.hx.jrperson.R;
import com.hx.jrperson.adapter.BaseListAdapter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * 钱包记录: 名称, 时间, 金额 (收入为正, 支出为负)
 */
public class RecordAdapter extends BaseListAdapter<RecordDetilClass.DataBean.RowsBean> {

    /**
     * Uses the device's default locale and time zone. One instance is reused for every row, and
     * SimpleDateFormat is not thread-safe, so use it only on the thread that calls getView.
     */
    private SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");

    public RecordAdapter(Context context) {
        super(context);
    }

    public void setData(ArrayList<RecordDetilClass.DataBean.RowsBean> data) {
        refreshData(data);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_record, parent, false);
        }
        // createTime is epoch milliseconds wrapped in a Date. "%+.2f" always prints a sign and two
        // decimals, so 12.5 shows "+12.50" and -3 shows "-3.00".
        RecordDetilClass.DataBean.RowsBean row = list.get(position);
        ((TextView) convertView.findViewById(R.id.recordName)).setText(row.getRechargeName());
        ((TextView) convertView.findViewById(R.id.recordTime)).setText(format.format(new Date(row.getCreateTime())));
        ((TextView) convertView.findViewById(R.id.recordMoney)).setText(String.format(Locale.getDefault(), "%+.2f", row.getAmount()));
        return convertView;
    }
}
