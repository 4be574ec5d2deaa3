package com.hx.jrperson.controller.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.hx.jrperson.R;
import com.hx.jrperson.aboutnewprogram.thirdversion.HistroyEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索历史列表: one row a service searched before, showing its name.
 */
public class HistorySearchAdapter extends BaseAdapter {

    private Context context;
    private List<HistroyEntity.DataBean.RowsBean> data = new ArrayList<>();

    public HistorySearchAdapter(Context context) {
        this.context = context;
    }

    public void addData(List<HistroyEntity.DataBean.RowsBean> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int i) {
        return data.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_search, viewGroup, false);
        }
        ((TextView) view.findViewById(R.id.searchItemName)).setText(data.get(i).getProductName());
        return view;
    }
}
