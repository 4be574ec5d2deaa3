/*
 * Screen for cancelling a submitted order. On start it posts the order id to fetch the
 * cancellation reason tags and fills the grid adapter on the UI thread. The user taps one tag,
 * which is highlighted and remembered in tag. Send posts the order id and that tag to the cancel
 * endpoint. Success sets cancelled, returns to MainActivity and finishes, and onDestroy then
 * closes the order list screen and posts an EventBus event; a failure only shows a toast, so the
 * page stays open for another try.
 */
package com.hx.jrperson.aboutnewprogram.thirdversion.order;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.hx.jrperson.R;
import com.hx.jrperson.bean.entity.MyOrdorEntity;
import com.hx.jrperson.bean.entity.OrderEntity;
import com.hx.jrperson.ui.activity.AbsBaseActivity;
import com.hx.jrperson.ui.activity.MainActivity;
import com.hx.jrperson.ui.activity.MyOrdorActivity;
import com.hx.jrperson.utils.common.util.PreferencesUtils;
import com.hx.jrperson.views.FullyGridLayoutManager;
import com.hx.jrperson.views.SharePopupwindow;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 订单的提交之后的取消页面
 */
public class CancelOrderActivity extends AbsBaseActivity implements View.OnClickListener,AdapterView.OnItemClickListener{
    private LinearLayout mainLayout;
    private FullyGridLayoutManager manager;
    private TextView sendCancelTV;
    private  ImageView backimg;
    private Toast toast;
    private GridView cancelRV;
    private AddCancelAdapter adapter;
    private CancelTagEntity tagEntity;
    /**
     * Stays empty until a grid item is clicked, so sending without a choice posts an empty
     * commentTag.
     */
    private String tag = "";//标签内容
    private String orderId;//订单号
    private MyOrdorEntity.DataBean.ItemsBean bean;
    private  RatingBar starBtn;
    private EditText cancelET;
    private SharePopupwindow mSharePopupwindow;
    private TextView complainTV,shareTV;
    private TextView allPriceTV;
    private OrderEntity entity=null;
    /**
     * Rows in the same order they were handed to the adapter, so a clicked grid position indexes
     * straight into this list.
     */
    private List<CancelTagEntity.DataBean.RowsBean> list=new ArrayList<>();
    /**
     * Position of the currently highlighted tag; it starts at 0, so the first click resets child 0
     * before highlighting the new one.
     */
    private int garyNum=0;
    /**
     * Set only when the cancel request returns 200; onDestroy reads it to decide whether to close
     * the order list and notify.
     */
    private boolean cancelled;//订单已取消
    @Override
    protected int getLayout() {
        return R.layout.activity_cancelorder;
    }

    @Override
    protected void initView() {

        mainLayout=(LinearLayout)findViewById(R.id.cancel_layout);
        cancelRV=(GridView)findViewById(R.id.cancelRV);
        sendCancelTV=(TextView)findViewById(R.id.sendcancelTV);
        backimg=(ImageView)findViewById(R.id.backbuttonInCancel);
    }

