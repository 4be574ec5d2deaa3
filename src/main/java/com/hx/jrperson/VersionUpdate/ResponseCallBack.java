/*
 * Receives a Retrofit request's outcome: the response, or the throwable that ended it.
 */
package com.hx.jrperson.VersionUpdate;

import retrofit2.Response;

public interface ResponseCallBack<T> {
    void onPositive(Response<T> response);
    void onNegative(Throwable throwable);
}
