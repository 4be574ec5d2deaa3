/*
 * Sends the app's bargain, order, bonus and evaluation requests and reports each result to an
 * Android Handler as a Message. One shared instance holds an OkHttp 3 client whose interceptor
 * adds an x-auth-token header read from preferences, a Retrofit built on that client, and the
 * ZjrService proxy built from the Retrofit. getZjrHttpClient must run with a Context and Handler
 * before any request, because the interceptor reads the static context and each request method
 * copies the static handler when called. Every reply uses what 0 with the parsed body as obj, or
 * what 1 with a null obj on failure. Two methods instead post through their own OkHttp 2 clients
 * and parse the JSON with Gson.
 */
package com.hx.jrperson.NewByBaoyang.Utils;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.google.gson.Gson;
import com.hx.jrperson.NewByBaoyang.Bargain.Dto.AreaDto;
import com.hx.jrperson.NewByBaoyang.Bargain.Dto.BargainOrderDetailDto;
import com.hx.jrperson.NewByBaoyang.Bargain.Dto.BargainRecordListDto;
import com.hx.jrperson.NewByBaoyang.Bargain.Dto.BeginBargainDto;
import com.hx.jrperson.NewByBaoyang.Bargain.Dto.DownTimeDto;
import com.hx.jrperson.NewByBaoyang.Bargain.Dto.EvaluatedDto;
import com.hx.jrperson.NewByBaoyang.Bargain.Dto.TestDto;
import com.hx.jrperson.NewByBaoyang.MyBonus.DTO.MybonusDto;
import com.hx.jrperson.NewByBaoyang.MyBonus.DTO.MybonusRecordDto;
import com.hx.jrperson.NewByBaoyang.MyBonus.DTO.TestDto2;
import com.hx.jrperson.utils.common.util.PreferencesUtils;
import com.squareup.okhttp.RequestBody;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * 用于请求网络的访问类
 */
public class ZjrHttpClient {

    /** The last caller's handler; each request keeps the one it was sent with, so a later screen does not get its reply. */
    private static Handler handler;
    private static String token;
    /**
     * Field initializers run in declaration order, so client must stay above retrofit and retrofit
     * above zjrService; reordering them would hand null to the builder that uses it.
     */
    private OkHttpClient client = new OkHttpClient.Builder()
            .addInterceptor(visualHttp()).build();
    /**
     * Replaced on every getZjrHttpClient call; the interceptor and getEvaluated read it at send
     * time, so the most recent Context supplies the token lookup.
     */
    private static Context context;
    /**
     * Retrofit consults converter factories in the order they are added, so Gson is asked before
     * scalars for each body type.
     */
    private Retrofit retrofit = new Retrofit.Builder()
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .addConverterFactory(ScalarsConverterFactory.create())
            .baseUrl("http://api.example:81")
            .client(client).build();

    private ZjrService zjrService = retrofit.create(ZjrService.class);


    private static ZjrHttpClient zjrHttpClient;

    private static final String TAG = "ZjrHttpClient";

    public static ZjrHttpClient getZjrHttpClient(Context con, Handler han) {
        // Only the first call builds the instance, so the constructor reads the token from the
        // first Context given; later calls change only the static context and handler.
        if (zjrHttpClient == null)
            zjrHttpClient = new ZjrHttpClient(con);
        context = con;
        handler = han;
        return zjrHttpClient;
    }

    /**
     * The token is read from preferences only here, once, and only when the Context is non-null.
     */
    private ZjrHttpClient(Context context) {
        if (context != null) {
            token = PreferencesUtils.getString(context, "x-auth-token");
        }
    }


