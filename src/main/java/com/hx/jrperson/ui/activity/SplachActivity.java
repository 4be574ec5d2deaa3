/*
 * Shows a splash screen that, on first run, holds everything behind a protocol dialog, and once a
 * stored "read" flag is true, starts two background requests and a three-second timer before
 * opening NewsActivity. The requests only fill SharedPref caches: the level-one service list goes
 * under key "10001" and the customer phone under "10010". Both send the saved auth token and an
 * area code read from key "10008". Navigation happens once, either from a tap on the splash image
 * or from the timer, and isThrough decides which one acts. As a DialogInterface, cancel records
 * refusal and closes the activity, while dismiss records acceptance and runs the same start path.
 */
package com.hx.jrperson.ui.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.google.gson.Gson;
import com.hx.jrperson.NewByBaoyang.Bargain.Widget.ProtocolDialog;
import com.hx.jrperson.R;
import com.hx.jrperson.aboutnewprogram.NewsActivity;
import com.hx.jrperson.bean.entity.CategoryDataEntity;
import com.hx.jrperson.bean.entity.CategoryEntity;
import com.hx.jrperson.bean.entity.CustomePhoneEntity;
import com.hx.jrperson.bean.entity.ServiceOneEntity;
import com.hx.jrperson.utils.SharedPref;
import com.hx.jrperson.utils.common.util.CollectionUtils;
import com.hx.jrperson.utils.common.util.PreferencesUtils;
import com.hx.jrperson.views.baseView.BaseActivity;
import com.orhanobut.logger.Logger;
import com.squareup.okhttp.Call;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Observer;

public class SplachActivity extends BaseActivity implements DialogInterface {

    private ImageView splachImg;
    /**
     * Set by whichever of the image tap or the timer navigates first, so the timer skips a second
     * startActivity and finish after a tap.
     */
    private boolean isThrough = false;
    private Context context;
    /**
     * Read once in onCreate; false shows the protocol dialog and defers start until dismiss is
     * called.
     */
    private boolean read;
    /**
     * Holds the last parsed service list and is assigned on OkHttp's callback thread, not the main
     * thread.
     */
    private ServiceOneEntity serviceOneEntity;
    private ProtocolDialog protocolDialog;
    /** The requests' failure, shown on the main thread: their callbacks run on a worker thread. */
    private final Runnable networkError = new Runnable() {
        @Override
        public void run() {
            Toast.makeText(context, "网络错误", Toast.LENGTH_SHORT).show();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splach);
        context = this;
        splachImg = (ImageView) findViewById(R.id.splachImg);
        read = SharedPref.getInstance(this).getBoolean("read",false);
        if (!read){
            protocolDialog = new ProtocolDialog(this);
            protocolDialog.show();
        }else {
            start();
        }
    }

    /**
     * Fires both requests without waiting for them, so NewsActivity can open before either cache
     * is written; the timer and the tap listener then race to navigate.
     */
    private void start() {
        getHomeItem();
        getCustomerPhone();
        doStart();
        splachImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isThrough = true;
                Intent intent = new Intent(context, NewsActivity.class);
                startActivity(intent);
                finish();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        JPushInterface.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        JPushInterface.onPause(this);
    }

