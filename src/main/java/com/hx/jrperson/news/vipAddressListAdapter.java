package com.hx.jrperson.news;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.hx.jrperson.R;
import com.hx.jrperson.aboutnewprogram.thirdversion.AddressListAdapter;

/**
 * The address rows (AddressListAdapter) for choosing the address of a VIP card: without the edit,
 * delete and default actions, and a tap on a row goes to the list's item click.
 */
public class vipAddressListAdapter extends AddressListAdapter {

    public vipAddressListAdapter(Context context) {
        super(context, 0);
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        View view = super.getView(i, convertView, viewGroup);
        view.findViewById(R.id.tv_edit).setVisibility(View.GONE);
        view.findViewById(R.id.tv_delete).setVisibility(View.GONE);
        view.findViewById(R.id.layout_default).setVisibility(View.GONE);
        View content = view.findViewById(R.id.layout_content);
        content.setOnClickListener(null);
        content.setClickable(false);
        return view;
    }
}
