/*
 * Wraps backend calls for VIP products, coupons and exchange codes in static methods. Each method
 * posts a form request to a fixed host and hands the response to the caller's StringCallback.
 * Every method reads the token stored under "x-auth-token" at call time and sends it as a header.
 * Every method also sends an areaCode read from SharedPref, so a value saved after login or an
 * area change is used by the next request. The class keeps no state besides its log tag; each call
 * builds its request afresh.
 */
package com.hx.jrperson.news;

import android.content.Context;
import android.util.Log;

import com.hx.jrperson.utils.SharedPref;
import com.hx.jrperson.utils.common.util.PreferencesUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

public class TurtleApi {
    /**
     * Log tag for the debug lines written by tvipproduct.
     */
    public static String TAG="TurtleApi";
    public static void tvipproduct(Context context, StringCallback callback)
    {
        SharedPref sharePref = SharedPref.getInstance(context);
        final String url = "http://api.service.example:81" + "/vip/product.list";
        String token = PreferencesUtils.getString(context,"x-auth-token");
        // Logs only whether a non-empty token exists, not the token itself; the next line logs the
        // userId in full.
        Log.d(TAG, "prodToBindAddr: hasToken=" + (token != null && !token.isEmpty()));
        Log.d(TAG, "prodToBindAddr: "+PreferencesUtils.getString(context,"userId"));

        // execute enqueues the POST and reports the body or the error to callback, so this method
        // returns before any response arrives. areaCode comes from SharedPref key "10008"; when
        // nothing is stored there, "210200" is sent. Paging is fixed at page "0", rows "10".
        OkHttpUtils
                .post()
                .url(url)
                .addHeader("x-auth-token", token)
                .addParams("areaCode", sharePref.getString("10008", "210200"))
                .addParams("page", "0")
                .addParams("rows", "10")
                .addParams("userId", PreferencesUtils.getString(context,"userId"))
                .build()
                .execute(callback);
    }
    /**
     * Sends orderId together with the stored area and userId to the prodToBindAddr endpoint;
     * unlike tvipproduct, it sends no paging values.
     */
    public static void prodToBindAddr(Context context, String orderId, StringCallback callback)
    {
        SharedPref sharePref = SharedPref.getInstance(context);
        final String url = "http://api.service.example:81" + "/vip/prodToBindAddr";
        String token = PreferencesUtils.getString(context,"x-auth-token");


        OkHttpUtils
                .post()
                .url(url)
                .addHeader("x-auth-token", token)
                .addParams("areaCode", sharePref.getString("10008", "210200"))
                .addParams("userId", PreferencesUtils.getString(context,"userId"))
                .addParams("orderId", orderId)
                .build()
                .execute(callback);
    }
    /**
     * Forwards vipProdId, buyId and addressId to prodBindAddr without any checks on them, along
     * with the stored area and userId.
     */
    public static void prodBindAddr(Context context, String vipProdId,String buyId,String addressId, StringCallback callback)
    {
        SharedPref sharePref = SharedPref.getInstance(context);
        final String url = "http://api.service.example:81" + "/vip/prodBindAddr";
        String token = PreferencesUtils.getString(context,"x-auth-token");


        OkHttpUtils
                .post()
                .url(url)
                .addHeader("x-auth-token", token)
                .addParams("areaCode", sharePref.getString("10008", "210200"))
                .addParams("userId", PreferencesUtils.getString(context,"userId"))
                .addParams("vipProdId", vipProdId)
                .addParams("buyId", buyId)
                .addParams("addressId", addressId)
                .build()
                .execute(callback);
    }
    /**
     * The caller controls paging through the page and rows strings, for example "0" and "10" to
     * match what tvipproduct sends.
     */
    public static void couponlist(Context context,String page,String rows,StringCallback callback)
    {
        SharedPref sharePref = SharedPref.getInstance(context);
        final String url = "http://api.service.example:81" + "/product/coupon.list";
        String token = PreferencesUtils.getString(context,"x-auth-token");


        OkHttpUtils
                .post()
                .url(url)
                .addHeader("x-auth-token", token)
                .addParams("areaCode", sharePref.getString("10008", "210200"))
                .addParams("page",page)
                .addParams("rows", rows)
                .build()
                .execute(callback);
    }
    /**
     * Uses the same coupon.list endpoint as couponlist, but fixes paging at page "0", rows "10"
     * and adds a servicingId parameter.
     */
    public static void couponlistid(Context context,String servicingId,StringCallback callback)
    {
        SharedPref sharePref = SharedPref.getInstance(context);
        final String url = "http://api.service.example:81" + "/product/coupon.list";
        String token = PreferencesUtils.getString(context,"x-auth-token");


        OkHttpUtils
                .post()
                .url(url)
                .addHeader("x-auth-token", token)
                .addParams("areaCode", sharePref.getString("10008", "210200"))
                .addParams("page","0")
                .addParams("rows", "10")
                .addParams("servicingId",servicingId)
                .build()
                .execute(callback);
    }
    /**
     * Requests coupon.detail.list for a single prodId in the stored area.
     */
    public static void detail(Context context, String prodId,StringCallback callback)
    {
        SharedPref sharePref = SharedPref.getInstance(context);
        final String url = "http://api.service.example:81" + "/product/coupon.detail.list";
        String token = PreferencesUtils.getString(context,"x-auth-token");



        OkHttpUtils
                .post()
                .url(url)
                .addHeader("x-auth-token", token)
                .addParams("areaCode", sharePref.getString("10008", "210200"))
                .addParams("prodId", prodId)
                .build()
                .execute(callback);
    }

    /**
     * Sends exactly the same request as usableproduct, with the same endpoint and the same
     * parameters.
     */
    public static void product(Context context,String userCouponId,StringCallback callback)
{
    SharedPref sharePref = SharedPref.getInstance(context);
    final String url = "http://api.service.example:81" + "/product/coupon/usable.product";
    String token = PreferencesUtils.getString(context,"x-auth-token");



    OkHttpUtils
            .post()
            .url(url)
            .addHeader("x-auth-token", token)
            .addParams("areaCode", sharePref.getString("10008", "210200"))
            .addParams("userCouponId", userCouponId)
            .build()
            .execute(callback);
}

    /**
     * Sends userCouponId with the stored area to the usable.product endpoint.
     */
    public static void usableproduct(Context context,String userCouponId,StringCallback callback)
    {
        SharedPref sharePref = SharedPref.getInstance(context);
        final String url = "http://api.service.example:81" + "/product/coupon/usable.product";
        String token = PreferencesUtils.getString(context,"x-auth-token");



        OkHttpUtils
                .post()
                .url(url)
                .addHeader("x-auth-token", token)
                .addParams("areaCode", sharePref.getString("10008", "210200"))
                .addParams("userCouponId", userCouponId)
                .build()
                .execute(callback);
    }

    /**
     * Submits exchangeCode with the stored area to the VIP exchange endpoint. Unlike most calls
     * here, it sends no userId parameter, only the token header.
     */
    public static void exchange(Context context,String exchangeCode,StringCallback callback)
    {

        SharedPref sharePref = SharedPref.getInstance(context);
        final String url = "http://api.service.example:81" + "/deal/user/order/vip/exchange.service";
        String token = PreferencesUtils.getString(context,"x-auth-token");



        OkHttpUtils
                .post()
                .url(url)
                .addHeader("x-auth-token", token)
                .addParams("areaCode", sharePref.getString("10008", "210200"))
                .addParams("exchangeCode", exchangeCode)
                .build()
                .execute(callback);

    }



}