    private void doStart() {
        // timer emits a single value after three seconds and then completes, so onCompleted is the
        // one place the delayed navigation runs; onNext and onError do nothing.
        Observable.timer(3, TimeUnit.SECONDS)
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onCompleted() {
                        if (!isThrough) {
                            isThrough = true;
                            Intent intent = new Intent(context, NewsActivity.class);
                            startActivity(intent);
                            finish();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Long aLong) {

                    }
                });
    }

    private void getHomeItem() {
        // The token header and the area code are read at call time; the code "210200" is used when
        // key "10008" is missing.
        final String token = PreferencesUtils.getString(context, "x-auth-token");
        OkHttpClient mOKHttpclient;
        mOKHttpclient = new OkHttpClient();
        mOKHttpclient.setConnectTimeout(15, TimeUnit.SECONDS);
        RequestBody formBody = new FormEncodingBuilder()
                .add("areaCode", SharedPref.getInstance(this).getString("10008", "210200"))
                .build();
        Request request = new Request.Builder()
                .url("http://api.service.example:81/product/levelone-list.open")
                .addHeader("x-auth-token", token)
                .post(formBody)
                .build();
        Call call = mOKHttpclient.newCall(request);
        // enqueue runs the request and both callbacks off the main thread, which is why failures
        // are routed through runOnUiThread.
        call.enqueue(new com.squareup.okhttp.Callback() {
            @Override
            public void onFailure(Request request, IOException e) {
                runOnUiThread(networkError);
            }

            @Override
            public void onResponse(Response response) throws IOException {
                // The body is parsed whatever the HTTP status; a JSON null, a null data or an
                // empty rows list leaves the cached "10001" entry untouched.
                String responseStr = response.body().string();
                Logger.d(responseStr);
                Gson gson = new Gson();
                serviceOneEntity = gson.fromJson(responseStr, ServiceOneEntity.class);
                if (null != serviceOneEntity) {
                    if (null != serviceOneEntity.getData() && serviceOneEntity.getData().getRows().size() > 0) {
                        //服务类型的list集合
                        CategoryDataEntity dataEntity = new CategoryDataEntity();
                        List<CategoryEntity> categoryEntityList = new ArrayList<>();
                        // Each row keeps only its servicing id, name and logo; for example, three
                        // rows become three CategoryEntity items in the same order, stored as one
                        // CategoryDataEntity.
                        for (int i = 0; i < serviceOneEntity.getData().getRows().size(); i++) {
                            CategoryEntity categoryEntity = new CategoryEntity();
                            categoryEntity.setServicingId(serviceOneEntity.getData().getRows().get(i).getServicingId());
                            categoryEntity.setServiceName(serviceOneEntity.getData().getRows().get(i).getServicingName());
                            categoryEntity.setServiceLogo(serviceOneEntity.getData().getRows().get(i).getServicingLogo());
                            categoryEntityList.add(categoryEntity);
                        }
                        if (!CollectionUtils.isEmpty(categoryEntityList)) {
                            dataEntity.setCategoryEntityList(categoryEntityList);
                            SharedPref.getInstance(context).put("10001", dataEntity);
                        }
                    }
                }
            }
        });
    }

    /**
     * 获取客服电话
     */
    private void getCustomerPhone() {
        // Same token, area code and 15-second connect timeout as getHomeItem, but aimed at the
        // customer-phone endpoint.
        final String token = PreferencesUtils.getString(context, "x-auth-token");
        OkHttpClient mOKHttpclient;
        mOKHttpclient = new OkHttpClient();
        mOKHttpclient.setConnectTimeout(15, TimeUnit.SECONDS);
        RequestBody formBody = new FormEncodingBuilder()
                .add("areaCode", SharedPref.getInstance(this).getString("10008", "210200"))
                .build();
        Request request = new Request.Builder()
                .url("http://api.service.example:81/oauth/org.customerPhone")
                .addHeader("x-auth-token", token)
                .post(formBody)
                .build();
        Call call = mOKHttpclient.newCall(request);
        call.enqueue(new com.squareup.okhttp.Callback() {
            @Override
            public void onFailure(Request request, IOException e) {
                runOnUiThread(networkError);
            }

            @Override
            public void onResponse(Response response) throws IOException {
                String responseStr = response.body().string();
                Logger.d(responseStr);
                Gson gson = new Gson();
                CustomePhoneEntity customePhoneEntity = gson.fromJson(responseStr, CustomePhoneEntity.class);
                if (null != customePhoneEntity) {
                    // The phone is stored only when present and non-empty, so a phone already
                    // cached under "10010" survives a blank reply.
                    if (null != customePhoneEntity.getData() && !TextUtils.isEmpty(customePhoneEntity.getData().getCustomerPhone())) {
                        SharedPref.getInstance(SplachActivity.this).putString("10010", customePhoneEntity.getData().getCustomerPhone());
                    }
                }
            }
        });
    }

    @Override
    public void cancel() {
        SharedPref.getInstance(this).putBoolean("read",false);
        finish();
    }

    @Override
    public void dismiss() {
        SharedPref.getInstance(this).putBoolean("read",true);
        protocolDialog.dismiss();
        start();
    }
}
