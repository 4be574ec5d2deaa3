/*
 * Edits one address in either add mode (intent extra "type" equal to "0") or update mode, then
 * posts it to address2.save or address2.update. initView wires the views and listeners. initData
 * fills them, either from SharedPref values for a new address or from the serialized "address" row
 * passed in. The region is kept as three separate fields, province, city and district, which are
 * what the server receives; tv_province_choice only shows their joined text. On a reply with code
 * 200, the OkHttp callback hands a message to the main-thread handler, which toasts, sets
 * RESULT_OK and finishes; any other reply or a failure only shows a network error.
 */
package com.hx.jrperson.ui.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.hx.jrperson.R;
import com.hx.jrperson.bean.entity.AddressListEntity;
import com.hx.jrperson.bean.entity.BaseEntity;
import com.hx.jrperson.utils.JrUtils;
import com.hx.jrperson.utils.SharedPref;
import com.hx.jrperson.utils.common.util.PreferencesUtils;
import com.hx.jrperson.utils.common.view.StatusBarCompat;
import com.hx.jrperson.views.citypicker.Interface.OnCityItemClickListener;
import com.hx.jrperson.views.citypicker.bean.CityBean;
import com.hx.jrperson.views.citypicker.bean.DistrictBean;
import com.hx.jrperson.views.citypicker.bean.ProvinceBean;
import com.hx.jrperson.views.citypicker.citywheel.CityConfig;
import com.hx.jrperson.views.citypicker.style.citypickerview.CityPickerView;
import com.squareup.okhttp.Call;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

public class UpdateAddressActivity extends AbsBaseActivity {
    private TextView tv_title;
    private ImageView backButton;
    private EditText et_name;
    private EditText et_mobile;
    private EditText et_detail_address;
    private EditText et_room;
    private TextView tv_right;
    private Context context;
    private AddressListEntity.DataBean.RowsBean addressBean;
    /**
     * "0" means adding a new address; any other value is treated as an update of addressBean.
     */
    private String type = "0";
    private TextView tv_province_choice;
    private CheckBox cb_man, cb_woman;
    private View layout_man, layout_woman;
    /**
     * Sent as the form's sex field; the two layouts' click listeners keep it and the two check
     * boxes in step.
     */
    private String sex = "男";
    /**
     * Region parts sent to the server; the picker overwrites a part only when it returns a
     * non-null bean for it, so that part otherwise keeps its earlier value.
     */
    private String province = "";
    private String city = "";
    private String district = "";
    /**
     * True for a GPS address in update mode; it blocks the region picker and makes the detail
     * field uneditable.
     */
    private boolean isGps = false;

