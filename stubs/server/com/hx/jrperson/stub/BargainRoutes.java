package com.hx.jrperson.stub;

import static com.hx.jrperson.stub.StubServer.USERS;
import static com.hx.jrperson.stub.StubServer.data;
import static com.hx.jrperson.stub.StubServer.fail;
import static com.hx.jrperson.stub.StubServer.map;
import static com.hx.jrperson.stub.StubServer.ok;
import static com.hx.jrperson.stub.StubServer.route;
import static com.hx.jrperson.stub.StubServer.rows;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The renovation bargain (砍价): quotes, bargains, the friends' cuts and the coupons they win, and
 * the decoration order a bargain ends in. Figures come from data.json "bargain".
 *
 * A quote is the area times unitPrice. Starting a bargain (reduce.bargin with userId == reduceId)
 * keeps it for that user: the price quoted for its area (remark3), of which at most maxCutRate can
 * be cut (reduceTotalAmount), ending "hours" hours later (reduceDate); the starter makes the first
 * cut. Each cut takes cutRate of what can still be cut (at least 0.01). Any other user id
 * (reduceId) may cut a bargain once while it runs and wins a coupon of couponValue. A start with
 * no user (userId "") is answered with its figures but not kept. reduce.list rows are the cuts,
 * newest first; a row's reduceTotalAmount is what could still be cut before that cut, and its
 * remark3 is that plus maxCut, so remark3 less reduceTotalAmount is the most that can be cut.
 * The operator's step: once a bargain has ended, the next reduce.list or reduce.info for it signs
 * the contract and finishes the work: a decoration order in Orders (orderType "orderType", the
 * price less the cuts, the first of "orderWorkers") awaiting payment (WORK_DONE), which
 * OrderRoutes pays like any order (PAID). decorateOrder/info.service shows it and
 * decorateOrder/appraise.service rates a paid one (FINISHED).
 */
public class BargainRoutes {

    /** Bargains by the starter's user id: price, maxCut, end (ms), roomArea, roomType, city, contractPhone, address, cuts (newest first: userId, nickName, amount, before), orderId. */
    public static final Map<String, Map<String, Object>> BARGAINS = new ConcurrentHashMap<>();

    static void register() {
        BARGAINS.clear();
        route("/acitvity/reduce.budgetQuotation", req -> ok(map("model", quote(req.param("area")))));
        route("/acitvity/reduce.bargin", BargainRoutes::bargain);
        route("/acitvity/reduce.list", BargainRoutes::list);
        route("/acitvity/reduce.info", BargainRoutes::info);
        route("/deal/user/decorateOrder/info.service", BargainRoutes::orderInfo);
        route("/deal/user/decorateOrder/appraise.service", BargainRoutes::appraise);
    }

    private static JsonObject figures() {
        return data("bargain").getAsJsonObject();
    }

    private static double round(double v) {
        return Math.round(v * 100) / 100.0;
    }

    private static String money(Object v) {
        return String.format(Locale.ROOT, "%.2f", ((Number) v).doubleValue());
    }

    private static double quote(String area) {
        return round(Double.parseDouble(area) * figures().get("unitPrice").getAsDouble());
    }

