/*
 * Shows the signed-in user's saved addresses as a read-only list, keeping only rows whose isVip
 * value is "0". qryAddress posts the user id and token to the address endpoint with OkHttp. Its
 * callback runs on a worker thread, stores the parsed reply in addressListEntity and sends a
 * message to handler. The handler runs on the main thread, refills addressList from that entity
 * and attaches the adapter, which draws each row from addressList. A failed call or a reply code
 * other than 200 shows an error toast instead.
 */
package com.hx.jrperson.news;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.hx.jrperson.R;
import com.hx.jrperson.bean.entity.AddressListEntity;
import com.hx.jrperson.ui.activity.AbsBaseActivity;
import com.hx.jrperson.utils.SharedPref;
import com.hx.jrperson.utils.common.util.PreferencesUtils;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

public class VAddressListActivity extends AbsBaseActivity {

    /**
     * The adapter reads addressList directly, so its rows change only when the handler clears and
     * refills that list.
     */
    AddressListAdapter addressListAdapter = new AddressListAdapter();
    /**
     * Shared state: initView and the response callback (on an OkHttp thread) write it, and the
     * handler reads it on the main thread.
     */
    private AddressListEntity addressListEntity;
    private ArrayList<AddressListEntity.DataBean.RowsBean> addressList = new ArrayList<>();

