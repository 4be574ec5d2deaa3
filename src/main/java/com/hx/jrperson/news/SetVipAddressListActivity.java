/*
 * Shows the user's saved addresses so that one can be bound to a VIP purchase, which is identified
 * by the vipProdId and buyId extras. The list is fetched with an OkHttp POST whose callback runs
 * off the main thread. That callback stores the parsed reply in addressListEntity and posts code
 * 200 or 300 to the handler. The handler then rebuilds addressList, feeds the adapter, toggles the
 * empty view and stops the refresh spinner. Tapping a row that is neither a VIP nor a GPS address
 * asks the server to bind it; on success the VIP screen opens and this one closes.
 */
package com.hx.jrperson.news;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.hx.jrperson.R;
import com.hx.jrperson.aboutnewprogram.preferential.PostCardList;
import com.hx.jrperson.bean.entity.AddressListEntity;
import com.hx.jrperson.bean.entity.BaseEntity;
import com.hx.jrperson.ui.activity.AbsBaseActivity;
import com.hx.jrperson.utils.SharedPref;
import com.hx.jrperson.utils.common.util.CollectionUtils;
import com.hx.jrperson.utils.common.util.PreferencesUtils;
import com.hx.jrperson.utils.common.view.StatusBarCompat;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;

/**
 * @Description:收货地址列表
 */
public class SetVipAddressListActivity extends AbsBaseActivity{
    @BindView(R.id.tv_title)
    TextView tvTitle;
    private PostCardList addressListView;
    /*页数*/
    private int page = 0;
    private Context context;

    private SwipeRefreshLayout addressRefresh;

    private vipAddressListAdapter adapter;

    private TextView noPreview;
    /**
     * Backs both the adapter and the item-click lookup, so a position in the list view maps
     * straight to an index here.
     */
    private ArrayList<AddressListEntity.DataBean.RowsBean> addressList;
    private AddressListEntity addressListEntity;
    private ImageView backButton;
    /**
     * Request code checked in onActivityResult; a RESULT_OK reply under it reloads the list.
     */
    private static final int UPDATE_ADDRESS = 10010;


    private TextView tvAddAddress;

    String type = "";
    String TAG = "SetVipAddress";
    String vipProdId,buyId;


    @Override
    protected int getLayout() {
        return R.layout.my_address_list;
    }

