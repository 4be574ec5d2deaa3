/*
 * Builds and submits a repair order. initData takes the chosen rows from the Intent extras, sets a
 * missing count to 1, lists each row with its count and price, and sums the total once into
 * allPrice. creatOrder packs the rows, address, note, wheel choice and stored ids into one JSON
 * string, sent as the form field data. The OkHttp reply arrives on a background thread, and done
 * moves the result to the UI thread. There it dismisses the waiting dialog and either broadcasts
 * an order refresh and closes, or shows the server message.
 */
package com.hx.jrperson.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.hx.jrperson.R;
import com.hx.jrperson.bean.entity.ServiceThreeEntity;
import com.hx.jrperson.utils.SharedPref;
import com.hx.jrperson.utils.common.util.PreferencesUtils;
import com.hx.jrperson.views.WaittingDiaolog;
import com.hx.jrperson.views.widget.WheelView;
import com.hx.jrperson.views.widget.adapters.ArrayWheelAdapter;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 下单页: the chosen repair items (Bundle serviceList, parent_code, privilegeProductId for today's
 * special offer, pref 特惠活动 = "1" for its price), the address, the day and hour of the visit and a
 * note, then the repair order is placed.
 */
public class IssueOrdorGutActivity extends AbsBaseActivity implements View.OnClickListener {

    /**
     * The day wheel index is the day offset from today, 0 to 2, which appointTime adds to the
     * calendar.
     */
    private static final String[] DAYS = {"今天", "明天", "后天"};
    /**
     * Thirteen hourly slots from 08:00 to 20:00; the hour wheel index selects from this array
     * directly.
     */
    private static final String[] HOURS = {"08:00", "09:00", "10:00", "11:00", "12:00", "13:00", "14:00",
            "15:00", "16:00", "17:00", "18:00", "19:00", "20:00"};
    private ImageView back;
    private LinearLayout itemsLayout;
    private EditText addressET, commentET;
    private WheelView dayWheel, hourWheel;
    private TextView allPriceTV, creatBtn;
    /**
     * Replaced in initData by the list from the extras. Rows are changed there (a count of 0
     * becomes 1) and read again by creatOrder.
     */
    private List<ServiceThreeEntity.DataBean.RowsBean> serviceList = new ArrayList<>();
    private String privilegeProductId, parentCode;
    /**
     * Summed only in initData and sent unchanged as totalPrice, so it always reflects the counts
     * at the time the screen opened.
     */
    private float allPrice;
    private WaittingDiaolog creatDiaolog;

    @Override
    protected int getLayout() {
        return R.layout.activity_issue_ordor_gut;
    }

    @Override
    protected void initView() {
        back = findView(R.id.backButtonInIssue);
        itemsLayout = findView(R.id.issueItems);
        addressET = findView(R.id.issueAddress);
        commentET = findView(R.id.issueComment);
        dayWheel = findView(R.id.issueDayWheel);
        hourWheel = findView(R.id.issueHourWheel);
        allPriceTV = findView(R.id.issueAllPrice);
        creatBtn = findView(R.id.issueCreateBtn);
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void initData() {
        // The extras must carry serviceList. parent_code and privilegeProductId are read as
        // strings, and an absent privilegeProductId stays null.
        Bundle bundle = getIntent().getExtras();
        privilegeProductId = bundle.getString("privilegeProductId");
        parentCode = bundle.getString("parent_code");
        serviceList = (List<ServiceThreeEntity.DataBean.RowsBean>) bundle.getSerializable("serviceList");
        //特惠活动按特惠价, 一份
        boolean privilege = "1".equals(PreferencesUtils.getString(this, "特惠活动"));
        for (ServiceThreeEntity.DataBean.RowsBean row : serviceList) {
            // Setting the count to 1 in place keeps the shown count, the total and the number sent
            // in the order in agreement.
            if (row.getBeforCount() == 0) {
                row.setBeforCount(1);
            }
            // Example: two rows priced 30 and 45 with counts 1 and 2 give 30 + 90 = 120. A float
            // prints with at least one decimal, so the total shows as ¥120.0.
            float price = privilege ? row.getPrivilegePrice() : row.getPriceMin();
            allPrice += price * row.getBeforCount();
            // Each row gets its own inflated view. With the offer it shows the product name,
            // otherwise the servicing name, plus the count and the unit price.
            View item = LayoutInflater.from(this).inflate(R.layout.item_issue_service, itemsLayout, false);
            ((TextView) item.findViewById(R.id.issueItemName)).setText(privilege ? row.getProductName() : row.getServicingName());
            ((TextView) item.findViewById(R.id.issueItemNum)).setText("x" + row.getBeforCount());
            ((TextView) item.findViewById(R.id.issueItemPrice)).setText("¥" + price);
            itemsLayout.addView(item);
        }
        allPriceTV.setText("¥" + allPrice);
        // The adapters fix the wheel ranges to DAYS and HOURS, so getCurrentItem can index those
        // arrays directly.
        dayWheel.setViewAdapter(new ArrayWheelAdapter<>(this, DAYS));
        hourWheel.setViewAdapter(new ArrayWheelAdapter<>(this, HOURS));
        back.setOnClickListener(this);
        creatBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.backButtonInIssue:
                finish();
                break;
            case R.id.issueCreateBtn:
                creatOrder();
                break;
        }
    }