    /**
     * 后台请求数据的拦截器，为每个请求加上 x-auth-token 头
     */
    public Interceptor visualHttp() {
        // This interceptor is installed on the shared OkHttp 3 client, so every ZjrService call
        // carries the header, including calls made through getZjrService.
        return new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {

                // A request per call: a shared field would be overwritten by calls on other dispatcher threads.
                Request request = chain.request().newBuilder()
                        .addHeader("x-auth-token", PreferencesUtils.getString(context, "x-auth-token", ""))
                        .build();
                return chain.proceed(request);

            }
        };
    }

    public void getBargainRecordList(String userId) {
        final Handler handler = ZjrHttpClient.handler;
        zjrService.getBargainRecordList(userId).enqueue(new Callback<BargainRecordListDto>() {
            @Override
            public void onResponse(Call<BargainRecordListDto> call, retrofit2.Response<BargainRecordListDto> response) {
                // sendToTarget queues the Message on the handler's own Looper. For an HTTP error
                // status body() is null, so this sends what 0 with a null obj, and the receiver
                // must check obj; the other Retrofit calls without a null check behave the same.
                handler.obtainMessage(0, response.body()).sendToTarget();
                Log.d(TAG, "onResponse");
            }

            @Override
            public void onFailure(Call<BargainRecordListDto> call, Throwable t) {
                // Network errors and body conversion failures end here. The throwable is only
                // logged, so the handler learns nothing beyond what 1.
                handler.obtainMessage(1, null).sendToTarget();
                Log.d(TAG, t.toString());
            }
        });
    }

    public void getBid(String area) {
        final Handler handler = ZjrHttpClient.handler;
        zjrService.getBid(area).enqueue(new Callback<AreaDto>() {
            @Override
            public void onResponse(Call<AreaDto> call, retrofit2.Response<AreaDto> response) {
                AreaDto areaDto = response.body();
                if (areaDto == null) {
                    // An error status has no body: the screen gets it as a failure.
                    onFailure(call, new IOException("HTTP " + response.code()));
                    return;
                }
                areaDto.getData().getModel();
                // Only a non-null body reaches this line, so a what 0 message from getBid always
                // carries an AreaDto.
                handler.obtainMessage(0, areaDto).sendToTarget();
            }

            @Override
            public void onFailure(Call<AreaDto> call, Throwable t) {
                handler.obtainMessage(1, null).sendToTarget();
                Log.d(TAG, t.toString());
            }
        });
    }

    /**
     * 开始砍价
     */
    public void beginBargain(TestDto testDto) {
        final Handler handler = ZjrHttpClient.handler;
        zjrService.beginBargain(testDto).enqueue(new Callback<BeginBargainDto>() {
            @Override
            public void onResponse(Call<BeginBargainDto> call, retrofit2.Response<BeginBargainDto> response) {
                BeginBargainDto body = response.body();
                if (body == null) {
                    // An error status has no body: the screen gets it as a failure.
                    onFailure(call, new IOException("HTTP " + response.code()));
                    return;
                }
                handler.obtainMessage(0, body).sendToTarget();
                // String.valueOf logs the text "null" for a missing message instead of throwing.
                Log.d(TAG, String.valueOf(body.getMessage()));
            }

            @Override
            public void onFailure(Call<BeginBargainDto> call, Throwable t) {
                handler.obtainMessage(1, null).sendToTarget();
                Log.d(TAG, t.toString());
            }
        });
    }


    /**
     * 下面的是用okhttp 请求数据的
     */

    public void beginBargain(RequestBody body) {
        final Handler handler = ZjrHttpClient.handler;
        // A fresh OkHttp 2 client with a 15 second connect timeout is built on each call. It
        // bypasses the shared interceptor, so this request carries no x-auth-token header.
        final com.squareup.okhttp.OkHttpClient client = new com.squareup.okhttp.OkHttpClient();
        client.setConnectTimeout(15, TimeUnit.SECONDS);
        com.squareup.okhttp.Request request = new com.squareup.okhttp.Request.Builder()
                .url("http://api.example:81/acitvity/reduce.bargin")
                .post(body)
                .build();
        // OkHttp 2 runs these callbacks on its own worker thread; the Message hands the result to
        // the handler's thread.
        client.newCall(request).enqueue(new com.squareup.okhttp.Callback() {
            @Override
            public void onFailure(com.squareup.okhttp.Request request, IOException e) {
                handler.obtainMessage(1, null).sendToTarget();
            }

            @Override
            public void onResponse(com.squareup.okhttp.Response response) throws IOException {
                // string() reads the whole body, and the body is parsed whatever the status code.
                // If the body is not JSON, fromJson throws before any message is sent.
                String responses = response.body().string();
                BeginBargainDto bargainDto = new Gson().fromJson(responses, BeginBargainDto.class);
                handler.obtainMessage(0, bargainDto).sendToTarget();

            }
        });
    }

    /**
     * 获取当前时间  段落
     */
    public void getDownTimeDto(String userId) {
        final Handler handler = ZjrHttpClient.handler;
        zjrService.getDownTime(userId).enqueue(new Callback<DownTimeDto>() {

            @Override
            public void onResponse(Call<DownTimeDto> call, retrofit2.Response<DownTimeDto> response) {
                handler.obtainMessage(0, response.body()).sendToTarget();
            }

            @Override
            public void onFailure(Call<DownTimeDto> call, Throwable throwable) {
                handler.obtainMessage(1, null).sendToTarget();
                Log.d(TAG, throwable.toString());
            }

        });
    }

    /**
     * 提交评价信息,   使用okhttp 异步请求
     *
     * @param body 评价信息
     */
    public void getEvaluated(RequestBody body) {
        final Handler handler = ZjrHttpClient.handler;
        com.squareup.okhttp.OkHttpClient client = new com.squareup.okhttp.OkHttpClient();
        client.setConnectTimeout(15, TimeUnit.SECONDS);
        // This method's OkHttp 2 client has no interceptor, so the token header is added by hand,
        // read from the static context at send time.
        com.squareup.okhttp.Request request = new com.squareup.okhttp.Request.Builder()
                .url("http://api.example:81/deal/user/decorateOrder/appraise.service")
                .addHeader("x-auth-token", PreferencesUtils.getString(context, "x-auth-token", ""))
                .post(body)
                .build();

        client.newCall(request).enqueue(new com.squareup.okhttp.Callback() {
            @Override
            public void onFailure(com.squareup.okhttp.Request request, IOException e) {
                handler.obtainMessage(1, null).sendToTarget();
            }

            @Override
            public void onResponse(com.squareup.okhttp.Response response) throws IOException {
                // As in beginBargain(RequestBody), the body is parsed regardless of HTTP status.
                String responses = response.body().string();
                EvaluatedDto evaluatedDto = new Gson().fromJson(responses, EvaluatedDto.class);
                handler.obtainMessage(0, evaluatedDto).sendToTarget();
            }
        });
    }

    /**
     * Calls made directly on this service still get the token header, but their results are not
     * routed to any Handler; the caller must handle them.
     */
    public ZjrService getZjrService() {
        return zjrService;
    }


    /**
     * 获取我的订单的详情信息
     */
    public void getOrderDetail(String orderId) {
        final Handler handler = ZjrHttpClient.handler;
        zjrService.getOrderDetail(orderId).enqueue(new Callback<BargainOrderDetailDto>() {
            @Override
            public void onResponse(Call<BargainOrderDetailDto> call, retrofit2.Response<BargainOrderDetailDto> response) {
                handler.obtainMessage(0, response.body()).sendToTarget();
            }

            @Override
            public void onFailure(Call<BargainOrderDetailDto> call, Throwable t) {
                // Unlike the earlier requests, this failure path and the ones below log nothing,
                // so the cause is lost.
                handler.obtainMessage(1, null).sendToTarget();
            }
        });
    }

    /**
     * 获取我的奖券
     */
    public void getMybonus(String userId) {
        final Handler handler = ZjrHttpClient.handler;
        zjrService.getMybonus(userId).enqueue(new Callback<MybonusDto>() {
            @Override
            public void onResponse(Call<MybonusDto> call, retrofit2.Response<MybonusDto> response) {
                handler.obtainMessage(0, response.body()).sendToTarget();
            }

            @Override
            public void onFailure(Call<MybonusDto> call, Throwable t) {
                handler.obtainMessage(1, null).sendToTarget();
            }
        });
    }


    /**
     * 获取我的奖券使用纪录
     */
    public void getMyBonusRecord(String userId) {
        final Handler handler = ZjrHttpClient.handler;
        zjrService.getMybonusRecord(userId).enqueue(new Callback<MybonusRecordDto>() {
            @Override
            public void onResponse(Call<MybonusRecordDto> call, retrofit2.Response<MybonusRecordDto> response) {
                handler.obtainMessage(0, response.body()).sendToTarget();
            }

            @Override
            public void onFailure(Call<MybonusRecordDto> call, Throwable t) {
                handler.obtainMessage(1, null).sendToTarget();
            }
        });
    }

    /**
     * 查看出价记录
     */
    public void getOfferRecord(String phone) {
        final Handler handler = ZjrHttpClient.handler;
        zjrService.getOfferRecord(phone).enqueue(new Callback<TestDto2>() {
            @Override
            public void onResponse(Call<TestDto2> call, retrofit2.Response<TestDto2> response) {
                handler.obtainMessage(0, response.body()).sendToTarget();

            }

            @Override
            public void onFailure(Call<TestDto2> call, Throwable t) {
                handler.obtainMessage(1, null).sendToTarget();
            }
        });
    }

    public void getOfferRecord2(String phone) {
    }

    /**
     * Lets a screen take over replies without passing a Context. It changes only requests started
     * after this call and leaves the singleton and context untouched.
     */
    public static void setHandler(Handler handler) {
        ZjrHttpClient.handler = handler;
    }
}
