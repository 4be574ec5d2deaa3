// Stand-in for zhy okhttputils (com.zhy.http.okhttp), which is not served here: a small request
// builder on okhttp3. post() sends a form POST with the given headers and params; the reply body
// (2xx) goes to onResponse, a failed call or any other status to onError, both on the main thread.
package com.zhy.http.okhttp;

import android.os.Handler;
import android.os.Looper;

import com.zhy.http.okhttp.callback.StringCallback;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class OkHttpUtils {

    private static OkHttpClient client;
    private static Handler mainHandler;

    private static synchronized OkHttpClient client() {
        if (client == null) {
            client = new OkHttpClient();
        }
        return client;
    }

    private static synchronized Handler mainHandler() {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        return mainHandler;
    }

    public static PostFormBuilder post() {
        return new PostFormBuilder();
    }

    public static class PostFormBuilder {

        private String url;
        private final Map<String, String> headers = new LinkedHashMap<>();
        private final Map<String, String> params = new LinkedHashMap<>();

        public PostFormBuilder url(String url) {
            this.url = url;
            return this;
        }

        public PostFormBuilder addHeader(String name, String value) {
            headers.put(name, value);
            return this;
        }

        public PostFormBuilder addParams(String name, String value) {
            params.put(name, value);
            return this;
        }

        public RequestCall build() {
            return new RequestCall(url, headers, params);
        }
    }

    public static class RequestCall {

        private final String url;
        private final Map<String, String> headers;
        private final Map<String, String> params;

        RequestCall(String url, Map<String, String> headers, Map<String, String> params) {
            this.url = url;
            this.headers = headers;
            this.params = params;
        }

        /** okhttp3 rejects a null header or param value here, as it would in the real library. */
        public void execute(final StringCallback callback) {
            // Only a url-encoded form body is built here; the library's PostFormBuilder can also
            // take files, which turn the body multipart, plus a tag and an id, and this stub has
            // none of them.
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, String> p : params.entrySet()) {
                form.add(p.getKey(), p.getValue());
            }
            Request.Builder request = new Request.Builder().url(url).post(form.build());
            for (Map.Entry<String, String> h : headers.entrySet()) {
                request.addHeader(h.getKey(), h.getValue());
            }
            // The library calls the callback's onBefore before sending and its onAfter after
            // onResponse or onError; this stub's StringCallback has neither, so only onResponse or
            // onError is called.
            client().newCall(request.build()).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    error(call, e);
                }

                @Override
                public void onResponse(final Call call, Response response) {
                    try {
                        if (!response.isSuccessful()) {
                            error(call, new IOException("request failed, response code: " + response.code()));
                            return;
                        }
                        final String body = response.body().string();
                        mainHandler().post(new Runnable() {
                            @Override
                            public void run() {
                                callback.onResponse(body);
                            }
                        });
                    } catch (IOException e) {
                        error(call, e);
                    } finally {
                        response.close();
                    }
                }

                private void error(final Call call, final Exception e) {
                    mainHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onError(call, e);
                        }
                    });
                }
            });
        }
    }
}
