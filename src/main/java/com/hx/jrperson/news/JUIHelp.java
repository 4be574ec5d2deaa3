/*
 * Gathers static helpers that open the VIP, package and login screens; each builds an Intent for
 * one activity and starts it from the given context. Screens are told apart by string extras: the
 * address screen gets type "1" with the chosen address row to edit, or type "0" to add one.
 * vipProdId and buyId are passed along so the next screen can act on the same purchase. Package
 * beans and address rows travel as Serializable extras.
 */
package com.hx.jrperson.news;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.jpush.android.api.JPushInterface;

import com.hx.jrperson.bean.entity.AddressListEntity;
import com.hx.jrperson.newtao.TaoBean;
import com.hx.jrperson.ui.activity.LoginActivity;

public class JUIHelp {


    public static void ShowVip(Context context){
        context.startActivity(new Intent(context, VipActivity.class));
    }

    /**
     * vip商品修改默认地址
     * @param context
     */
    public static void VipChangeAddress(Context context,String vipProdId,String buyId,AddressListEntity.DataBean.RowsBean rowsBean,boolean isChange){
        // Opens ChageAddressActivity in edit mode, with type "1" and the address row under
        // "address"; the flag key is lower-case "ischange", so the reader must use that exact
        // spelling.
        Intent intent = new Intent();
        intent.setClass(context, ChageAddressActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("address",rowsBean);
        bundle.putString("type","1");
        bundle.putString("vipProdId",vipProdId);
        bundle.putString("buyId",buyId);
        bundle.putBoolean("ischange",isChange);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * vip商品添加地址
     * @param context
     */
    public static void VipChangeAdd(Context context,String vipProdId,String buyId){
        // Add mode for the same screen: type "0", no address row, and an explicit isGps of false.
        Intent intent = new Intent();
        intent.setClass(context, ChageAddressActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("type","0");
        bundle.putString("vipProdId",vipProdId);
        bundle.putString("buyId",buyId);
        bundle.putBoolean("isGps",false);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }



    /**
     * 打开VIP地址设置列表
     * @param context
     * @param vipProdId
     * @param buyId
     */
    public static void SetVipAddressList(Context context,String vipProdId,String buyId){
        // Sends the same extras as VipChangeAdd, but to the VIP address list, which reads type,
        // vipProdId and buyId; it does not read isGps.
        Intent intent = new Intent();
        intent.setClass(context, SetVipAddressListActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("type","0");
        bundle.putString("vipProdId",vipProdId);
        bundle.putString("buyId",buyId);
        bundle.putBoolean("isGps",false);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }








    /**
     * 跳转支付成功页面
     * @param context
     * @param vipProdId
     * @param buyId
     */
    public static void PAYSUCCESS(Context context,String vipProdId,String buyId){
        // Extras go straight on the Intent rather than through a Bundle; the receiver reads them
        // with the same keys.
        Intent intent = new Intent(context,SuccessVipActivity.class);
        intent.putExtra("type","1");
        intent.putExtra("vipProdId",vipProdId);
        intent.putExtra("buyId",buyId);
        context.startActivity(intent);
    }


    /**
     * 显示套餐成功页面
     * @param context
     * @param tao
     */
    public static void SHOWSuccessTC(Context context,TaoBean tao){
        Intent intent = new Intent(context,SuccessTCActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("TaoBean",tao);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }


    /**
     * 显示vip专享商品
     * @param context
     * @param vipProdId
     */
    public static void showvipspecial(Context context,String vipProdId){
        Intent intent = new Intent(context,VipSpeialActivity.class);
        intent.putExtra("vipProdId",vipProdId);
        context.startActivity(intent);
    }


    public static void showweb(Context context){
        context.startActivity(new Intent(context,WebH5Activity.class));
    }


    public static void showtext(Context context){
        context.startActivity(new Intent(context,TextActivity.class));
    }


    public static void showtexttao(Context context){
        context.startActivity(new Intent(context,TexttaoActivity.class));
    }


    public static void showlogin(Context context){
        Intent intent = new Intent(context, LoginActivity.class);
        // Push delivery is stopped before the login screen opens, so the device gets no pushes
        // until push is resumed.
        JPushInterface.stopPush(context);
        context.startActivity(intent);
    }


    public static void showNewsIssueOrdorGut(Context context , final TaoBean bean){
        // Passes the package under the same "TaoBean" key that SHOWSuccessTC uses.
        Intent intent = new Intent(context, TaoDingActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("TaoBean",bean);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }



    public static void DUIVIPSUCCESS(Context context,String vipProdId,String buyId){
        // Unlike PAYSUCCESS, no type extra is sent; the success screen reads only vipProdId and
        // buyId and hands them on to the VIP address list.
        Intent intent = new Intent(context,SuccessDuiVipActivity.class);
        intent.putExtra("vipProdId",vipProdId);
        intent.putExtra("buyId",buyId);
        context.startActivity(intent);
    }





}