    /**
     * A no-argument Handler binds to the Looper of the thread that creates it, here the activity's
     * main thread, so work sent from network callbacks runs where views may be touched. A what of
     * 200 means success and any other value means error.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 200) {
                // Clearing first makes a second success message replace the rows rather than
                // append to them.
                addressList.clear();
                // only non-VIP addresses are listed
                for (int i = 0; i < addressListEntity.getData().getRows().size(); i++) {
                    // Each kept row goes through Gson from its toString text, so the list holds
                    // newly built RowsBean objects rather than the parsed ones.
                    Gson gson = new Gson();
                    if(addressListEntity.getData().getRows().get(i).getIsVip().equals("0")){
                        addressList.add(gson.fromJson(addressListEntity.getData().getRows().get(i).toString(), AddressListEntity.DataBean.RowsBean.class));
                    }
                }

                // Setting the adapter again makes the ListView reload from the refilled
                // addressList.
                lvAd.setAdapter(addressListAdapter);
            } else {
                Toast.makeText(VAddressListActivity.this, "网络错误", Toast.LENGTH_SHORT).show();
            }
        }
    };
    @BindView(R.id.backButton)
    ImageView backButton;
    @BindView(R.id.backButtonInWollet)
    RelativeLayout backButtonInWollet;
    @BindView(R.id.lv_ad)
    ListView lvAd;

    @Override
    protected void initView() {
        // qryAddress only enqueues the request and returns, so the lines below reset the entity
        // and queue a 200 message at once. The handler therefore runs here and again when the
        // reply's own message arrives.
        qryAddress();

        addressListEntity = new AddressListEntity();
        Message message = Message.obtain();
        message.what = 200;
        handler.sendMessage(message);

    }

    private void qryAddress() {
        // One Message serves both callbacks, and each call path sends it at most once.
        final Message msg = Message.obtain();
        // A missing userId is sent as an empty string.
        String token = PreferencesUtils.getString(this, "x-auth-token");
        OkHttpClient mOkHttpClient = new OkHttpClient();
        mOkHttpClient.setConnectTimeout(15, TimeUnit.SECONDS);
        String userId = SharedPref.getInstance(this).getString("userId", "");
        // Requests the first page ("0") with at most 30 rows, so later addresses are never
        // fetched.
        RequestBody formBody = new FormEncodingBuilder()
                .add("userId", userId)
                .add("page", "0")
                .add("rows", "30")
                .build();

        final Request request = new Request.Builder()
                .url("http://api.example:81/user/address2.list")
                .addHeader("x-auth-token", token)
                .post(formBody)
                .build();

        // These callbacks run off the main thread, so they touch no views and only pass a message
        // to handler.
        mOkHttpClient.newCall(request).enqueue(new Callback() {
                         @Override
                         public void onFailure(Request request, IOException e) {
                             msg.what = 300;
                             handler.sendMessage(msg);
                         }

                         @Override
                         public void onResponse(Response response) throws IOException {
                             final String result = response.body().string();
                             Log.d("VAddressListActivity", result);
                             Gson gson = new Gson();
                             // The field is assigned before the message is sent, so the handler
                             // reads this reply.
                             addressListEntity = gson.fromJson(result, AddressListEntity.class);
                             // A server code other than 200 takes the same error path as a
                             // transport failure.
                             if (addressListEntity.getCode() == 200) {
                                 msg.what = 200;
                                 handler.sendMessage(msg);
                             } else {
                                 msg.what = 300;
                                 handler.sendMessage(msg);
                             }
                         }
                     }
        );

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding looks views up in the window's decor view, so it runs after super.onCreate. lvAd
        // and the back controls stay null until then.
        ButterKnife.bind(this);

    }

    class AddressListAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            // Returns 0 for both a null list and an empty one.
            return (addressList != null && addressList.size() > 0) ? addressList.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            // On an empty list this returns a boxed 0 instead of a row.
            return (addressList != null && addressList.size() > 0) ? addressList.get(position) : 0;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            viewholder holder;
            // Inflates a row only when there is no view to recycle. The holder is stored as the
            // view's tag so later rows skip findViewById.
            if (convertView == null) {
                convertView = LayoutInflater.from(VAddressListActivity.this).inflate(R.layout.item_address, parent, false);
                holder = new viewholder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (viewholder) convertView.getTag();
            }

            // Joins the non-empty parts with no separator. For example, province "P", city "C", an
            // empty district and detail "D" give "PCD".
            String address = "";
            if (!TextUtils.isEmpty(addressList.get(position).getProvince())) {
                address += addressList.get(position).getProvince();
            }
            if (!TextUtils.isEmpty(addressList.get(position).getCity())) {
                address += addressList.get(position).getCity();
            }
            if (!TextUtils.isEmpty(addressList.get(position).getDistrict())) {
                address += addressList.get(position).getDistrict();
            }

            if (!TextUtils.isEmpty(addressList.get(position).getDetail())) {
                address += addressList.get(position).getDetail();
            }
            if (!TextUtils.isEmpty(addressList.get(position).getBuilding())) {
                address += addressList.get(position).getBuilding();
            }

            // GPS rows replace the built text with a fixed label.
            if (addressList.get(position).isGps()) {
                address = "GPS定位";
            }
            holder.tv_address.setText(address);

            if (!TextUtils.isEmpty(addressList.get(position).getName())) {
                holder.tv_name.setText(addressList.get(position).getName());
            }

            if (!TextUtils.isEmpty(addressList.get(position).getMobile())) {
                holder.tv_phone.setText(addressList.get(position).getMobile());
            }

            // Edit, default, delete and the checkbox are hidden, so rows can only be viewed.
            holder.tv_edit.setVisibility(View.GONE);
            holder.tv_default.setVisibility(View.GONE);
            holder.tv_delete.setVisibility(View.GONE);
            holder.checkBox.setVisibility(View.GONE);
            return convertView;
        }

        /**
         * Holds the child views of one item_address row, looked up once per inflated view.
         */
        public class viewholder {
            TextView tv_address;
            TextView tv_name;
            TextView tv_phone;
            TextView tv_edit;
            TextView tv_delete;
            TextView tv_default;
            View layout_default;
            View layout_content;
            CheckBox checkBox;
            TextView tv_line;

            public viewholder(View convertView) {
                tv_address = (TextView) convertView.findViewById(R.id.tv_address);
                tv_name = (TextView) convertView.findViewById(R.id.tv_name);
                tv_phone = (TextView) convertView.findViewById(R.id.tv_phone);
                tv_edit = (TextView) convertView.findViewById(R.id.tv_edit);
                tv_delete = (TextView) convertView.findViewById(R.id.tv_delete);
                tv_default = (TextView) convertView.findViewById(R.id.tv_default);
                layout_default = convertView.findViewById(R.id.layout_default);
                layout_content = convertView.findViewById(R.id.layout_content);
                checkBox = (CheckBox) convertView.findViewById(R.id.checkBox);
                tv_line = (TextView) convertView.findViewById(R.id.tv_line);
            }
        }
    }

    /**
     * Both back controls close the activity.
     */
    @OnClick({R.id.backButton, R.id.backButtonInWollet})
    public void onViewClicked(View view) {
        finish();
    }

    @Override
    protected int getLayout() {
        return R.layout.act_list_ad;
    }

    @Override
    protected void initData() {

    }

}
