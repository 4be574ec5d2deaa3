/*
 * Lists VIP coupon offers in a vertical RecyclerView. initView builds VipAdapter around the
 * activity's own list, together with the saved "vip" preference value. initData posts a request
 * with the auth token. On a 200 reply with a dataMap, it passes the activity list to
 * adapter.loadMore. The callbacks update the UI directly, with no runOnUiThread.
 */
package com.hx.jrperson.ui.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Toast;

import com.google.gson.Gson;
import com.hx.jrperson.R;
import com.hx.jrperson.adapter.VipAdapter;
import com.hx.jrperson.bean.entity.VipListEntity;
import com.hx.jrperson.utils.common.util.PreferencesUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/** VIP优惠券: the VIP coupon offers (VipAdapter), the page the home tab's VIP links open. */
public class VipCouponActivity extends AbsBaseActivity {

    /**
     * Handed to VipAdapter at construction; the activity never changes it itself.
     */
    private final List<VipListEntity.DataMapBean.ActivitylistBean> list = new ArrayList<>();
    private VipAdapter adapter;

    @Override
    protected int getLayout() {
        return R.layout.act_vip_coupon;
    }

    @Override
    protected void initView() {
        RecyclerView recyclerView = findView(R.id.rv_vip_coupon);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter has to exist before initData's reply calls loadMore on it.
        adapter = new VipAdapter(this, list, PreferencesUtils.getString(this, "vip"));
        recyclerView.setAdapter(adapter);
        findView(R.id.backButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void initData() {
        OkHttpUtils.post().url("http://api.homefix.example:81/product/vipCoupon.list")
                .addHeader("x-auth-token", PreferencesUtils.getString(this, "x-auth-token"))
                .addParams("page", "1")
                .addParams("rows", "10")
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {
                Toast.makeText(VipCouponActivity.this, "网络错误", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(String response) {
                VipListEntity entity = new Gson().fromJson(response, VipListEntity.class);
                // Any other code, or a missing dataMap, leaves the list empty with no message.
                if (entity.getCode() == 200 && entity.getDataMap() != null) {
                    adapter.loadMore(entity.getDataMap().getActivitylist());
                }
            }
        });
    }
}
