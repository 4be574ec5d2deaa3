/*
 * Sends form POSTs through one shared OkHttp client. Each JSON reply is parsed by Gson into the
 * callback's type argument and handed to the callback on the main thread. A call runs postAsyn,
 * then post, then enqueue. The network thread reads and parses the body, and mDelivery then posts
 * onResponse to the main looper, or onError after a network or parse failure. setCertificates
 * changes the shared client for all calls made after it.
 */
package com.hx.jrperson.controller;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * 网络请求管理 (okhttp 2): one shared client; form posts whose JSON reply is parsed into the callback's
 * type and delivered on the main thread. The "x-auth-token" parameter goes into the header.
 */
public class OkHttpClientManager {

    private static OkHttpClientManager mInstance;
    private final OkHttpClient mOkHttpClient = new OkHttpClient();
    private final Handler mDelivery = new Handler(Looper.getMainLooper());
    private final Gson mGson = new Gson();

    private OkHttpClientManager() {
        // Only the connect timeout is set, to 15 seconds. Read and write timeouts keep OkHttp's
        // defaults.
        mOkHttpClient.setConnectTimeout(15, TimeUnit.SECONDS);
    }

    /**
     * synchronized, so two threads calling it at the same moment still get one shared instance.
     */
    public static synchronized OkHttpClientManager getInstance() {
        if (mInstance == null) {
            mInstance = new OkHttpClientManager();
        }
        return mInstance;
    }

    /** Trusts only the given certificates for https connections. */
    public void setCertificates(InputStream... certificates) {
        JrController.setCertificates(null, mOkHttpClient, certificates);
    }

    public static void postAsyn(String url, Context context, final ResultCallback<?> callback, Map<String, String> params) {
        getInstance().post(url, callback, params);
    }

    private void post(String url, final ResultCallback callback, Map<String, String> params) {
        FormEncodingBuilder form = new FormEncodingBuilder();
        Request.Builder builder = new Request.Builder().url(url);
        // params must not be null. Every key except x-auth-token becomes a form field, and a null
        // value is sent as an empty string; for example, {name=null} posts "name=".
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if ("x-auth-token".equals(entry.getKey())) {
                builder.addHeader(entry.getKey(), entry.getValue());
            } else {
                form.add(entry.getKey(), entry.getValue() == null ? "" : entry.getValue());
            }
        }
        final Request request = builder.post(form.build()).build();
        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Request request, IOException e) {
                sendFailed(request, e, callback);
            }

            @Override
            public void onResponse(Response response) {
                try {
                    // The body is parsed whatever the status code. Text that isn't JSON throws and
                    // reaches onError through the catch below. JSON of another shape fills the
                    // fields that match and leaves the rest at their defaults.
                    final Object result = mGson.fromJson(response.body().string(), callback.mType);
                    // Parsing happens on OkHttp's thread. Only the finished result crosses to the
                    // main thread, so the callback may touch views.
                    mDelivery.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onResponse(result);
                        }
                    });
                } catch (Exception e) {
                    sendFailed(request, e, callback);
                }
            }
        });
    }

    private void sendFailed(final Request request, final Exception e, final ResultCallback callback) {
        mDelivery.post(new Runnable() {
            @Override
            public void run() {
                callback.onError(request, e);
            }
        });
    }

    public static abstract class ResultCallback<T> {

        final Type mType;

        public ResultCallback() {
            // Reads T from the anonymous subclass: new ResultCallback<LoginEntity>(){…} gives
            // LoginEntity. A subclass written without a type argument makes this cast throw at
            // construction.
            mType = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        }

        public abstract void onError(Request request, Exception e);

        public abstract void onResponse(T response);
    }
}
