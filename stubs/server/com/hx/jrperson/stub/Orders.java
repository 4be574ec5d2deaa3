package com.hx.jrperson.stub;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * The repair orders the stand-in keeps, shared by the routes that place them (HomeRoutes) and the
 * routes that list, pay and cancel them. One order is a map of its fields: orderId, userId,
 * orderStatus, orderStatusName, orderType, orderTypeItem, orderTypeItemName, payableAmount,
 * appointTime (ms), address, comment, createDatetime (ms), privilegeProductId and items (a list of
 * maps: productId, productName, productNum, unitPrice, totalPrice).
 */
public class Orders {

    /** Orders by orderId; ids grow with each order, so of() can give them newest first. */
    public static final Map<String, Map<String, Object>> ORDERS = new ConcurrentHashMap<>();
    private static final AtomicLong NEXT = new AtomicLong(1);

    /** Gives a new order its id and creation time, stores it and returns its id. */
    public static String add(Map<String, Object> order) {
        String id = String.valueOf(System.currentTimeMillis() / 1000 * 1000 + NEXT.getAndIncrement());
        order.put("orderId", id);
        order.put("createDatetime", System.currentTimeMillis());
        ORDERS.put(id, order);
        return id;
    }

    /** The orders of one user, newest first. */
    public static List<Map<String, Object>> of(String userId) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> o : ORDERS.values()) {
            if (String.valueOf(o.get("userId")).equals(userId)) list.add(o);
        }
        list.sort((a, b) -> ((String) b.get("orderId")).compareTo((String) a.get("orderId")));
        return list;
    }

    static void clear() {
        ORDERS.clear();
    }
}
