/*
 * Shows the services of one category in a left list and the repair items of the chosen service in
 * a right list, where the user counts items up and down and sees a running total. initData reads
 * the extras and calls getSecondList. Its reply fills the left list and selects a service through
 * chooseSecond, which a left-list tap also calls. chooseSecond loads that service's items through
 * the shared post helper. The item rows change their counts in place on itemList, and showAllPrice
 * recomputes the total after each load or count change. The order button gathers the rows with a
 * positive count and hands them to IssueOrdorGutActivity.
 */
package com.hx.jrperson.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.hx.jrperson.R;
import com.hx.jrperson.adapter.BaseListAdapter;
import com.hx.jrperson.bean.entity.ServiceThreeEntity;
import com.hx.jrperson.bean.entity.ServicesParentEntity;
import com.hx.jrperson.utils.SharedPref;
import com.hx.jrperson.utils.common.util.PreferencesUtils;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 服务项目页: the services of a category (extras title, parentCode, 位置, number = the service to
 * open first) on the left, the repair items of the chosen service on the right with their counts,
 * and the order button that takes the counted items to IssueOrdorGutActivity.
 */
public class ServiceGutActivity extends AbsBaseActivity implements View.OnClickListener {

    /**
     * Both lists query this one endpoint; post sends either parentCode or a service id as the
     * parentId form field.
     */
    private static final String URL = "http://api.homefix.example:81/product/query-servicing-items.open";
    private TextView titleTV, allPriceTV, goOrderTV;
    private ImageView back;
    private ListView secondListView, itemListView;
    /**
     * Each successful getSecondList reply replaces this list. SecondAdapter's getView reads this
     * field directly, so it, not the adapter's own copy, is what gets drawn.
     */
    private List<ServicesParentEntity.DataBean.RowsBean> secondList = new ArrayList<>();
    /**
     * Replaced on each item load. ItemAdapter and showAllPrice both read this field, and the count
     * buttons change its row objects in place.
     */
    private List<ServiceThreeEntity.DataBean.RowsBean> itemList = new ArrayList<>();
    private SecondAdapter secondAdapter = new SecondAdapter();
    private ItemAdapter itemAdapter = new ItemAdapter();
    /**
     * parentCode is the category sent for the left list. number is the servicing id to select
     * first. secondId is the servicing id whose items are loaded, later passed on as parent_code.
     */
    private String parentCode, number, secondId;
    /**
     * Index in secondList of the highlighted service; SecondAdapter marks the row whose position
     * equals it.
     */
    private int chosen;

    @Override
    protected int getLayout() {
        return R.layout.activity_service_gut;
    }

