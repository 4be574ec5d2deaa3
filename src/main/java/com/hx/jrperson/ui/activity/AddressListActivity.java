/*
 * Shows the user's addresses in a pull-to-refresh list loaded from the server, and sends delete
 * and set-default requests for a row. Every change path ends in initData: after a delete or
 * default request returns, after a pull, and after UpdateAddressActivity finishes with RESULT_OK
 * for an add or an edit. initData replaces the whole list with the first page of up to 30 rows and
 * shows noPreview when the list is empty.
 */
package com.hx.jrperson.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.hx.jrperson.R;
import com.hx.jrperson.aboutnewprogram.preferential.PostCardList;
import com.hx.jrperson.aboutnewprogram.thirdversion.AddressListAdapter;
import com.hx.jrperson.bean.entity.AddressListEntity;
import com.hx.jrperson.bean.entity.BaseEntity;
import com.hx.jrperson.utils.SharedPref;
import com.hx.jrperson.utils.common.util.PreferencesUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;

import okhttp3.Call;

/**
 * 我的地址: the user's service addresses (AddressListAdapter), with add and edit
 * (UpdateAddressActivity), delete and set default.
 */
public class AddressListActivity extends AbsBaseActivity {

    /**
     * Request code shared by the add and edit launches, so onActivityResult reloads after either
     * one.
     */
    private static final int UPDATE_ADDRESS = 10010;
    /**
     * Base URL for all three endpoints used here.
     */
    private static final String HOST = "http://api.service.example:81";
    /**
     * One list instance is reused for every load; it is cleared and refilled, then handed to the
     * adapter again.
     */
    private final ArrayList<AddressListEntity.DataBean.RowsBean> addressList = new ArrayList<>();
    private AddressListAdapter adapter;
    private SwipeRefreshLayout addressRefresh;
    private TextView noPreview;

    @Override
    protected int getLayout() {
        return R.layout.my_address_list;
    }

    @Override
    protected void initView() {
        addressRefresh = findView(R.id.addressRefresh);
        noPreview = findView(R.id.noPreview);
        adapter = new AddressListAdapter(this, 0);
        ((PostCardList) findView(R.id.addressListView)).setAdapter(adapter);
        findView(R.id.backButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findView(R.id.tvAddAddress).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AddressListActivity.this, UpdateAddressActivity.class);
                // Add mode is marked with type "0" and no address extra; the edit path below sends
                // "1" together with the row.
                intent.putExtra("type", "0");
                startActivityForResult(intent, UPDATE_ADDRESS);
            }
        });
        adapter.setOnEditListener(new AddressListAdapter.OnEditListener() {
            @Override
            public void onEditListener(int position, AddressListEntity.DataBean.RowsBean bean) {
                Bundle bundle = new Bundle();
                bundle.putString("type", "1");
                bundle.putSerializable("address", bean);
                bundle.putBoolean("isGps", bean.isGps());
                // ischange is true unless canChangeAddr is exactly "0": "1" gives true, and null
                // also gives true, since "0".equals(null) is false.
                bundle.putBoolean("ischange", !"0".equals(bean.getCanChangeAddr()));
                startActivityForResult(new Intent(AddressListActivity.this, UpdateAddressActivity.class).putExtras(bundle), UPDATE_ADDRESS);
            }
        });
        adapter.setOnDeleteListener(new AddressListAdapter.OnDeleteListener() {
            @Override
            public void onDeleteListener(int position, AddressListEntity.DataBean.RowsBean bean) {
                // Both delete and set-default post only the row's id along with the user id; the
                // list is reloaded once the server answers.
                post("/user/address2.delete", bean.getId(), "地址已删除");
            }
        });
        adapter.setOnDefaultListener(new AddressListAdapter.OnDefaultListener() {
            @Override
            public void onDefaultListener(int position, AddressListEntity.DataBean.RowsBean bean, String address_id_older) {
                post("/user/address2.default", bean.getId(), "已设为默认地址");
            }
        });
        addressRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull reruns the same full load; onResponse or onError turns the spinner off.
                initData();
            }
        });
    }

    @Override
    protected void initData() {
        // Requests page 0 with 30 rows, so an account with more than 30 addresses sees only the
        // first 30.
        OkHttpUtils.post().url(HOST + "/user/address2.list")
                .addHeader("x-auth-token", PreferencesUtils.getString(this, "x-auth-token"))
                .addParams("userId", SharedPref.getInstance(this).getString("userId", ""))
                .addParams("page", "0")
                .addParams("rows", "30")
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {
                addressRefresh.setRefreshing(false);
                Toast.makeText(AddressListActivity.this, "网络错误", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(String response) {
                // The spinner is turned off before parsing, so the refresh indicator is already
                // off whatever the parse does.
                addressRefresh.setRefreshing(false);
                AddressListEntity entity = new Gson().fromJson(response, AddressListEntity.class);
                // The old rows are cleared before the code is checked, so a reply with any code
                // other than 200 leaves the list empty and shows noPreview.
                addressList.clear();
                if (entity.getCode() == 200) {
                    addressList.addAll(entity.getData().getRows());
                }
                adapter.setData(addressList);
                // noPreview is visible exactly when no rows were loaded.
                noPreview.setVisibility(addressList.isEmpty() ? View.VISIBLE : View.GONE);
            }
        });
    }

    /** Deletes an address or makes it the default, then reloads the list. */
    private void post(String path, String id, final String done) {
        OkHttpUtils.post().url(HOST + path)
                .addHeader("x-auth-token", PreferencesUtils.getString(this, "x-auth-token"))
                .addParams("userId", SharedPref.getInstance(this).getString("userId", ""))
                .addParams("id", id)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {
                Toast.makeText(AddressListActivity.this, "网络错误", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(String response) {
                BaseEntity entity = new Gson().fromJson(response, BaseEntity.class);
                // Shows the given success text on code 200 and the server's message otherwise; the
                // list is reloaded either way.
                Toast.makeText(AddressListActivity.this, entity.getCode() == 200 ? done : entity.getMessage(), Toast.LENGTH_SHORT).show();
                initData();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads only on RESULT_OK, so backing out of UpdateAddressActivity leaves the list as it
        // is.
        if (requestCode == UPDATE_ADDRESS && resultCode == RESULT_OK) {
            initData();
        }
    }
}