    @Override
    protected void initView() {
        StatusBarCompat.compat(this, Color.parseColor("#000000"));
        context = this;
        tv_title = (TextView) findView(R.id.tv_title);
        tv_right = (TextView) findView(R.id.tv_right);
        backButton = (ImageView) findView(R.id.backButton);
        et_name = (EditText) findView(R.id.et_name);
        et_mobile = (EditText) findView(R.id.et_mobile);
        et_detail_address = (EditText) findView(R.id.et_detail_address);
        et_room = (EditText) findView(R.id.et_room);
        tv_province_choice = (TextView) findView(R.id.tv_province_choice);
        cb_man = (CheckBox) findView(R.id.cb_man);
        cb_woman = (CheckBox) findView(R.id.cb_woman);
        layout_man = findView(R.id.layout_man);
        layout_woman = findView(R.id.layout_woman);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the keyboard using the tapped view's window, then validates and sends.
                hideInput(context, v);
                updateAddress();
            }
        });
        // A missing "ischange" extra counts as editable; false stops focus on the room and detail
        // fields and, below, blocks the region picker.
        canchang = getIntent().getBooleanExtra("ischange", true);
        if (!canchang) {
            et_room.setFocusable(false);
            et_detail_address.setFocusable(false);
        }
        tv_province_choice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The GPS check comes first, so a GPS address shows this message even when
                // canchang is false.
                if (isGps) {
                    Toast.makeText(context, "地址为GPS定位地址，无法更改", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (canchang) {
                    CityConfig cityConfig = new CityConfig.Builder(context).showBackground(false).build();
                    CityPickerView.getInstance().setConfig(cityConfig);
                    CityPickerView.getInstance().setOnCityItemClickListener(new OnCityItemClickListener() {
                        @Override
                        public void onSelected(ProvinceBean province, CityBean city, DistrictBean district) {
                            if (null != province) {
                                UpdateAddressActivity.this.province = province.getName();
                            }
                            if (null != city) {
                                // The R.string.city suffix is appended here, so the city that is
                                // stored and sent includes it.
                                UpdateAddressActivity.this.city = city.getName() + getString(R.string.city);
                            }
                            if (null != district) {
                                UpdateAddressActivity.this.district = district.getName();
                            }
                            String address = UpdateAddressActivity.this.province + UpdateAddressActivity.this.city + UpdateAddressActivity.this.district;
                            // When province and city share a name, the province is left out of the
                            // shown text only: with province "A", city "A" and district "B", the
                            // label reads "A", then the suffix, then "B", while province is still
                            // sent as "A".
                            if (null != province && null != city) {
                                if (province.getName().equals(city.getName())) {
                                    address = UpdateAddressActivity.this.city + UpdateAddressActivity.this.district;
                                } else {
                                    address = UpdateAddressActivity.this.province + UpdateAddressActivity.this.city + UpdateAddressActivity.this.district;
                                }
                            }
                            tv_province_choice.setText(address);
                        }

                        @Override
                        public void onCancel() {

                        }
                    });
                    //显示
                    CityPickerView.getInstance().showCityPicker(context);
                } else {
                    Toast.makeText(context, "Vip地址暂无法修改", Toast.LENGTH_SHORT).show();
                }
            }
        });
        layout_man.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sex = "男";
                cb_man.setChecked(true);
                cb_woman.setChecked(false);
            }
        });
        layout_woman.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sex = "女";
                cb_man.setChecked(false);
                cb_woman.setChecked(true);
            }
        });
    }

    @Override
    protected void initData() {
        // Relies on initView having set context and tv_title; a type other than "0" expects the
        // "address" extra to be present.
        type = getIntent().getStringExtra("type");
        if (type.equals("0")) {
            tv_title.setText(context.getResources().getString(R.string.add_address));
            // Add mode prefills the region, detail, name and phone from SharedPref keys; room and
            // sex keep their defaults.
            province = SharedPref.getInstance(context).getString("10006", "");
            city = SharedPref.getInstance(context).getString("10004", "");
            district = SharedPref.getInstance(context).getString("10005", "");
            tv_province_choice.setText(province + city + district);
            et_detail_address.setText(SharedPref.getInstance(context).getString("10007", ""));
            et_name.setText(SharedPref.getInstance(context).getString("nick_name", ""));
            et_mobile.setText(SharedPref.getInstance(context).getString("phone", ""));
        } else {
            isGps = getIntent().getBooleanExtra("isGps", false);
            addressBean = (AddressListEntity.DataBean.RowsBean) getIntent().getSerializableExtra("address");
            tv_title.setText(context.getResources().getString(R.string.update_address));
            // isEmptyAddress turns null parts into "", so the concatenated label never contains
            // the text "null".
            province = isEmptyAddress(addressBean.getProvince());
            city = isEmptyAddress(addressBean.getCity());
            district = isEmptyAddress(addressBean.getDistrict());
            setAddress();
            // Clearing focusable, touch focus and the cursor together makes the detail field
            // read-only while it still shows its text.
            if (isGps) {
                et_detail_address.setFocusable(false);
                et_detail_address.setCursorVisible(false);
                et_detail_address.setFocusableInTouchMode(false);
            }
        }
    }

    /**
     * 地址信息填入控件
     */
    private void setAddress() {
        if (null != addressBean) {
            et_name.setText(isEmptyAddress(addressBean.getName()));
            et_mobile.setText(isEmptyAddress(addressBean.getMobile()));
            tv_province_choice.setText(province + city + district);
            et_detail_address.setText(isEmptyAddress(addressBean.getDetail()));
            et_room.setText(isEmptyAddress(addressBean.getBuilding()));
            // A missing sex or "男" selects the first box; any other value selects the second.
            if (TextUtils.isEmpty(addressBean.getSex()) || addressBean.getSex().equals("男")) {
                cb_man.setChecked(true);
                cb_woman.setChecked(false);
                sex = "男";
            } else {
                cb_man.setChecked(false);
                cb_woman.setChecked(true);
                sex = "女";
            }
        }
    }

    /**
     * Maps null and "" to "" and returns every other string unchanged.
     */
    private String isEmptyAddress(String address) {
        if (TextUtils.isEmpty(address)) {
            return "";
        }
        return address;
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_update_address;
    }

    /**
     * Editable flag from the "ischange" extra; it is set in initView before any click listener
     * reads it.
     */
    boolean canchang = true;
    /** A request's failure, shown on the main thread: the replies come on a worker thread. */
    private final Runnable networkError = new Runnable() {
        @Override
        public void run() {
            Toast.makeText(context, "网络错误", Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * Created with the activity on the main thread, so handleMessage runs there; only what 200 is
     * acted on, with the toast chosen by type before RESULT_OK is returned to the caller.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 200) {
                if (type.equals("0")) {
                    Toast.makeText(context, "地址添加成功", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(context, "地址修改成功", Toast.LENGTH_SHORT).show();
                }
                setResult(RESULT_OK);
                finish();
            }
        }
    };

    /**
     * Checks fields in a fixed order (phone present, phone format via JrUtils.isMobileNO, name,
     * region chosen, detail, room) and stops at the first failure with its own toast, so at most
     * one message is shown per tap.
     */
    private void updateAddress() {
        String name, mobile, detail, room;
        mobile = et_mobile.getEditableText().toString();
        if (TextUtils.isEmpty(mobile)) {
            Toast.makeText(context, "手机号不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        if (!JrUtils.isMobileNO(mobile)) {
            Toast.makeText(context, "手机号格式错误", Toast.LENGTH_SHORT).show();
            return;
        }
        name = et_name.getEditableText().toString();
        if (TextUtils.isEmpty(name)) {
            Toast.makeText(context, "姓名不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        String addressStr = tv_province_choice.getText().toString().trim();
        // An unchosen region shows either empty text or the R.string.address_please_choice prompt,
        // and both count as not chosen.
        if (TextUtils.isEmpty(addressStr) || addressStr.equals(context.getResources().getString(R.string.address_please_choice))) {
            Toast.makeText(context, "请选择城市", Toast.LENGTH_SHORT).show();
            return;
        }
        detail = et_detail_address.getEditableText().toString();
        if (TextUtils.isEmpty(detail)) {
            Toast.makeText(context, "详细地址不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        room = et_room.getEditableText().toString();
        if (TextUtils.isEmpty(room)) {
            Toast.makeText(context, "楼号-门牌号不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        // Obtained before the request and made final so the worker-thread callback can set it and
        // send it to the handler.
        final Message message = Message.obtain();
        String url = "";
        String userId = SharedPref.getInstance(context).getString("userId", "");
        RequestBody requestBody = null;
        // Add mode always posts isDefault "0"; update mode also posts the row id and keeps the
        // row's own default flag as "1" or "0".
        if (type.equals("0")) {
            url = "http://api.service.example:81/user/address2.save";
            requestBody = new FormEncodingBuilder()
                    .add("userId", userId)
                    .add("name", name)
                    .add("sex", this.sex)
                    .add("mobile", mobile)
                    .add("province", province)
                    .add("city", city)
                    .add("district", district)
                    .add("detail", detail)
                    .add("building", room)
                    .add("isDefault", "0")
                    .build();
        } else {
            url = "http://api.service.example:81/user/address2.update";
            requestBody = new FormEncodingBuilder()
                    .add("id", addressBean.getId())
                    .add("userId", userId)
                    .add("name", name)
                    .add("sex", this.sex)
                    .add("mobile", mobile)
                    .add("province", province)
                    .add("city", city)
                    .add("district", district)
                    .add("detail", detail)
                    .add("building", room)
                    .add("isDefault", addressBean.isDefault() ? "1" : "0")
                    .build();
        }
        // Each call builds its own client with a 15-second connect timeout and sends the saved
        // token as a header.
        final String token = PreferencesUtils.getString(this, "x-auth-token");
        OkHttpClient mOKHttpclient;
        mOKHttpclient = new OkHttpClient();
        mOKHttpclient.setConnectTimeout(15, TimeUnit.SECONDS);
        Request request = new Request.Builder()
                .url(url)
                .addHeader("x-auth-token", token)
                .post(requestBody)
                .build();

        Call call = mOKHttpclient.newCall(request);
        // Both callbacks run off the main thread, so UI work goes through runOnUiThread or the
        // handler.
        call.enqueue(new com.squareup.okhttp.Callback() {
            @Override
            public void onFailure(Request request, IOException e) {
                runOnUiThread(networkError);
            }

            @Override
            public void onResponse(Response response) throws IOException {
                String responseStr = response.body().string();
                Log.d("VAddressListActivity", responseStr);
                Gson gson = new Gson();
                BaseEntity baseEntity = gson.fromJson(responseStr, BaseEntity.class);
                // Success is judged by the code field in the JSON, not by the HTTP status; any
                // other code reuses the network-error toast.
                if (baseEntity.getCode() == 200) {
                    message.what = 200;
                    handler.sendMessage(message);
                } else {
                    runOnUiThread(networkError);
                }
            }
        });
    }

    /**
     * 隐藏键盘
     */
    private void hideInput(Context context, View view) {
        // Hides the soft keyboard for the window holding view, with no flags.
        InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