    @Override
    protected void initView() {
        type = getIntent().getStringExtra("type");
        buyId = getIntent().getStringExtra("buyId");
        vipProdId = getIntent().getStringExtra("vipProdId");
        // The extras are read before binding; ButterKnife.bind must run before tvTitle is used on
        // the next line.
        ButterKnife.bind(this);
        tvTitle.setText("设置VIP地址");
        StatusBarCompat.compat(this, Color.parseColor("#000000"));
        context = this;
        addressListView = findView(R.id.addressListView);
        addressRefresh = findView(R.id.addressRefresh);
        noPreview = findView(R.id.noPreview);
        backButton = findView(R.id.backButton);
        tvAddAddress = findView(R.id.tvAddAddress);


        // Opens the add-address screen with the same purchase ids and closes this list.
        tvAddAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                JUIHelp.VipChangeAdd(SetVipAddressListActivity.this, vipProdId, buyId);
                finish();
            }
        });
    }

    @Override
    protected void initData() {
        addressList = new ArrayList<>();
        adapter = new vipAddressListAdapter(context);
        addressListView.setAdapter(adapter);

        addressListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Checks in order: an address already bound as VIP (isVip "1") is refused, a GPS
                // address is refused, and any other address is sent for binding.
                if (!addressList.get(position).getIsVip().equals("1")){
                    if (addressList.get(position).isGps()){
                        Toast.makeText(context,"GPS地址无法绑定VIP",Toast.LENGTH_SHORT).show();
                    }else {
                        TurtleApi.prodBindAddr(SetVipAddressListActivity.this, vipProdId, buyId, addressList.get(position).getId(), new StringCallback() {
                            @Override
                            public void onError(Call call, Exception e) {
                                Log.d(TAG, "onResponse: "+e.getMessage());
                                Toast.makeText(SetVipAddressListActivity.this,"网络错误",Toast.LENGTH_SHORT).show();
                            }

                            @Override
                            public void onResponse(String response) {
                                // A null parse result and a non-200 code both end here with a
                                // toast; only code 200 counts as bound.
                                BaseEntity baseEntity = new Gson().fromJson(response, BaseEntity.class);
                                if (baseEntity == null || baseEntity.getCode() != 200) {
                                    Toast.makeText(context,baseEntity == null ? "网络错误" : baseEntity.getMessage(),Toast.LENGTH_SHORT).show();
                                    return;
                                }
                                Toast.makeText(context,"地址绑定成功",Toast.LENGTH_SHORT).show();
                                // On success the VIP screen is opened and this list is closed.
                                JUIHelp.ShowVip(context);
                                finish();
                                Log.d(TAG, "onResponse: "+response);

                            }
                        });

                    }
                }else {
                    Toast.makeText(context,"VIP地址不能重复绑定",Toast.LENGTH_SHORT).show();
                }
            }
        });

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });


        //刷新
        addressRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                qryAddress();

            }
        });




        // Right after the request is queued, a 200 message is posted with a freshly built entity,
        // so the handler clears the list and shows whatever that entity holds; the request's own
        // message redraws the list from the server reply.
        qryAddress();
        addressListEntity = new AddressListEntity();
        Message message = Message.obtain();
        message.what = 200;
        handler.sendMessage(message);

    }

    /**
     * 获取地址列表
     */
    private void qryAddress(){

        // One Message is obtained per call and sent at most once, from whichever callback branch
        // runs, so it is not reused after being queued.
        final Message message = Message.obtain();
        // The saved auth token goes in the x-auth-token header and the stored userId goes in the
        // form; both come from local preferences, and userId defaults to an empty string.
        String token=PreferencesUtils.getString(this,"x-auth-token");
        final OkHttpClient client = new OkHttpClient();
        client.setConnectTimeout(15L, TimeUnit.SECONDS);
        String userId= SharedPref.getInstance(context).getString("userId","");
        FormEncodingBuilder formEncoding = new FormEncodingBuilder();
        formEncoding.add("userId",userId);
        // Requests the current page, starting at 0, with up to 30 rows per page.
        formEncoding.add("page",page+"");
        formEncoding.add("rows","30");
        RequestBody requestBody = formEncoding.build();
        Request request = new Request.Builder()
                .url("http://api.example:81/user/address2.list")
                .addHeader("x-auth-token",token)
                .post(requestBody).build();
        client.newCall(request).enqueue(new com.squareup.okhttp.Callback() {
            @Override
            public void onFailure(Request request, IOException e) {
                message.what = 300;
                handler.sendMessage(message);
            }

            @Override
            public void onResponse(Response response) throws IOException {
                // Runs on OkHttp's worker thread, so the parsed entity is only stored here and the
                // UI work is left to the handler.
                String result = response.body().string();
                Log.d("VAddressListActivity",result);
                addressListEntity = new Gson().fromJson(result,AddressListEntity.class);
                // Any code other than 200 is treated like a network failure and shows the same
                // toast.
                if (addressListEntity.getCode() == 200){
                    message.what = 200;
                    handler.sendMessage(message);
                }else {
                    message.what = 300;
                    handler.sendMessage(message);
                }
            }
        });
    }



    /**
     * Created with the default constructor while the activity is built on the main thread, so
     * handleMessage runs there and may touch views.
     */
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            if (msg.what == 200){

                addressList.clear();
                // A missing data block or an empty rows list leaves addressList empty, which shows
                // the noPreview view.
                if (addressListEntity.getData() != null && !CollectionUtils.isEmpty(addressListEntity.getData().getRows())){
                    addressList.addAll(addressListEntity.getData().getRows());
                }
                adapter.setData(addressList);
                if (addressList.size() == 0){
                    noPreview.setVisibility(View.VISIBLE);
                }else {
                    noPreview.setVisibility(View.GONE);
                }
                // Both outcomes stop the pull-to-refresh spinner.
                addressRefresh.setRefreshing(false);

            } else if (msg.what == 300){
                Toast.makeText(context,"网络错误",Toast.LENGTH_SHORT).show();
                addressRefresh.setRefreshing(false);
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case UPDATE_ADDRESS:
                    qryAddress();
                    break;

                default:
                    break;
            }
        }
    }
}