    private static String nickName(String userId) {
        Map<String, Object> user = USERS.get(userId);
        return user != null ? String.valueOf(user.get("nickName")) : "用户" + userId;
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> cuts(Map<String, Object> b) {
        return (List<Map<String, Object>>) b.get("cuts");
    }

    private static double cutSum(Map<String, Object> b) {
        double sum = 0;
        for (Map<String, Object> c : cuts(b)) sum += (Double) c.get("amount");
        return round(sum);
    }

    private static Map<String, Object> addCut(Map<String, Object> b, String userId) {
        double left = round((Double) b.get("maxCut") - cutSum(b));
        double amount = Math.min(left, Math.max(0.01, Math.floor(left * figures().get("cutRate").getAsDouble() * 100) / 100));
        Map<String, Object> cut = map("userId", userId, "nickName", nickName(userId), "amount", amount, "before", left);
        cuts(b).add(0, cut);
        return cut;
    }

    private static Map<String, Object> model(Map<String, Object> b, Map<String, Object> cut, int couponValue) {
        return map("model", map("remark3", money(b.get("price")), "reduceTotalAmount", cut.get("before"),
                "reduceAmount", cut.get("amount"), "couponValue", couponValue));
    }

    private static synchronized Object bargain(StubServer.Req req) {
        String userId = req.param("userId", "");
        String reduceId = req.param("reduceId", "");
        if (userId.equals(reduceId)) {
            if (BARGAINS.containsKey(userId)) return fail(500, "您已经发起过砍价了");
            double price = quote(req.param("roomArea"));
            Map<String, Object> b = map("price", price, "maxCut", round(price * figures().get("maxCutRate").getAsDouble()),
                    "end", System.currentTimeMillis() + figures().get("hours").getAsLong() * 3600 * 1000,
                    "roomArea", req.param("roomArea"), "roomType", req.param("roomType"), "city", req.param("city"),
                    "contractPhone", req.param("contractPhone"), "address", req.param("address", ""), "cuts", new ArrayList<>());
            Map<String, Object> cut = addCut(b, userId);
            if (!userId.isEmpty()) BARGAINS.put(userId, b);
            return ok(model(b, cut, 0));
        }
        if (reduceId.isEmpty()) return fail(500, "请先登录，再来砍价");
        Map<String, Object> b = BARGAINS.get(userId);
        if (b == null) return fail(500, "砍价活动不存在");
        if ((Long) b.get("end") < System.currentTimeMillis()) return fail(500, "砍价已经结束了");
        for (Map<String, Object> c : cuts(b)) {
            if (reduceId.equals(c.get("userId"))) return fail(500, "您已经帮好友砍过价了");
        }
        if ((Double) b.get("maxCut") - cutSum(b) < 0.01) return fail(500, "已经砍到底价了");
        Map<String, Object> cut = addCut(b, reduceId);
        int value = figures().get("couponValue").getAsInt();
        OrderRoutes.give(reduceId, map("couponId", "bargain", "couponName", "砍价优惠券", "couponValue", value, "days", 30,
                "firstMenuId", "", "secondMenuId", "", "productType", ""));
        return ok(model(b, cut, value));
    }

    private static synchronized Object list(StubServer.Req req) {
        Map<String, Object> b = BARGAINS.get(req.param("userId", ""));
        List<Map<String, Object>> rows = new ArrayList<>();
        if (b != null) {
            contract(req.param("userId"), b);
            for (Map<String, Object> c : cuts(b)) {
                rows.add(map("reduceAmount", c.get("amount"), "reduceTotalAmount", c.get("before"), "reduceDate", b.get("end"),
                        "remark3", money((Double) b.get("maxCut") + (Double) c.get("before")), "roomArea", b.get("roomArea"), "roomType", b.get("roomType"),
                        "city", b.get("city"), "contractPhone", b.get("contractPhone"), "userInfo", map("nickName", c.get("nickName"))));
            }
        }
        return ok(rows(rows));
    }

    private static synchronized Object info(StubServer.Req req) {
        String userId = req.param("userId", "");
        Map<String, Object> b = BARGAINS.get(userId);
        if (b == null) return fail(500, "砍价活动不存在");
        contract(userId, b);
        return ok(map("user", map("nickName", nickName(userId)), "dataInfo", map("city", b.get("city"), "roomType", b.get("roomType"),
                "roomArea", b.get("roomArea"), "reduceAmount", cutSum(b), "reduceTotalAmount", b.get("maxCut"), "reduceDate", b.get("end"))));
    }

    /** The operator's step: an ended bargain gets its decoration order, once. */
    private static void contract(String userId, Map<String, Object> b) {
        if (b.get("orderId") != null || (Long) b.get("end") >= System.currentTimeMillis()) return;
        double amount = round((Double) b.get("price") - cutSum(b));
        Map<String, Object> order = map("userId", userId, "orderType", figures().get("orderType").getAsString(),
                "orderTypeItemName", figures().get("orderTypeItemName").getAsString(),
                "payableAmount", amount, "appointTime", b.get("end"), "address", b.get("address"), "decorate", true);
        order.put("items", Collections.singletonList(map("productName", order.get("orderTypeItemName"),
                "productNum", 1, "unitPrice", amount, "totalPrice", amount)));
        OrderRoutes.setStatus(order, "WORK_DONE");
        b.put("orderId", Orders.add(order));
    }

    /** The user's decoration order named by orderId, or null. */
    private static Map<String, Object> decorateOrder(StubServer.Req req) {
        Map<String, Object> user = req.user();
        Map<String, Object> order = Orders.ORDERS.get(req.param("orderId", ""));
        return order != null && order.containsKey("decorate")
                && String.valueOf(user.get("id")).equals(String.valueOf(order.get("userId"))) ? order : null;
    }

    private static synchronized Object orderInfo(StubServer.Req req) {
        if (req.user() == null) return fail(403, "请登录");
        Map<String, Object> order = decorateOrder(req);
        if (order == null) return fail(500, "订单不存在");
        String status = (String) order.get("orderStatus");
        boolean paid = "PAID".equals(status) || "FINISHED".equals(status);
        Object payable = order.get("payableAmount");
        return ok(map("order", map("orderStatusName", paid ? ("PAID".equals(status) ? "待评价" : "已评价") : order.get("orderStatusName"),
                "discountedAmount", money(payable), "amountPaid", money(paid ? order.get("actualAmount") : 0),
                "thisPayment", money(paid ? order.get("actualAmount") : payable), "detailedAddress", order.get("address"),
                "back2", paid ? "SUCCESS" : "WAIT_PAY")));
    }

    private static synchronized Object appraise(StubServer.Req req) {
        if (req.user() == null) return fail(403, "请登录");
        Map<String, Object> order = decorateOrder(req);
        if (order == null) return fail(500, "订单不存在");
        if (!"PAID".equals(order.get("orderStatus"))) return fail(500, "订单不能评价");
        int star = Integer.parseInt(req.param("star", "0"));
        if (star < 1 || star > 5) return fail(500, "请为本次装修打分");
        order.put("star", star);
        order.put("customerComment", req.param("content", ""));
        OrderRoutes.setStatus(order, "FINISHED");
        return map("code", 200, "message", "评价成功");
    }
}