    @Override
    protected void initData() {
   // The adapter is attached before the request is sent, so the async callback only has to append
   // rows to it.
   adapter=new AddCancelAdapter(CancelOrderActivity.this);
        cancelRV.setAdapter(adapter);
        setListener();
        Intent intent=getIntent();
        orderId=intent.getStringExtra("OrderId");
        String X_AUTH_TOKEN= PreferencesUtils.getString(CancelOrderActivity.this,"x-auth-token");
        OkHttpClient client=new OkHttpClient();
        RequestBody body=new FormEncodingBuilder()
                .add("orderId",orderId)
                .build();
        String url= "http://api.example:81/wordbook/cancel-comment-tag.wordbook";
        Request request=new Request.Builder()
                .url(url)
                .addHeader("x-auth-token",X_AUTH_TOKEN)
                .post(body)
                .build();
        // enqueue runs the callbacks on an OkHttp worker thread, not the main thread.
        client.newCall(request).enqueue(new Callback() {


            @Override
            public void onFailure(Request request, IOException e) {

            }
            @Override
            public void onResponse(Response response) throws IOException {
                Gson gson=new Gson();
                // Parsing happens on the worker thread; touching the adapter must then go through
                // runOnUiThread.
                tagEntity=gson.fromJson(response.body().string(),CancelTagEntity.class);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (tagEntity == null || tagEntity.getData() == null) {
                            return;
                        }
                        // A fresh list replaces the field, so onItemClick resolves positions
                        // against the rows just passed to addData.
                        list=new ArrayList<CancelTagEntity.DataBean.RowsBean>();
                        for(int i=0;i<tagEntity.getData().getRows().size();i++){
                            list.add(tagEntity.getData().getRows().get(i));
                        }
                         adapter.addData(list);
                    }
                });
            }
        });

    }
    public void setListener(){
        sendCancelTV.setOnClickListener(this);
        cancelRV.setOnItemClickListener(this);
        backimg.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.backbuttonInCancel:
                finish();
                break;
            case R.id.sendcancelTV:
                clickSendBtn();
                break;
        }
    }
    //点击取消的按钮
    private void clickSendBtn() {
        // Posts orderId and the chosen tag with the saved auth token; the button stays clickable,
        // so each tap sends another request.
        String X_AUTH_TOKEN=PreferencesUtils.getString(CancelOrderActivity.this,"x-auth-token");
        OkHttpClient client=new OkHttpClient();
        RequestBody body=new FormEncodingBuilder()
                .add("orderId",orderId)
                .add("commentTag",tag)
                .build();
        Request request=new Request.Builder()
                .url("http://api.example:81/deal/user/order/repair/cancel.service")
                .addHeader("x-auth-token",X_AUTH_TOKEN)
                .post(body)
                .build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Request request, IOException e) {
                cancelFailed(CancelOrderActivity.this);
            }

            @Override
            public void onResponse(Response response) throws IOException {
                // Only HTTP 200 counts as success; any other status, like a network failure, goes
                // to cancelFailed.
                if(response.code()==200){
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(CancelOrderActivity.this,"取消订单成功",Toast.LENGTH_SHORT).show();
                            // Set before finish() so onDestroy, which runs afterwards, sees the
                            // successful cancel.
                            cancelled=true;
                            Intent intent=new Intent(CancelOrderActivity.this,MainActivity.class);
                            // With CLEAR_TOP, an existing MainActivity in the back stack is
                            // brought forward and the screens above it are removed.
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);
                            finish();
                        }
                    });
                }else {
                    cancelFailed(CancelOrderActivity.this);
                }
            }
        });
    }
    //取消失败时提示, 页面留着可以再点 (订单详情里的取消也用它)
    static void cancelFailed(final Activity activity) {
        // Static and taking the activity so other screens can reuse it; it switches to the UI
        // thread because callers are OkHttp callbacks.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(activity,"取消订单失败",Toast.LENGTH_SHORT).show();
            }
        });
    }
    @Override
    protected void onDestroy() {
        // The order list is closed only after a successful cancel; on a plain back press it stays
        // open.
        if (cancelled && MyOrdorActivity.insance!=null){//取消成功才关闭订单列表并通知
            MyOrdorActivity.insance.finish();
        }
        int cancelOrderCode=2222;
        // Subscribers receive the Integer 2222, posted only when the order was actually cancelled.
        if (cancelled) EventBus.getDefault().post(cancelOrderCode);
        super.onDestroy();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        tag=list.get(position).getCommentValue();

        // getChildAt counts only the laid-out children, so it matches the adapter position only
        // while the grid shows its items from position 0. The old highlight is cleared first, so
        // clicking the same item twice still leaves it pressed.
        cancelRV.getChildAt(garyNum).setBackgroundColor(getResources().getColor(R.color.tag_unpress));//将刚才点击的变回
        cancelRV.getChildAt(position).setBackgroundColor(getResources().getColor(R.color.tag_press));
        garyNum=position;
    }
}
