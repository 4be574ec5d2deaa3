/*
 * Shows the signed-in user's coupons, keeping those with status "YOUXIAO" in the list and offering
 * the rest through OverDataActivity. The "from" extra picks the mode: 1 fetches every coupon of
 * the user, and a tap on one opens ServiceGutActivity; 2 shows the bottom bar and fetches the
 * coupons usable for one order. Each reply arrives on an OkHttp worker thread, is parsed into the
 * shared entity field and is then split into data and noData on the main thread. A broadcast
 * receiver, registered in onCreate and unregistered in onDestroy, picks up the checkbox's messages
 * to set isReal and reset a highlighted row.
 */
package com.hx.jrperson.aboutnewprogram.preferential;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.hx.jrperson.R;
import com.hx.jrperson.bean.entity.ServiceThreeEntity;
import com.hx.jrperson.newtao.TaoBean;
import com.hx.jrperson.ui.activity.ServiceGutActivity;
import com.hx.jrperson.ui.activity.StandardActivity;
import com.hx.jrperson.utils.common.util.PreferencesUtils;
import com.hx.jrperson.views.baseView.BaseActivity;
import com.orhanobut.logger.Logger;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class MyPostCardActivity extends BaseActivity {

    /**
     * Points at the most recently created instance; it is assigned in onCreate.
     */
    public static MyPostCardActivity instance;

    private PostCardList discountListview;
    private RelativeLayout noCard;
    private RelativeLayout checkLatedCard;
    /**
     * Coupons with status "YOUXIAO". The list is cleared before each reply is split, and it is
     * what the adapter shows.
     */
    private ArrayList<PostCardEntity.DataBean.RowsBean> data = new ArrayList<>();
    /**
     * Coupons with any other status. Here its size decides only whether checkLatedCard is shown.
     */
    private ArrayList<PostCardEntity.DataBean.RowsBean> noData = new ArrayList<>();
    private PostCardDetilAdapter adapter;
    /**
     * The last parsed reply. The worker thread writes it, and the main-thread runnable reads its
     * rows afterwards.
     */
    private PostCardEntity entity;
    private Button makeSureThis;
    private CheckBox checkBox;
    private ImageView back;
    private RelativeLayout bottom;

    /**
     * Index of the row whose background desAll resets. At -1, desAll does nothing.
     */
    private int remNum = -1;
    private MySendReciver mysendreciver;
    /**
     * Set to 1 by a "取消" broadcast and to 0 by a "选中" broadcast.
     */
    private int isReal = 0;
    private int from;
    private TextView explanation;
    private String value;
    private int myLocation;
    private List<ServiceThreeEntity.DataBean.RowsBean> list = new ArrayList<>();
    TaoBean taoBean = new TaoBean();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mypostcardpage);
        Intent intent = getIntent();
        // Defaults to 1, so an intent without this extra takes the my-coupons path.
        from = intent.getIntExtra("from", 1);
        // Read only by getOrderCard, where it becomes the "orderId" form field in mode 2.
        orderID = intent.getStringExtra("orderId");
        checkLatedCard = (RelativeLayout) findViewById(R.id.checkLatedCard);
        bottom = (RelativeLayout) findViewById(R.id.relativeLayout2);
        // Opens the screen that lists expired and used coupons.
        checkLatedCard.setOnClickListener(new View.OnClickListener() {
            @Override

            public void onClick(View v) {

                Intent intent = new Intent();
                intent.setClass(MyPostCardActivity.this, OverDataActivity.class);
                startActivity(intent);
            }
        });
        explanation = (TextView) findViewById(R.id.textView15);
        explanation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(MyPostCardActivity.this, StandardActivity.class);
                // The value under "分类" tells StandardActivity which text to show.
                intent.putExtra("分类", "优惠券使用说明");
                startActivity(intent);
            }
        });
        instance = this;
        mysendreciver = new MySendReciver();
        IntentFilter it = new IntentFilter();
        // The same action string the checkbox listener sends, so this activity's own broadcasts
        // reach its receiver.
        it.addAction("com.example.dllo.broadcast.desAll");
        //只收本应用的广播
        if (Build.VERSION.SDK_INT >= 33) {
            registerReceiver(mysendreciver, it, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(mysendreciver, it);
        }
        makeSureThis = (Button) findViewById(R.id.makeSureThis);
        makeSureThis.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        discountListview = (PostCardList) findViewById(R.id.discountListview);
        noCard = (RelativeLayout) findViewById(R.id.noCard);
        // Created before either load starts, so rows and the chooseOne callback can be attached
        // later.
        adapter = new PostCardDetilAdapter(this);
        discountListview.setAdapter(adapter);

        checkBox = (CheckBox) findViewById(R.id.checkBox);
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView,
                                         boolean isChecked) {
                // Checking the box sends "取消" and closes the screen. Unchecking it sends "选中" and
                // leaves the screen open.
                if (isChecked) {
                    Intent intent = new Intent("com.example.dllo.broadcast.desAll");
                    intent.putExtra("des", "取消");
                    sendBroadcast(intent);
                    finish();
                }
                if (!isChecked) {
                    Intent intent = new Intent("com.example.dllo.broadcast.desAll");
                    intent.putExtra("des", "选中");
                    sendBroadcast(intent);
                }
            }
        });
        back = (ImageView) findViewById(R.id.backButtonInPostcard);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // Mode 1 hides the bottom bar and makes each coupon tap a shortcut into its service menu.
        if (from == 1) {
            bottom.setVisibility(View.GONE);
            //下面这个函数获取自己的优惠券
            getMyCard();
            // Picks the menu codes for ServiceGutActivity. For example, if firstMenuId is empty,
            // parentCode is productType and no "number" is sent. If firstMenuId is "A" and
            // secondMenuId is empty, parentCode is "A" and number is productType.
            adapter.setChooseCard(new ChooseCard() {
                @Override
                public void chooseOne(int loc, ArrayList<PostCardEntity.DataBean.RowsBean> data) {
                    Intent intent = new Intent(MyPostCardActivity.this, ServiceGutActivity.class);
                    if (TextUtils.isEmpty(data.get(loc).getFirstMenuId())){
                        intent.putExtra("parentCode",data.get(loc).getProductType());
                    }
                    else {
                        intent.putExtra("parentCode",data.get(loc).getFirstMenuId());
                        if (TextUtils.isEmpty(data.get(loc).getSecondMenuId())){
                            intent.putExtra("number",data.get(loc).getProductType());
                        }
                        else {
                            intent.putExtra("number",data.get(loc).getSecondMenuId());
                        }
                    }
                    startActivity(intent);
                    // Closes the coupon list once the service screen has been started.
                    finish();
                }
            });
        } else if (from == 2) {
            bottom.setVisibility(View.VISIBLE);
            getOrderCard();
        }


    }

    /** A request's failure, shown on the main thread: the replies come on a worker thread. */
    private final Runnable networkError = new Runnable() {
        @Override
        public void run() {
            Toast.makeText(MyPostCardActivity.this, "网络错误", Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * Set from the "orderId" extra in onCreate before getOrderCard reads it.
     */
    private String orderID;

    //得到当前订单获取优惠券的http
    private void getOrderCard() {


        // The token saved under "x-auth-token" is sent back in the header of the same name. This
        // call is a form POST carrying the order id.
        String token = PreferencesUtils.getString(MyPostCardActivity.this, "x-auth-token");
        OkHttpClient client = new OkHttpClient();
        RequestBody body = new FormEncodingBuilder()
                .add("orderId", orderID)
                .build();

        // Only the connect timeout is set to 15 seconds; read and write keep the client defaults.
        client.setConnectTimeout(15, TimeUnit.SECONDS);
        Request request = new Request.Builder()
                .url("http://api.example:81/user/wallet/usable-coupon.service")
                .addHeader("x-auth-token", token)
                .post(body)
                .build();
        // enqueue returns at once, and the callbacks run on a worker thread. That is why every
        // view change below goes through runOnUiThread.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Request request, IOException e) {
                runOnUiThread(networkError);
            }

            @Override
            public void onResponse(Response response) throws IOException {
                // string() reads the whole body, and the body can be consumed only once.
                String json = response.body().string();
                Log.d("MyPostCardActivity", json);
                try {
                    // "code" is read with org.json before Gson parses the body. A malformed body
                    // throws JSONException, which is only printed, and the user sees nothing.
                    JSONObject j = new JSONObject(json);
                    int code = j.getInt("code");
                    if (code == 200) {
                        Gson gson = new Gson();
                        entity = gson.fromJson(json, PostCardEntity.class);
                        // The list is emptied on the worker thread; the rows are added back later
                        // inside the main-thread runnable.
                        data.clear();
                        if (entity.getCode() == 200) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {

                                    for (int i = 0; i < entity.getData().getRows().size(); i++) {

                                        // A row whose status is exactly "YOUXIAO" goes to data,
                                        // and every other status goes to noData.
                                        if (entity.getData().getRows().get(i).getCouponStatus().equals("YOUXIAO")) {

                                            data.add(entity.getData().getRows().get(i));
                                            Log.d("MyPostCardActivity", "data.size():" + data.size());

                                        } else {

                                            noData.add(entity.getData().getRows().get(i));
                                            Log.d("MyPostCardActivity", "noData.size():" + noData.size());
                                        }

                                    }


                                    // With no valid coupon, the noCard view is shown and the
                                    // adapter is never given the empty list.
                                    if (data.size() == 0) {
                                        noCard.setVisibility(View.VISIBLE);

                                    } else {
                                        adapter.setData(data);

                                    }
                                    // The link to older coupons appears as soon as at least one
                                    // row had a status other than "YOUXIAO".
                                    if (noData.size() == 0) {

                                        checkLatedCard.setVisibility(View.GONE);
                                    } else {

                                        checkLatedCard.setVisibility(View.VISIBLE);
                                    }
                                }
                            });
                        }
                    } else {
                        // Shows the HTTP status message of the response, not any text from the
                        // JSON body.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(MyPostCardActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    //获取我的优惠券的http
    private void getMyCard() {

        // A plain GET with only the token header, for every coupon of the user.
        String token = PreferencesUtils.getString(MyPostCardActivity.this, "x-auth-token");
        OkHttpClient client = new OkHttpClient();


        client.setConnectTimeout(15, TimeUnit.SECONDS);
        Request request = new Request.Builder()
                .url("http://api.example:81/user/wallet/coupon.service")
                .addHeader("x-auth-token", token)
                .build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Request request, IOException e) {
                runOnUiThread(networkError);
            }

            @Override
            public void onResponse(Response response) throws IOException {
                String json = response.body().string();
                Logger.d(json);
                try {
                    JSONObject j = new JSONObject(json);
                    int code = j.getInt("code");
                    // This is the same split as in getOrderCard. Here, though, the toast is tied
                    // to the code read by Gson, and a non-200 "code" from org.json shows nothing.
                    if (code == 200) {
                        Gson gson = new Gson();
                        entity = gson.fromJson(json, PostCardEntity.class);
                        data.clear();
                        if (entity.getCode() == 200) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {

                                    for (int i = 0; i < entity.getData().getRows().size(); i++) {

                                        if (entity.getData().getRows().get(i).getCouponStatus().equals("YOUXIAO")) {

                                            data.add(entity.getData().getRows().get(i));
                                            Log.d("MyPostCardActivity", "data.size():" + data.size());

                                        } else {

                                            noData.add(entity.getData().getRows().get(i));
                                            Log.d("MyPostCardActivity", "noData.size():" + noData.size());
                                        }

                                    }


                                    if (data.size() == 0) {
                                        noCard.setVisibility(View.VISIBLE);

                                    } else {
                                        adapter.setData(data);

                                    }
                                    if (noData.size() == 0) {

                                        checkLatedCard.setVisibility(View.GONE);
                                    } else {

                                        checkLatedCard.setVisibility(View.VISIBLE);
                                    }
                                }
                            });
                        } else {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(MyPostCardActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                                }
                            });
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * Restores the default background of row remNum. getChildAt counts only the child views
     * currently attached to the list.
     */
    private void desAll() {
        if (remNum != -1) {
            RelativeLayout changeBackgroundColor = ((RelativeLayout) discountListview.getChildAt(remNum).findViewById(R.id.postBack));
            changeBackgroundColor.setBackgroundResource(R.mipmap.youhui_bg_n);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate, so the receiver does not outlive the activity.
        unregisterReceiver(mysendreciver);
    }


    /**
     * Reacts to the "des" extra. "取消" resets the row and sets isReal to 1, "选中" sets isReal to 0,
     * and any other value or null changes nothing.
     */
    class MySendReciver extends BroadcastReceiver {


        @Override
        public void onReceive(Context context, Intent intent) {
            String s = intent.getStringExtra("des");
            if ("取消".equals(s)) {
                desAll();
                isReal = 1;

            }
            if ("选中".equals(s)) {
                isReal = 0;


            }

        }


    }

}
