package com.hx.jrperson.news;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.hx.jrperson.TestOrders;
import com.hx.jrperson.stub.StubServer;
import com.hx.jrperson.stub.VipRoutes;
import com.hx.jrperson.utils.common.util.PreferencesUtils;

import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Test data for the address and VIP screens: user 1001 of data.json logged in, and his addresses. */
public class VipData {

    public static void login(Context context) {
        TestOrders.login(context);
        PreferencesUtils.putString(context, "userId", "1001");
        PreferencesUtils.putString(context, "phone", "13800138000");
    }

    /** Gives user 1001 an address in 辽宁省沈阳市和平区; returns it. */
    public static Map<String, Object> address(String id, String name, boolean vip) {
        Map<String, Object> a = new ConcurrentHashMap<>(StubServer.map("id", id, "name", name, "sex", "男", "mobile", "13800138000",
                "province", "辽宁省", "city", "沈阳市", "district", "和平区", "detail", "中华路" + id, "building", "1-101",
                "isDefault", false, "isGps", false, "isVip", vip ? "1" : "0", "isAjd", 0,
                "vipEndDate", vip ? "1924963200000" : "", "canChangeAddr", "1"));
        VipRoutes.ADDRESSES.computeIfAbsent("1001", k -> new ArrayList<>()).add(a);
        return a;
    }

    public static PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** Clicks a view and lets the main looper run, as ButterKnife takes one click a frame. */
    public static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static int count(ListView list) {
        return list.getAdapter() == null ? 0 : list.getAdapter().getCount();
    }
}
