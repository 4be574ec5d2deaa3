/*
 * Shows the membership screen: a profile header, a list of VIP products from
 * TurtleApi.tvipproduct, and a collapsible list of the user's member addresses. Network replies
 * arrive on worker threads and reach the UI in three ways. Address results and any failure go
 * through the handler as message codes 200 and 300, the profile goes through runOnUiThread, and
 * the product list is handled in its string callback. The shared state is listVIP, addressList,
 * addressListEntity, info and isLogin. isLogin is reread from preferences on create, restart and
 * resume, and it decides what product clicks and the buttons do.
 */
package com.hx.jrperson.news;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.hx.jrperson.NewByBaoyang.Project365.Protocol365Activity;
import com.hx.jrperson.R;
import com.hx.jrperson.aboutnewprogram.thirdversion.InfoEntity;
import com.hx.jrperson.bean.entity.AddressListEntity;
import com.hx.jrperson.utils.CircleImage;
import com.hx.jrperson.utils.SharedPref;
import com.hx.jrperson.utils.common.util.PreferencesUtils;
import com.hx.jrperson.utils.common.util.StringUtils;
import com.hx.jrperson.views.MyListView;
import com.hx.jrperson.views.baseView.BaseActivity;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VipActivity extends BaseActivity {

    @BindView(R.id.iv_special_vip)
    ImageView ivSpecialVip;
    @BindView(R.id.backButton)
    ImageView backButton;
    @BindView(R.id.backButtonInWollet)
    RelativeLayout backButtonInWollet;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_JOIN)
    TextView tvJOIN;
    @BindView(R.id.top)
    RelativeLayout top;
    String TAG = "VipActivity";

    /**
     * Products from the latest tvipproduct reply; each reply clears and refills it. VipAdapter and
     * the product click handler both read it by list position.
     */
    ArrayList<Vipbean> listVIP = new ArrayList<>();
    @BindView(R.id.lv_vip_money)
    MyListView lvVipMoney;
    VipAdapter vipAdapter = new VipAdapter();
    @BindView(R.id.iv_avater)
    CircleImage ivAvater;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.tv_message)
    TextView tvMessage;
    @BindView(R.id.protocol365)
    TextView protocol365;

    @BindView(R.id.iv_vip)
    ImageView ivVip;
    /**
     * Last parsed address reply. It is written on the OkHttp worker thread in qryAddress and read
     * by the handler on the main thread after the 200 message.
     */
    private AddressListEntity addressListEntity;
    /**
     * Member rows filtered out of addressListEntity. Positions handed to renewListener and
     * changeListener index into this list, so it must stay in step with what myAdapter shows.
     */
    private ArrayList<AddressListEntity.DataBean.RowsBean> addressList = new ArrayList<>();
    @BindView(R.id.ly_phone)
    LinearLayout lyPhone;
    @BindView(R.id.lv_vipad)
    AllshowListView lvVipad;
    @BindView(R.id.tv_novip_ad)
    TextView tvNovipAd;
    /**
     * A new adapter is created on each successful address reply, and the field stays null until
     * the first one. The footer click handler dereferences it.
     */
    AddressVipAdapter myAdapter;
    /**
     * Assigned on the worker thread in getInfo; getPersonalInfor, its only reader, runs only after
     * that assignment.
     */
    private InfoEntity info;
    private View footView;
    private ImageView ivDown;
    TextView tv_moretext;
    View view;
    private String vip;
    private String ajd;
    /**
     * Gates product clicks, the exchange button and the address error toast.
     */
    private boolean isLogin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_vip);
        ButterKnife.bind(this);
        // initView starts the network requests, while initData only wires click listeners.
        initView();
        initData();
        protocol365.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(VipActivity.this, Protocol365Activity.class);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        tvMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                JUIHelp.showtext(VipActivity.this);
            }
        });
        tvNovipAd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(VipActivity.this, VAddressListActivity.class));
            }
        });
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        isLogin = PreferencesUtils.getBoolean(this, "isLogin");
    }

    @Override
    protected void initView() {
        super.initView();
        ButterKnife.bind(this);
        vip = PreferencesUtils.getString(this, "vip");
        ajd = PreferencesUtils.getString(this, "isAjdUser");
        if (vip.equals("1")) {
            ivVip.setVisibility(View.VISIBLE);
        } else {
            ivVip.setVisibility(View.GONE);
        }
        isLogin = PreferencesUtils.getBoolean(this, "isLogin");

        // Guests see the join button in place of the phone row.
        if (!isLogin) {
            Toast.makeText(this, "您暂未登陆", Toast.LENGTH_SHORT).show();
            tvJOIN.setVisibility(View.VISIBLE);
            lyPhone.setVisibility(View.GONE);
        } else {
            tvJOIN.setVisibility(View.GONE);
            lyPhone.setVisibility(View.VISIBLE);
        }
        // Both requests are asynchronous, and their results reach the main thread only after
        // initView returns. By then footView and tv_moretext below are set, which the handler's
        // 200 case relies on.
        getInfo();
        qryAddress(0);
        //底部按钮
        footView = getLayoutInflater().inflate(R.layout.lv_footer_button, null);
        ivDown = (ImageView) footView.findViewById(R.id.btn_loadmore);
        tv_moretext = (TextView) footView.findViewById(R.id.tv_moretext);
        // The footer is added only here; the handler removes it when there are two member rows or
        // fewer.
        lvVipad.addFooterView(footView);

        ivDown.setImageResource(R.mipmap.up_nolai);
        footView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Example: with 5 member addresses the list shows 2, one tap expands it to 5 and
                // swaps the label and arrow, and a second tap collapses it back to 2. Any count
                // other than 2 is treated as expanded.
                if (myAdapter.getCount() == 2) {
                    myAdapter.setItemCount(addressList.size());
                    tv_moretext.setText("收起");
                    ivDown.setImageResource(R.mipmap.w_nolai);
                    myAdapter.notifyDataSetChanged();
                } else {
                    myAdapter.setItemCount(2);
                    tv_moretext.setText("查看更多");
                    ivDown.setImageResource(R.mipmap.up_nolai);
                    myAdapter.notifyDataSetChanged();
                }
            }
        });

        // onResume sends this same request again, so on first start both replies arrive and each
        // one replaces listVIP. This copy stays silent when the code is not 200.
        TurtleApi.tvipproduct(VipActivity.this, new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {
                Log.d(TAG, "onResponse: " + e.getMessage());
            }

            @Override
            public void onResponse(String response) {
                Log.d(TAG, "onResponse: " + response);
                Gson gson = new Gson();
                try {
                    JSONObject object = new JSONObject(response);


                    JSONArray jsonArray = object.getJSONObject("data").getJSONArray("rows");
                    // Rows are parsed before the code is checked, so listVIP is replaced even on a
                    // non-200 code; the adapter is attached only on 200.
                    listVIP.clear();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        listVIP.add(gson.fromJson(jsonArray.get(i).toString(), Vipbean.class));
                    }

                    switch (object.getInt("code")) {
                        case 200:
                            //success
                            lvVipMoney.setAdapter(vipAdapter);
                            vipAdapter.notifyDataSetChanged();
                            break;
                        default:
                            //error
                            break;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });

        lvVipMoney.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (isLogin) {
                    Vipbean vipbean = listVIP.get(position);
                    // When neither buy ID is set the product is unbought. It opens the pay window
                    // with an empty address ID and this product ID, but only if both can-buy flags
                    // are nonzero. Otherwise a purchase exists and the user goes on to set its
                    // address.
                    if (vipbean.getBuyId().equals("") && vipbean.getBuyAjdId().isEmpty()) {
                        if (vipbean.getIsCanBuy() != 0 && vipbean.getIsAjdCanBuy() != 0) {
                            VipPayPopWindow vipPayPopWindow =
                                    new VipPayPopWindow(VipActivity.this,
                                            "",
                                            vipbean.getVipProdId(), new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                        }
                                    });
                            vipPayPopWindow.showAtLocation(lvVipMoney, Gravity.CENTER, 0, 0);

                        } else {
                            Toast.makeText(VipActivity.this, "暂无购买资格~", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        String buyId=vipbean.getBuyId();
                        // buyId wins, and the other ID is used only when buyId is null or empty.
                        if (buyId==null||buyId.isEmpty()){
                            buyId=vipbean.getBuyAjdId();
                        }
                        JUIHelp.SetVipAddressList(VipActivity.this, vipbean.getVipProdId(),buyId);
                        VipActivity.this.finish();
                    }

                } else {
                    Toast.makeText(VipActivity.this, "请登录", Toast.LENGTH_SHORT).show();
                    JUIHelp.showlogin(VipActivity.this);
                }
            }
        });

    }
    /**
     * Built during activity construction on the main thread, so messages sent from OkHttp worker
     * threads are handled on the main thread. Code 200 means the address reply is ready; 300 is a
     * failure from either qryAddress or getInfo.
     */
    Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case 200:
                    //筛选会员地址
                    addressList.clear();

                    // A row is kept when its isVip is "1" or its isAjd is 1.
                    for (int i = 0; i < addressListEntity.getData().getRows().size(); i++) {
                        if (addressListEntity.getData().getRows().get(i).getIsVip().equals("1")) {
                            addressList.add(addressListEntity.getData().getRows().get(i));
                        }
                        if (addressListEntity.getData().getRows().get(i).getIsAjd()==1) {
                            addressList.add(addressListEntity.getData().getRows().get(i));
                        }

                    }
                    // With no member rows, the placeholder text replaces the list; tapping it
                    // opens the address list screen.
                    if (addressList.size() >= 1) {
                        lvVipad.setVisibility(View.VISIBLE);
                        tvNovipAd.setVisibility(View.GONE);
                    } else {
                        tvNovipAd.setVisibility(View.VISIBLE);
                        lvVipad.setVisibility(View.GONE);
                    }
                    // A fresh adapter on every refresh means the list always comes back collapsed.
                    myAdapter = new AddressVipAdapter(VipActivity.this, addressList, changeListener, renewListener);
                    lvVipad.setAdapter(myAdapter);

                    // Example: 3 rows show 2 with the "see more" label, 2 rows show both and the
                    // footer is removed, and 0 rows remove the footer with a count of 0.
                    if (addressList.size() > 2) {
                        myAdapter.setItemCount(2);
                        tv_moretext.setText("查看更多");
                    } else {
                        lvVipad.removeFooterView(footView);
                        myAdapter.setItemCount(addressList.size());
                    }
                    myAdapter.notifyDataSetChanged();
                    break;
                // getInfo failures also land here, so a failed profile load shows the same network
                // toast.
                case 300:
                    // A guest's list is refused too; the screen has already said they are not logged in.
                    if (isLogin) {
                        Toast.makeText(VipActivity.this, "网络错误", Toast.LENGTH_SHORT).show();
                    }
                    break;
                default:
                    break;
            }
        }
    };


    /**
     * Pays for one address row: it passes that row's ID and an empty product ID, the reverse of
     * the product click, which passes a product ID and an empty address ID.
     */
    private MyClickListener renewListener = new MyClickListener() {

        @Override
        public void myOnClick(int position, View v) {
            // getChildAt indexes only the rows on screen, so the adapter position is shifted by
            // the first visible position to find the row view the popup is anchored to.
            view = lvVipad.getChildAt(position - lvVipad.getFirstVisiblePosition());
            AddressListEntity.DataBean.RowsBean rowsBean = addressList.get(position);

            new VipPayPopWindow(VipActivity.this,
                    rowsBean.getId(),
                    "" , new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            }).showAtLocation(view, Gravity.CENTER, 0, 0);
        }
    };
    /**
     * canChangeAddr "0" opens the change screen with false, and any other value opens it with
     * true.
     */
    private MyClickListener changeListener = new MyClickListener() {

        @Override
        public void myOnClick(int position, View v) {
            view = lvVipad.getChildAt(position - lvVipad.getFirstVisiblePosition());
            AddressListEntity.DataBean.RowsBean rowsBean = addressList.get(position);
            //true 可以修改
            if (rowsBean.getCanChangeAddr().equals("0")) {

                JUIHelp.VipChangeAddress(VipActivity.this, "", "", rowsBean, false);
            } else {
                JUIHelp.VipChangeAddress(VipActivity.this, "", "", rowsBean, true);
            }
        }
    };
    /**
     * Every caller passes page 0, and rows is fixed at 30, so only the first 30 addresses are
     * fetched and filtered.
     */
    private void qryAddress(final int page) {
        // One Message per request, sent exactly once from whichever callback runs.
        final Message message = Message.obtain();
        String token = PreferencesUtils.getString(this, "x-auth-token");
        OkHttpClient okHttpClient = new OkHttpClient();
        okHttpClient.setConnectTimeout(15, TimeUnit.SECONDS);
        String userId = SharedPref.getInstance(this).getString("userId", "");

        RequestBody requestBody = new FormEncodingBuilder()
                .add("userId", userId)
                .add("page", page + "")
                .add("rows", "30")
                .build();

        Request request = new Request.Builder()
                .url("http://service.example:81/user/address2.list")
                .addHeader("x-auth-token", token)
                .post(requestBody)
                .build();
        // These callbacks run on an OkHttp worker thread, so they touch no views and hand results
        // to the handler instead.
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Request request, IOException e) {
                message.what = 300;
                handler.sendMessage(message);
            }

            @Override
            public void onResponse(Response response) throws IOException {
                String result = response.body().string();
                Log.d("VAddressListActivity", result);
                Gson gson = new Gson();
                addressListEntity = gson.fromJson(result, AddressListEntity.class);
                // Any code other than 200 is reported as failure 300.
                if (addressListEntity.getCode() == 200) {

//                    更新适配器内容
                    message.what = 200;
                    handler.sendMessage(message);


                } else {
                    message.what = 300;
                    handler.sendMessage(message);
                }
            }
        });
    }

    /**
     * onResume also runs after onCreate, so on first start the addresses and products are
     * requested twice. Each time the screen returns to the foreground, both lists are reloaded.
     */
    @Override
    protected void onResume() {
        super.onResume();
        Log.d(TAG, "onResume: ");
        qryAddress(0);
        // Set after qryAddress starts but before its reply can be handled, since that reply
        // reaches the main thread later; the handler's 300 check therefore sees this value.
        isLogin = PreferencesUtils.getBoolean(this, "isLogin");
        TurtleApi.tvipproduct(VipActivity.this, new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {
                Log.d(TAG, "onResponse: " + e.getMessage());
            }

            @Override
            public void onResponse(String response) {
                Log.d(TAG, "onResponse: " + response);
                Gson gson = new Gson();
                try {
                    JSONObject object = new JSONObject(response);


                    JSONArray jsonArray = object.getJSONObject("data").getJSONArray("rows");
                    listVIP.clear();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        listVIP.add(gson.fromJson(jsonArray.get(i).toString(), Vipbean.class));
                    }

                    switch (object.getInt("code")) {
                        case 200:
                            //success
                            lvVipMoney.setAdapter(vipAdapter);
                            vipAdapter.notifyDataSetChanged();
                            break;
                        // Unlike the copy in initView, a non-200 code shows the network error
                        // toast here.
                        default:
                            //error
                            Toast.makeText(VipActivity.this, "网络错误", Toast.LENGTH_SHORT).show();
                            break;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });


    }

    /**
     * Needs info to be non-null; getInfo calls this only after assigning it. A usable nickname is
     * shown and also saved under nick_name. An empty one shows a placeholder, and an empty phone
     * leaves the field untouched.
     */
    public void getPersonalInfor() {
        if (info.getData() != null) {
            if (!StringUtils.isEmpty(info.getData().getNickName()) && info.getData().getNickName() != null) {
                SharedPref.getInstance(this).putString("nick_name", info.getData().getNickName() + "");
                tvName.setText(info.getData().getNickName() + "");

            } else {
                tvName.setText("暂无");
            }
            if (info.getData().getPhone() != null && !StringUtils.isEmpty(info.getData().getPhone())) {
                tvPhone.setText(info.getData().getPhone() + "");
            }


            // The memory cache is skipped so a changed avatar is fetched anew. The URL is the
            // image host followed by the userImage value, with a fallback picture on failure.
            Picasso.with(this).load("http://images.example/" + info.getData().getUserImage())
                    .memoryPolicy(MemoryPolicy.NO_CACHE)
                    .transform(new CircleTransform(this))
                    .error(R.mipmap.testpicture)
                    .into(ivAvater);
        }
    }

    private void getInfo() {
        String token = PreferencesUtils.getString(this, "x-auth-token");

        OkHttpClient okHttpClient = new OkHttpClient();
        Request request = new Request.Builder()
                .url("http://service.example:81/user/detail.service")
                .addHeader("x-auth-token", (token == null ? "" : token))
                .build();
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Request request, IOException e) {
                handler.sendEmptyMessage(300);
            }

            @Override
            public void onResponse(Response response) throws IOException {
                //获取内容
                String result = response.body().string();
                Gson gson = new Gson();
                info = gson.fromJson(result, InfoEntity.class);

                // Parsing happens on the worker thread, and only the view update is posted to the
                // main thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        getPersonalInfor();
                    }
                });
            }
        });
    }


    @OnClick({R.id.tv_JOIN, R.id.backButton, R.id.backButtonInWollet, R.id.tv_vipdui, R.id.iv_special_vip})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_special_vip:
                JUIHelp.showweb(this);
                break;
            // Login opens and this screen closes.
            case R.id.tv_JOIN:
                Toast.makeText(this, "请登录", Toast.LENGTH_SHORT).show();
                JUIHelp.showlogin(this);
                this.finish();
                break;
            case R.id.backButton:
            case R.id.backButtonInWollet:
                finish();
                break;
            // Exchange requires login; guests get a prompt and the login screen, and this screen
            // stays open.
            case R.id.tv_vipdui:
                if (isLogin) {
                    startActivity(new Intent(this, DuiVipActivity.class));
                } else {
                    Toast.makeText(this, "请登录", Toast.LENGTH_SHORT).show();
                    JUIHelp.showlogin(this);
                }
                break;
        }
    }

    /**
     * Renders listVIP; each item ID is simply its position.
     */
    class VipAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return listVIP.size();
        }

        @Override
        public Object getItem(int i) {
            return listVIP;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View convertView, ViewGroup viewGroup) {
            ViewHolder mHolder;
            // Recycled rows reuse the holder stored in their tag, so views are looked up only when
            // a row is first inflated.
            if (convertView == null) {
                convertView = View.inflate(VipActivity.this, R.layout.new_item_pay, null);
                mHolder = new ViewHolder(convertView);
                convertView.setTag(mHolder);
            } else {
                mHolder = (ViewHolder) convertView.getTag();
            }
            Vipbean vipbean = listVIP.get(i);
            // Example: both IDs empty and isCanBuy 1 gives the buy label; both empty and isCanBuy
            // 0 gives the grey "already tried" style; any buy ID set gives the "set now" label.
            if (vipbean.getBuyId().equals("") && vipbean.getBuyAjdId().equals("")) {
                mHolder.itemBy.setBackgroundResource(R.drawable.btn_bang);
                mHolder.itemBy.setText("购买");
                if (vipbean.getIsCanBuy() == 0) {
                    mHolder.ly_vipaddrss.setBackgroundColor(getResources().getColor(R.color.bgColor));
                    mHolder.itemBy.setBackgroundResource(R.drawable.btn_tiyan);
                    mHolder.itemBy.setText("已体验");
                }
            } else {
                mHolder.itemBy.setBackgroundResource(R.drawable.btn_set);
                mHolder.itemBy.setText("立即设置");
            }
            mHolder.itemTvMoney.setText(vipbean.getPrice() + "");
            mHolder.itemTvMessage.setText(vipbean.getDesc());
            // The recommendation badge shows for any nonzero isRecommend.
            if (vipbean.getIsRecommend() == 0) {
                mHolder.itemIvTui.setVisibility(View.GONE);
            } else {
                mHolder.itemIvTui.setVisibility(View.VISIBLE);
            }
            Picasso.with(VipActivity.this)
                    .load("http://images.example/" + vipbean.getProductImg())
                    .placeholder(R.mipmap.hot_pic)
                    .error(R.mipmap.hot_pic)
                    .config(Bitmap.Config.RGB_565)
                    .into(mHolder.itemIvData);

            return convertView;
        }

        class ViewHolder {
            @BindView(R.id.item_iv_data)
            ImageView itemIvData;
            @BindView(R.id.item_tv_money)
            TextView itemTvMoney;
            @BindView(R.id.item_iv_tui)
            ImageView itemIvTui;
            @BindView(R.id.item_tv_message)
            TextView itemTvMessage;
            @BindView(R.id.item_by)
            TextView itemBy;
            @BindView(R.id.ly_vipaddrss)
            LinearLayout ly_vipaddrss;

            ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }

    /**
     * The clicked view's tag must hold the Integer row position, set wherever this listener is
     * attached. A missing tag makes unboxing throw NullPointerException, and another type throws
     * ClassCastException.
     */
    public static abstract class MyClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {

            myOnClick((Integer) v.getTag(), v);

        }

        public abstract void myOnClick(int position, View v);

    }
}
