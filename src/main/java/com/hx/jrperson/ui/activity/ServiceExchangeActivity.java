/*
 * Lets the user redeem an exchange code. The screen shows a contact phone number, read from
 * SharedPref under key "10010" or, when that is empty, fetched by getCustomerPhone for the stored
 * area code and then cached under the same key. Tapping the go button with a non-empty code calls
 * serviceChange. It shows a waiting dialog and posts the area code and the code as a form to the
 * exchange endpoint, with the saved x-auth-token header. The JSON reply is parsed into
 * ValidEntity: code 200 opens MyPostCardActivity and closes this screen, and any other code shows
 * the server's message in a toast.
 */
package com.hx.jrperson.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.hx.jrperson.NewByBaoyang.MyBonus.Widget.ToastUtil;
import com.hx.jrperson.NewByBaoyang.Utils.ZjrService;
import com.hx.jrperson.R;
import com.hx.jrperson.aboutnewprogram.preferential.MyPostCardActivity;
import com.hx.jrperson.bean.entity.CustomePhoneEntity;
import com.hx.jrperson.utils.SharedPref;
import com.hx.jrperson.utils.common.util.PreferencesUtils;
import com.hx.jrperson.utils.common.util.ToastUtils;
import com.hx.jrperson.views.WaittingDiaolog;
import com.hx.jrperson.views.baseView.BaseActivity;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.IOException;

import okhttp3.Interceptor;

import retrofit2.Call;
import retrofit2.HttpException;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class ServiceExchangeActivity extends BaseActivity {

    ImageView icBack;
    EditText etNum;
    TextView tvGo;
    Context context;
    TextView tvPhone;
    /**
     * Created anew for each exchange attempt and dismissed from whichever network callback fires
     * first.
     */
    private WaittingDiaolog exchangeDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_exchange);
        ButterKnife.bind(this);
        // Kept so the anonymous listeners and callbacks below can reach the activity for toasts,
        // preferences and intents.
        context = this;
        icBack = (ImageView) findViewById(R.id.ic_back);
        etNum = (EditText) findViewById(R.id.et_num);
        tvGo = (TextView) findViewById(R.id.tv_go);
        tvPhone = (TextView) findViewById(R.id.tv_phone);
        // An empty string, which is also the default when nothing is stored, sends control to the
        // network lookup; a cached number skips the request entirely.
        String customnumber=SharedPref.getInstance(context).getString("10010","");
        if(!TextUtils.isEmpty(customnumber)){
            tvPhone.setText("合作请联系："+customnumber);
        }else {
            getCustomerPhone();
        }
        icBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvGo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only an empty field is blocked here; any other text, including spaces, goes to
                // the server as typed.
                if (etNum.getText().toString().length()==0){
                    ToastUtil.showImageToas(context,"请输入兑换码");
                }else {
                    serviceChange();
                }
            }
        });
    }
    public void serviceChange(){
        exchangeDialog = new WaittingDiaolog(context);
        exchangeDialog.show();
        // A missing token is sent as an empty header value below rather than as null.
        String xAuthToken= PreferencesUtils.getString(context,"x-auth-token");
        // The area code is read from key "10008" and falls back to a fixed default when none is
        // stored; getCustomerPhone reads it the same way.
        String infoAreacode = SharedPref.getInstance(context).getString("10008", "210200");
        OkHttpClient mOkHttpClient = new OkHttpClient();
//请求体以表单的形式携带地区码和兑换码
        RequestBody requestBody = new FormEncodingBuilder()
                .add("areaCode",infoAreacode)
                .add("exchangeId",etNum.getText().toString())
                .build();
        Request request = new Request.Builder()//创建一个request
                .url("http://service.example:81/deal/user/order/qjj/exchange.service")//设置请求路径
                .addHeader("x-auth-token",xAuthToken==null?"":xAuthToken)
                .post(requestBody)//设置请求体
                .build();
        // enqueue runs the request on an OkHttp worker thread, so both callbacks below hand toasts
        // and navigation to runOnUiThread.
        mOkHttpClient.newCall(request).enqueue(new com.squareup.okhttp.Callback() {
            @Override
            public void onFailure(Request request, IOException e) {
                exchangeDialog.dismiss();
                //toast只能在主线程运行，回到主线程显示
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(context, "网络错误", Toast.LENGTH_SHORT).show();
                    }
                });
            }
            @Override
            public void onResponse(Response response) throws IOException {
                exchangeDialog.dismiss();
                Gson gson =new Gson();
                // The body is read once as a string and mapped to ValidEntity, whose getCode and
                // getMessage decide the branch below.
                final ValidEntity entity=gson.fromJson(response.body().string(),ValidEntity.class);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if(entity.getCode()==200){
                            ToastUtils.show(context,"兑换成功");
                            Intent intent =new Intent();
                            intent.setClass(context,MyPostCardActivity.class);
                            // Passes from=1 to MyPostCardActivity; calling finish after
                            // startActivity keeps this screen out of the back stack.
                            intent.putExtra("from",1);
                            startActivity(intent);
                            finish();
                        }else {
                            Toast.makeText(context, entity.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        });
    }
    private void getCustomerPhone() {
        String infoAreacode = SharedPref.getInstance(context).getString("10008", "210200");
        // Each call builds its own client with the interceptor from visualHttp, so the request URL
        // is written to the debug log.
        okhttp3.OkHttpClient httpClient = new okhttp3.OkHttpClient.Builder().addInterceptor(visualHttp()).build();
        Retrofit retrofit = new Retrofit.Builder()
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .baseUrl("http://service.example:81")
                .client(httpClient)
                .build();
        ZjrService service = retrofit.create(ZjrService.class);
        // The area code is the only argument; the endpoint itself is declared in ZjrService,
        // resolved against the base URL above.
        Call<CustomePhoneEntity> call = service.getPhoneNum(infoAreacode);
        // On Android, Retrofit delivers these callbacks on the main thread, which lets them set
        // tvPhone and show toasts directly.
        call.enqueue(new retrofit2.Callback<CustomePhoneEntity>() {
            @Override
            public void onResponse(Call<CustomePhoneEntity> call, retrofit2.Response<CustomePhoneEntity> response) {
                CustomePhoneEntity customePhoneEntity = response.body();
                // A null body, as with a non-2xx reply, is wrapped in an HttpException and passed
                // to onFailure, so it ends in the same network-error toast.
                if (customePhoneEntity == null) {
                    onFailure(call, new HttpException(response));
                } else if (customePhoneEntity.getCode() == 200) {
                    // Only code 200 reaches here; any other code leaves the label unchanged and
                    // shows nothing. The number is cached under key "10010", so the next onCreate
                    // uses it without a request.
                    String customnumber = customePhoneEntity.getData().getCustomerPhone();
                    tvPhone.setText("合作请联系："+customnumber);
                    SharedPref.getInstance(context).putString("10010",customnumber);
                }

            }

            @Override
            public void onFailure(Call<CustomePhoneEntity> call, Throwable t) {
                Toast.makeText(context, "网络错误", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Logs each outgoing request URL under the tag visualHttp, then passes the request on
     * unchanged; an error while reading the URL is only logged and does not stop the call.
     */
    public Interceptor visualHttp() {
        return new Interceptor() {
            @Override
            public okhttp3.Response intercept(Chain chain) throws IOException {
                try {
                    String url = chain.request().url().toString();
                    Log.d("visualHttp", url);
                } catch (Exception e) {
                    Log.d("visualHttp", e.toString());
                }
                return chain.proceed(chain.request());
            }
        };
    }
}
