// Stand-in for zhy okhttputils (com.zhy.http.okhttp), which is not served here: told, on the main
// thread, the body of a request's reply, or the error that ended it.
package com.zhy.http.okhttp.callback;

import okhttp3.Call;

public abstract class StringCallback {

    public abstract void onError(Call call, Exception e);

    public abstract void onResponse(String response);
}