    @Override
    protected void initView() {
        back = findView(R.id.backButtonInGut);
        titleTV = findView(R.id.gutTitle);
        secondListView = findView(R.id.gutSecondList);
        itemListView = findView(R.id.gutItemList);
        allPriceTV = findView(R.id.gutAllPrice);
        goOrderTV = findView(R.id.gutGoOrder);
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        titleTV.setText(intent.getStringExtra("title"));
        parentCode = intent.getStringExtra("parentCode");
        number = intent.getStringExtra("number");
        // The adapters are attached before any request, so both lists start out empty and are only
        // refreshed as replies come in.
        secondListView.setAdapter(secondAdapter);
        itemListView.setAdapter(itemAdapter);
        back.setOnClickListener(this);
        goOrderTV.setOnClickListener(this);
        secondListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                chooseSecond(i);
            }
        });
        getSecondList();
    }

    //该分类下的服务
    private void getSecondList() {
        post(parentCode, new Callback() {
            @Override
            public void onFailure(Request request, IOException e) {
                // onFailure runs on a background thread, so the toast helper posts to the UI
                // thread.
                toast("网络错误");
            }

            @Override
            public void onResponse(Response response) throws IOException {
                final ServicesParentEntity entity = new Gson().fromJson(response.body().string(), ServicesParentEntity.class);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A non-200 code or missing data shows the server message and leaves both
                        // lists as they were.
                        if (entity.getCode() != 200 || entity.getData() == null) {
                            Toast.makeText(ServiceGutActivity.this, entity.getMessage(), Toast.LENGTH_SHORT).show();
                            return;
                        }
                        secondList = entity.getData().getRows();
                        // position stays 0 when no id matches number, so the first service is
                        // chosen. If several match, the last one wins. With ids [A, B, C] and
                        // number B, position becomes 1; a null number matches nothing.
                        int position = 0;
                        for (int i = 0; i < secondList.size(); i++) {
                            if (secondList.get(i).getServicingId().equals(number)) {
                                position = i;
                            }
                        }
                        secondAdapter.refreshData(secondList);
                        // An empty reply selects nothing, and the item list keeps what it showed
                        // before.
                        if (secondList.size() > 0) {
                            chooseSecond(position);
                        }
                    }
                });
            }
        });
    }

    //选中一项服务, 拿到它的维修项目
    private void chooseSecond(int position) {
        // The highlight moves at once, before the request; the items for the new service only
        // appear when the reply arrives.
        chosen = position;
        secondId = secondList.get(position).getServicingId();
        secondAdapter.notifyDataSetChanged();
        post(secondId, new Callback() {
            @Override
            public void onFailure(Request request, IOException e) {
                toast("网络错误");
            }

            @Override
            public void onResponse(Response response) throws IOException {
                final ServiceThreeEntity entity = new Gson().fromJson(response.body().string(), ServiceThreeEntity.class);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // On any other reply nothing changes, so the previous items and total stay
                        // on screen.
                        if (entity.getCode() == 200 && entity.getData() != null) {
                            // The old row objects are discarded. Counts picked on the previous
                            // service's items are therefore lost, and the shown counts are
                            // whatever beforCount the fresh rows carry.
                            itemList = entity.getData().getRows();
                            itemAdapter.refreshData(itemList);
                            showAllPrice();
                        }
                    }
                });
            }
        });
    }

    /**
     * Builds the one form request used by both lists: parentId plus an areaCode from SharedPref
     * with a fixed default, and the auth token header. It is enqueued on a new client, and the
     * callback handles the reply off the main thread.
     */
    private void post(String parentId, Callback callback) {
        String token = PreferencesUtils.getString(this, "x-auth-token");
        Request request = new Request.Builder().url(URL)
                .addHeader("x-auth-token", token)
                .post(new FormEncodingBuilder()
                        .add("parentId", parentId)
                        .add("areaCode", SharedPref.getInstance(this).getString("10008", "210200"))
                        .build())
                .build();
        new OkHttpClient().newCall(request).enqueue(callback);
    }

    /**
     * Lets the background callbacks show a toast by posting it to the UI thread.
     */
    private void toast(final String text) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(ServiceGutActivity.this, text, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * The total is the sum of priceMin × beforCount over itemList. Two items at ¥30 and one at ¥50
     * give ¥110.0; because the total is a float, a decimal is always shown.
     */
    private void showAllPrice() {
        float all = 0;
        for (ServiceThreeEntity.DataBean.RowsBean row : itemList) {
            all += row.getPriceMin() * row.getBeforCount();
        }
        allPriceTV.setText("¥" + all);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.backButtonInGut:
                finish();
                break;
            case R.id.gutGoOrder:
                // Only rows with a positive count go to the order page, in their list order.
                ArrayList<ServiceThreeEntity.DataBean.RowsBean> serviceList = new ArrayList<>();
                for (ServiceThreeEntity.DataBean.RowsBean row : itemList) {
                    if (row.getBeforCount() > 0) {
                        serviceList.add(row);
                    }
                }
                // With nothing counted, the user gets a prompt and no page opens.
                if (serviceList.isEmpty()) {
                    Toast.makeText(this, "请选择服务项目", Toast.LENGTH_SHORT).show();
                    return;
                }
                // These two preference values are written before the next page starts: parentCode
                // under "orderType" and "0" under "特惠活动".
                PreferencesUtils.putString(this, "orderType", parentCode);
                PreferencesUtils.putString(this, "特惠活动", "0");
                Intent intent = new Intent(this, IssueOrdorGutActivity.class);
                Bundle bundle = new Bundle();
                // The chosen row objects travel as a serializable list under "serviceList", and
                // the loaded service id under "parent_code".
                bundle.putSerializable("serviceList", (Serializable) serviceList);
                bundle.putString("parent_code", secondId);
                intent.putExtras(bundle);
                startActivity(intent);
                break;
        }
    }

    /**
     * Left list. Each row view is itself a TextView, and its selected state shows which service is
     * chosen.
     */
    class SecondAdapter extends BaseListAdapter<ServicesParentEntity.DataBean.RowsBean> {

        SecondAdapter() {
            super(ServiceGutActivity.this);
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            if (view == null) {
                view = LayoutInflater.from(ServiceGutActivity.this).inflate(R.layout.item_service_second, viewGroup, false);
            }
            // The cast needs item_service_second to have a TextView as its root.
            TextView name = (TextView) view;
            name.setText(secondList.get(i).getServicingName());
            // Only the row at chosen is selected; chooseSecond's notifyDataSetChanged rebinds the
            // rows so the highlight follows taps.
            name.setSelected(i == chosen);
            return view;
        }
    }

    /**
     * Right list. Row views are reused, so the count buttons get new listeners on every bind, each
     * holding the row shown at that moment.
     */
    class ItemAdapter extends BaseListAdapter<ServiceThreeEntity.DataBean.RowsBean> {

        ItemAdapter() {
            super(ServiceGutActivity.this);
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            if (view == null) {
                view = LayoutInflater.from(ServiceGutActivity.this).inflate(R.layout.item_service_gut, viewGroup, false);
            }
            // The row comes from the itemList field, so a click changes the same object that
            // showAllPrice and the order button read.
            final ServiceThreeEntity.DataBean.RowsBean row = itemList.get(i);
            ((TextView) view.findViewById(R.id.gutItemName)).setText(row.getServicingName());
            ((TextView) view.findViewById(R.id.gutItemPrice)).setText("¥" + row.getPriceMin() + "/" + row.getUnit());
            ((TextView) view.findViewById(R.id.gutItemCount)).setText(row.getBeforCount() + "");
            view.findViewById(R.id.gutItemSub).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Counts stop at 0 and never go negative.
                    if (row.getBeforCount() > 0) {
                        row.setBeforCount(row.getBeforCount() - 1);
                        notifyDataSetChanged();
                        showAllPrice();
                    }
                }
            });
            view.findViewById(R.id.gutItemAdd).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // There is no upper limit on the count.
                    row.setBeforCount(row.getBeforCount() + 1);
                    notifyDataSetChanged();
                    showAllPrice();
                }
            });
            return view;
        }
    }
}