    //预约时间: 选中的那天的选中钟点
    private String appointTime() {
        // Calendar.add rolls over month and year ends. Example: day index 1 and hour index 3 give
        // tomorrow's date as yyyy-MM-dd, a space, then 11:00.
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, dayWheel.getCurrentItem());
        return new SimpleDateFormat("yyyy-MM-dd").format(calendar.getTime()) + " " + HOURS[hourWheel.getCurrentItem()];
    }

    private void creatOrder() {
        // Login is checked first. Without it the login screen opens on top and this screen stays,
        // so the order can be submitted after coming back.
        if (!PreferencesUtils.getBoolean(this, "isLogin")) {
            Toast.makeText(this, "请登录", Toast.LENGTH_SHORT).show();
            startActivity(new Intent(this, LoginActivity.class));
            return;
        }
        String address = addressET.getText().toString().trim();
        // The address is the only field required here; the note may be empty.
        if (TextUtils.isEmpty(address)) {
            Toast.makeText(this, "请填写服务地址", Toast.LENGTH_SHORT).show();
            return;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userId", PreferencesUtils.getString(this, "userId"));
            jsonObject.put("orderType", PreferencesUtils.getString(this, "orderType"));
            jsonObject.put("orderTypeItem", parentCode);
            // The key is added only when the extras carried an id, so it is absent rather than
            // null otherwise.
            if (privilegeProductId != null) {
                jsonObject.put("privilegeProductId", privilegeProductId);
            }
            JSONArray sales = new JSONArray();
            // Each row sends only its servicing id and count; prices travel only as the single
            // totalPrice.
            for (ServiceThreeEntity.DataBean.RowsBean row : serviceList) {
                JSONObject sale = new JSONObject();
                sale.put("productId", row.getServicingId());
                sale.put("number", row.getBeforCount());
                sales.put(sale);
            }
            jsonObject.put("sales", sales);
            jsonObject.put("comment", commentET.getText().toString());
            jsonObject.put("address", address);
            jsonObject.put("workerId", "");
            jsonObject.put("appointTime", appointTime());
            // Area and city codes fall back to fixed defaults when unset. cityCode is the value
            // ChangeProvinceActivity stores when a city is picked.
            jsonObject.put("areaCode", SharedPref.getInstance(this).getString("10008", "210200"));
            jsonObject.put("cityCode", SharedPref.getInstance(this).getString("cityCode", "167"));
            jsonObject.put("images", new JSONArray());
            jsonObject.put("totalPrice", allPrice);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The dialog is created before the request is queued, so done always has one to dismiss.
        creatDiaolog = new WaittingDiaolog(this);
        creatDiaolog.show();
        // The whole order is one form field named data holding the JSON text. The stored auth
        // token goes in the x-auth-token header.
        RequestBody formBody = new FormEncodingBuilder().add("data", jsonObject.toString()).build();
        Request request = new Request.Builder()
                .url("http://api.example:81/deal/user/order/create-repair.service")
                .addHeader("x-auth-token", PreferencesUtils.getString(this, "x-auth-token"))
                .post(formBody)
                .build();
        // OkHttp runs these callbacks off the UI thread, so every outcome goes through done.
        new OkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Request request, IOException e) {
                done(0, "网络错误");
            }

            @Override
            public void onResponse(Response response) throws IOException {
                try {
                    // A body that is not JSON, or that lacks code, throws JSONException and is
                    // reported as a network error with code 0.
                    JSONObject reply = new JSONObject(response.body().string());
                    done(reply.getInt("code"), reply.optString("message"));
                } catch (JSONException e) {
                    done(0, "网络错误");
                }
            }
        });
    }

    /**
     * done is the single way back from the request. Code 200 counts as success, and anything else,
     * including the 0 used for failures, shows the message.
     */
    private void done(final int code, final String message) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                creatDiaolog.dismiss();
                if (code == 200) {
                    Toast.makeText(IssueOrdorGutActivity.this, "下单成功", Toast.LENGTH_SHORT).show();
                    // Receivers registered for this action learn that an order was created; the
                    // screen then closes.
                    Intent intent = new Intent("com.example.dllo.broadcast.reflushYourOrder");
                    intent.putExtra("order", "刷新当前菜单");
                    sendBroadcast(intent);
                    finish();
                } else {
                    Toast.makeText(IssueOrdorGutActivity.this, message, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
