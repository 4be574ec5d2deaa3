/*
 * Shows a form for a recipient's name, phone, sex, region and detailed address, then either saves
 * it as a new address or updates an existing one. initView wires the views and reads the type,
 * buyId, vipProdId and ischange extras. initData relies on type already being set, and fills the
 * form from SharedPref for a new address or from the passed address bean for an edit. Submitting
 * validates the fields, posts a form with OkHttp on a worker thread, and hands success to a
 * main-thread Handler through the shared results field. When type is not "1", that Handler then
 * binds the returned address id to the VIP purchase before finishing.
 */
package com.hx.jrperson.news;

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

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.hx.jrperson.R;
import com.hx.jrperson.bean.entity.AddressListEntity;
import com.hx.jrperson.bean.entity.BaseEntity;
import com.hx.jrperson.ui.activity.AbsBaseActivity;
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
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class ChageAddressActivity extends AbsBaseActivity {


    private TextView tv_title;

    private TextView tv_right;

    private ImageView backButton;
    private TextView tv_province_choice;

    private EditText et_name;
    private EditText et_mobile;
    private EditText et_detail_address;
    private EditText et_room;

    private CheckBox cb_man, cb_woman;
    private View layout_man, layout_woman;
    /**
     * Value sent as the "sex" form field. It starts as the male value and is changed only by the
     * two sex rows and setAddress, each of which also ticks the matching checkbox so the two stay
     * in step.
     */
    private String sex = "男";

    private Context context;

    /**
     * Region parts sent separately in the form, set by the picker, SharedPref or the address bean.
     * If the picker reports a null bean for a level, the old value for that level is kept.
     */
    private String province = "", city = "", district = "";

    /**
     * True when the intent marks the address as GPS-located. The region picker then refuses to
     * open, and in edit mode the detail field cannot take focus.
     */
    private boolean isGps = false;

    String type = ""; // 0 新增 1修改

    /**
     * The address being edited, from the "address" extra. The update request reads its id and
     * default flag, so edit mode needs it to be non-null.
     */
    private AddressListEntity.DataBean.RowsBean addressBean;

    @BindView(R.id.tv_upaddress)
    TextView tvUpaddress;
    @BindView(R.id.tv_vip_text)
    TextView tvVipText;


    @Override
    protected void initView() {
        // Binding comes first so that tvUpaddress and tvVipText are set before the type check
        // below uses them.
        ButterKnife.bind(this);
        StatusBarCompat.compat(this, Color.parseColor("#000000"));
        context = this;
        tv_title = findView(R.id.tv_title);
        tv_right = findView(R.id.tv_right);
        backButton = findView(R.id.backButton);
        et_name = findView(R.id.et_name);
        et_mobile = findView(R.id.et_mobile);
        et_detail_address = findView(R.id.et_detail_address);
        et_room = findView(R.id.et_room);
        tv_province_choice = findView(R.id.tv_province_choice);
        cb_man = findView(R.id.cb_man);
        cb_woman = findView(R.id.cb_woman);
        layout_man = findView(R.id.layout_man);
        layout_woman = findView(R.id.layout_woman);
        // type has no default; the intent must carry a "type" extra or type.equals here and in
        // initData throws. Here "0" means add, and any other value gets the edit button text.
        type = getIntent().getStringExtra("type");
        buyId = getIntent().getStringExtra("buyId");
        vipProdId = getIntent().getStringExtra("vipProdId");
        // canChange defaults to true when "ischange" is absent. False locks the room and detail
        // fields and the region picker.
        canChange = getIntent().getBooleanExtra("ischange", true);
        if (type.equals("0")) {
            tvUpaddress.setText("确定提交");
            tvVipText.setVisibility(View.GONE);
        } else {
            tvUpaddress.setText("立即修改");
            tvVipText.setVisibility(View.VISIBLE);
        }

        // Only focus is removed, so text that initData sets later still shows but cannot be
        // edited.
        if (!canChange) {
            et_room.setFocusable(false);
            et_detail_address.setFocusable(false);
        }

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvUpaddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideInput(context, view);
                updateAddress();
            }
        });
        tv_right.setVisibility(View.GONE);

        tv_province_choice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // GPS is checked before canChange, so a GPS address shows the GPS message even
                // when it is also locked.
                if (isGps) {
                    Toast.makeText(context, "地址为GPS定位地址，无法更改", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (canChange) {
                    // The picker comes from getInstance, so its config and listener are set again
                    // on every tap before it is shown.
                    CityConfig cityConfig = new CityConfig.Builder(context).showBackground(false).build();
                    CityPickerView.getInstance().setConfig(cityConfig);
                    CityPickerView.getInstance().setOnCityItemClickListener(new OnCityItemClickListener() {
                        @Override
                        public void onSelected(ProvinceBean provinceBean, CityBean cityBean, DistrictBean districtBean) {
                            if (provinceBean != null) {
                                province = provinceBean.getName();
                            }
                            if (cityBean != null) {
                                // The city name gets the R.string.city suffix, and that suffixed
                                // value is what the form later sends as city.
                                city = cityBean.getName() + getString(R.string.city);
                            }
                            if (districtBean != null) {
                                district = districtBean.getName();
                            }
                            String addressStr = province + city + district;
                            String showAddressStr = addressStr;
                            // When province and city share a name, the province is left off the
                            // label. For example, province X, city X and district Y show X plus
                            // the city suffix plus Y. The stored province value does not change
                            // either way.
                            if (provinceBean != null && cityBean != null) {
                                if (provinceBean.getName().equals(cityBean.getName())) {
                                    showAddressStr = city + district;
                                } else {
                                    showAddressStr = province + city + district;
                                }
                            }
                            tv_province_choice.setText(showAddressStr);
                        }

                        @Override
                        public void onCancel() {
                        }
                    });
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
        isGps = getIntent().getBooleanExtra("isGps", false);
        addressBean = (AddressListEntity.DataBean.RowsBean) getIntent().getSerializableExtra("address");
        // For type "0" this title is replaced at once by the add-address string below, so only
        // edit mode keeps the title set here.
        if (type.equals("0")) {
            tv_title.setText("修改VIP地址");
        } else {
            tv_title.setText("更新VIP地址");
        }
        if (type.equals("0")) {
            tv_title.setText(context.getResources().getString(R.string.add_address));

            // A new address starts from values saved in SharedPref, each defaulting to an empty
            // string.
            province = SharedPref.getInstance(context).getString("10006", "");
            city = SharedPref.getInstance(context).getString("10004", "");
            district = SharedPref.getInstance(context).getString("10005", "");

            tv_province_choice.setText(province + city + district);
            et_detail_address.setText(SharedPref.getInstance(context).getString("10007", ""));
            et_name.setText(SharedPref.getInstance(context).getString("nick_name", ""));
            et_mobile.setText(SharedPref.getInstance(context).getString("phone", ""));
        } else {
            isGps = getIntent().getBooleanExtra("isGps", false);
            // Edit mode takes the region from the bean and turns null parts into empty strings.
            // addressBean must be non-null here, even though setAddress itself checks for null.
            province=isEmptyAddress(addressBean.getProvince());
            city=isEmptyAddress(addressBean.getCity());
            district=isEmptyAddress(addressBean.getDistrict());
            setAddress();
            // A GPS address keeps its detail text read-only by dropping focus in both touch and
            // non-touch modes and hiding the cursor.
            if (isGps) {
                et_detail_address.setFocusable(false);
                et_detail_address.setCursorVisible(false);
                et_detail_address.setFocusableInTouchMode(false);
            }
        }
    }

    /**
     * Copies the bean into the form, showing the region as province, city and district joined with
     * no separator. It does nothing when addressBean is null.
     */
    private void setAddress() {
        if (addressBean != null) {
            et_name.setText(isEmptyAddress(addressBean.getName()));
            et_mobile.setText(isEmptyAddress(addressBean.getMobile()));
            tv_province_choice.setText(province + city + district);
            et_detail_address.setText(isEmptyAddress(addressBean.getDetail()));
            et_room.setText(isEmptyAddress(addressBean.getBuilding()));
            // Any non-empty sex other than the male value selects female. Null or empty falls back
            // to male, so exactly one box is ticked and sex matches it.
            if (!TextUtils.isEmpty(addressBean.getSex()) && !addressBean.getSex().equals("男")) {
                cb_man.setChecked(false);
                cb_woman.setChecked(true);
                sex = "女";
            } else {
                cb_man.setChecked(true);
                cb_woman.setChecked(false);
                sex = "男";
            }
        }
    }

    /**
     * Maps null and empty to "", so setText and the form builder never get null from the bean.
     */
    private String isEmptyAddress(String param) {
        return TextUtils.isEmpty(param) ? "" : param;
    }

    /**
     * Checks the fields in a fixed order: mobile empty, mobile format via JrUtils.isMobileNO,
     * name, region, detail, then room. It stops at the first failure with a toast, and sends a
     * request only when all checks pass.
     */
    private void updateAddress() {
        String mobile = et_mobile.getEditableText().toString();
        if (TextUtils.isEmpty(mobile)) {
            Toast.makeText(context, "手机号不能为空", Toast.LENGTH_SHORT).show();
        } else if (!JrUtils.isMobileNO(mobile)) {
            Toast.makeText(context, "手机号格式错误", Toast.LENGTH_SHORT).show();
        } else {
            String name = et_name.getEditableText().toString();
            if (TextUtils.isEmpty(name)) {
                Toast.makeText(context, "姓名不能为空", Toast.LENGTH_SHORT).show();
            } else {
                String chooseCity = tv_province_choice.getText().toString().trim();
                // The region counts as unchosen when the label is empty or still shows the
                // R.string.address_please_choice placeholder.
                if (TextUtils.isEmpty(chooseCity) || chooseCity.equals(context.getResources().getString(R.string.address_please_choice))) {
                    Toast.makeText(context, "请选择城市", Toast.LENGTH_SHORT).show();
                } else {
                    String detail = et_detail_address.getEditableText().toString();
                    if (TextUtils.isEmpty(detail)) {
                        Toast.makeText(context, "详细地址不能为空", Toast.LENGTH_SHORT).show();
                    } else {
                        String room = et_room.getEditableText().toString();
                        if (TextUtils.isEmpty(room)) {
                            Toast.makeText(context, "楼号-门牌号不能为空", Toast.LENGTH_SHORT).show();
                        } else {
                            // The Message is obtained here and filled in later by the callback on
                            // OkHttp's thread.
                            Message message = Message.obtain();
                            String addressUrl = "";
                            RequestBody body = null;
                            String userId = SharedPref.getInstance(context).getString("userId", "");

                            // Add posts to the save endpoint with isDefault fixed at "0". Edit
                            // posts to the update endpoint with the bean's id and keeps its
                            // default flag as "1" or "0".
                            if (type.equals("0")) {
                                //  新增
                                addressUrl = "http://app.example:81/user/address2.save";
                                body = new FormEncodingBuilder()
                                        .add("userId", userId)
                                        .add("name", name)
                                        .add("sex", sex)
                                        .add("mobile", mobile)
                                        .add("province", province)
                                        .add("city", city)
                                        .add("district", district)
                                        .add("detail", detail)
                                        .add("building", room)
                                        .add("isDefault", "0")
                                        .build();
                            } else {
                                //  修改
                                addressUrl = "http://app.example:81/user/address2.update";
                                body = new FormEncodingBuilder()
                                        .add("id", addressBean.getId())
                                        .add("userId", userId)
                                        .add("name", name)
                                        .add("sex", sex)
                                        .add("mobile", mobile)
                                        .add("province", province)
                                        .add("city", city)
                                        .add("district", district)
                                        .add("detail", detail)
                                        .add("building", room)
                                        .add("isDefault", addressBean.isDefault() ? "1" : "0")
                                        .build();
                            }
                            String token = PreferencesUtils.getString(this, "x-auth-token");
                            // A new client is built for each submit, with a 15-second connect
                            // timeout. enqueue runs the call off the main thread.
                            OkHttpClient mOkHttpClient = new OkHttpClient();
                            mOkHttpClient.setConnectTimeout(15, TimeUnit.SECONDS);
                            Request request = new Request.Builder().url(addressUrl).addHeader("x-auth-token", token).post(body).build();
                            mOkHttpClient.newCall(request).enqueue(new com.squareup.okhttp.Callback() {
                                @Override
                                public void onFailure(Request request, IOException e) {
                                    // Callbacks run on a worker thread, so the toast is posted to
                                    // the main-thread handler.
                                    handler.post(networkError);
                                }

                                @Override
                                public void onResponse(Response response) throws IOException {
                                    // results is a field so the Handler can read the save reply's
                                    // data.model later. It is written here before the message is
                                    // sent.
                                    results = response.body().string();
                                    Log.d("VAddressListActivity", results);
                                    BaseEntity entity = null;
                                    try {
                                        entity = new Gson().fromJson(results, BaseEntity.class);
                                    } catch (JsonSyntaxException e) {
                                        e.printStackTrace();
                                    }
                                    // Anything other than a parsed reply with code 200, including
                                    // malformed JSON, is shown as a network error.
                                    if (entity != null && entity.getCode() == 200) {
                                        message.what = 200;
                                        handler.sendMessage(message);
                                    } else {
                                        handler.post(networkError);
                                    }
                                }
                            });
                        }
                    }
                }
            }
        }
    }

    @Override
    protected int getLayout() {
        return R.layout.newactivity_update_address;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    private void hideInput(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Flag 0 hides the keyboard for the window that owns the view, with no conditions.
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }


    /**
     * buyId and vipProdId come from the intent and are used only to bind a new address. addressId
     * is filled from the save reply.
     */
    String buyId;
    String addressId;
    String vipProdId;
    String results;
    String TAG="ChageAddressActivity";
    boolean canChange = true;
    /** A request's failure, shown on the main thread: the replies come on a worker thread. */
    private final Runnable networkError = new Runnable() {
        @Override
        public void run() {
            Toast.makeText(context, "网络错误", Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * Built on the main thread with no looper argument, so it runs on the activity's main looper.
     * This is where worker-thread results reach the UI.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 200) {
                // Only type "1" finishes right after the request. Any other type reads the new
                // address id from data.model in the save reply and binds it to the purchase
                // through TurtleApi.prodBindAddr.
                if (type.equals("1")) {
                    Toast.makeText(context, "地址修改成功", Toast.LENGTH_SHORT).show();
                    setResult(RESULT_OK);
                    finish();
                } else {
                    try {
                        Log.d(TAG, "handleMessage: "+results);
                        // A reply without data or model throws JSONException, which is only
                        // printed, so the screen stays open.
                        JSONObject jsonObject = new JSONObject(results).getJSONObject("data");
                        addressId = jsonObject.getString("model");
                        TurtleApi.prodBindAddr(ChageAddressActivity.this, vipProdId, buyId, addressId, new StringCallback() {
                            @Override
                            public void onError(Call call, Exception e) {
                                Log.d(TAG, "onResponse: "+e.getMessage());
                                Toast.makeText(ChageAddressActivity.this, "网络错误", Toast.LENGTH_SHORT).show();
                            }

                            @Override
                            public void onResponse(String response) {
                                BaseEntity baseEntity = new Gson().fromJson(response, BaseEntity.class);
                                // Only code 200 finishes the screen with RESULT_OK. Other codes
                                // are only logged, and the user stays on the form.
                                if (baseEntity != null && baseEntity.getCode() == 200) {
                                    Toast.makeText(context, "地址绑定成功", Toast.LENGTH_SHORT).show();
                                    setResult(RESULT_OK);

                                    JUIHelp.ShowVip(context);
                                    finish();
                                }
                                Log.d(TAG, "onResponse: "+response);
                            }
                        });
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    };
}
