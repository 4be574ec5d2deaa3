/*
 * Adapter that shows one search-history row per item. Each row is the item's product name in the
 * item_search layout.
 */
package com.hx.jrperson.controller.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.hx.jrperson.R;
import com.hx.jrperson.adapter.BaseListAdapter;
import com.hx.jrperson.aboutnewprogram.thirdversion.HistroyEntity;

import java.util.List;

/**
 * 搜索历史列表: one row a service searched before, showing its name.
 */
public class HistorySearchAdapter extends BaseListAdapter<HistroyEntity.DataBean.RowsBean> {

    public HistorySearchAdapter(Context context) {
        super(context);
    }

    /**
     * Passes the new rows on to the base class's refreshData.
     */
    public void addData(List<HistroyEntity.DataBean.RowsBean> data) {
        refreshData(data);
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // A recycled row is kept and only its text is set again, so no row shows a name left over
        // from an earlier item.
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.item_search, viewGroup, false);
        }
        ((TextView) view.findViewById(R.id.searchItemName)).setText(list.get(i).getProductName());
        return view;
    }
}
