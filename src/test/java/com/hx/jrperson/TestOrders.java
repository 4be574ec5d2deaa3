/*
 * Builds order-screen test data on the stub server. login maps a token to user 1001 on StubServer
 * and stores that token and the login flag in preferences. order adds one single-item order of
 * that user through Orders.add, then sets its status. get reads an order back from Orders.ORDERS
 * by the id that order returned.
 */
package com.hx.jrperson;

import android.content.Context;

import com.hx.jrperson.stub.OrderRoutes;
import com.hx.jrperson.stub.Orders;
import com.hx.jrperson.stub.StubServer;
import com.hx.jrperson.utils.common.util.PreferencesUtils;

import java.util.Collections;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Test data for the order screens: a logged-in user (1001 of data.json) and orders of his. */
public class TestOrders {

    /**
     * Puts the same token on both sides, so the app's requests carry a token that StubServer
     * resolves to user 1001.
     */
    public static void login(Context context) {
        StubServer.TOKENS.put("token-1001", "1001");
        PreferencesUtils.putBoolean(context, "isLogin", true);
        PreferencesUtils.putString(context, "x-auth-token", "token-1001");
    }

    /** A 水管水龙头 order (category 1001) of user 1001 in the given status; returns its id. */
    public static String order(String status, double amount) {
        // Copies the fields into a ConcurrentHashMap, and that same map is then passed to
        // Orders.add and OrderRoutes.setStatus. The one amount fills payableAmount, unitPrice and
        // totalPrice of the single item.
        Map<String, Object> order = new ConcurrentHashMap<>(StubServer.map("userId", "1001", "orderType", "1001",
                "orderTypeItem", "1101", "orderTypeItemName", "水管水龙头", "payableAmount", amount,
                "appointTime", 1700000000000L, "address", "大连市中山区人民路1号",
                "items", Collections.singletonList(StubServer.map("productId", "1101", "productName", "水管水龙头",
                        "productNum", 1, "unitPrice", amount, "totalPrice", amount))));
        String id = Orders.add(order);
        // The status is set only after add, because add is what returns the id handed back to
        // callers.
        OrderRoutes.setStatus(order, status);
        return id;
    }

    public static Map<String, Object> get(String orderId) {
        return Orders.ORDERS.get(orderId);
    }
}
