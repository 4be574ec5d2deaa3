package com.hx.jrperson.stub;

import static com.hx.jrperson.stub.StubServer.GSON;
import static com.hx.jrperson.stub.StubServer.data;
import static com.hx.jrperson.stub.StubServer.fail;
import static com.hx.jrperson.stub.StubServer.map;
import static com.hx.jrperson.stub.StubServer.ok;
import static com.hx.jrperson.stub.StubServer.route;
import static com.hx.jrperson.stub.StubServer.rows;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * My orders, order detail, paying (wallet balance, WeChat, Alipay), cancelling, rating, coupons,
 * wallet balance and records, exchange codes. Orders are the ones in Orders (placed by HomeRoutes).
 *
 * Statuses: INIT (placed) -> OFFER -> TAKEN (a worker has it) -> START_WORK (the user let him
 * start) -> WORK_DONE (awaiting payment) -> PAID (awaiting rating) -> FINISHED (rated); INIT, OFFER
 * and TAKEN can be cancelled (CANCEL).
 * The rule for the operator's and the worker's steps: each read of an order's detail shows the
 * order as it is; the next read of the same order in INIT, OFFER or START_WORK first takes the
 * pending step (INIT -> OFFER, OFFER -> TAKEN by the first worker of data.json "orderWorkers",
 * START_WORK -> WORK_DONE). So every status is shown once, and a refresh moves it on.
 *
 * Wallet: a user's wallet is opened on first use with data.json "walletStart" (balance and
 * coupons, each coupon valid for "days" days from then; a negative count gives an expired one),
 * and the opening balance is its first records. A coupon is YOUXIAO until its end time, YIGUOQI
 * after it, YISHIYONG once used; it is usable for an order when its firstMenuId is empty or equals
 * the order's orderType. Paying takes max(amount - coupon, 1) (what the app shows as 实付); a
 * balance payment takes it from the operator's balance (yunyingBalance) first, then accountUsable,
 * and is kept as a record. Exchange codes (data.json "exchangeCodes") give their coupon once.
 */
public class OrderRoutes {

    /** Coupons by user id; each a map: userCouponId, couponId, couponName, couponValue, endTime, firstMenuId, secondMenuId, productType, usedOrderId. */
    public static final Map<String, List<Map<String, Object>>> COUPONS = new ConcurrentHashMap<>();
    /** Wallets by user id: accountUsable, yunyingBalance. */
    public static final Map<String, Map<String, Double>> WALLETS = new ConcurrentHashMap<>();
    /** Wallet records by user id, newest first: rechargeName, amount, createTime. */
    public static final Map<String, List<Map<String, Object>>> RECORDS = new ConcurrentHashMap<>();
    /** Exchange codes already used. */
    static final Set<String> USED_CODES = ConcurrentHashMap.newKeySet();
    private static final AtomicLong NEXT = new AtomicLong(1);
    private static final Map<String, String> NAMES = new HashMap<>();

    static {
        NAMES.put("INIT", "待接单");
        NAMES.put("OFFER", "派单中");
        NAMES.put("TAKEN", "已接单");
        NAMES.put("START_WORK", "施工中");
        NAMES.put("WORK_DONE", "待支付");
        NAMES.put("PAID", "待评价");
        NAMES.put("FINISHED", "已完成");
        NAMES.put("CANCEL", "已取消");
    }

    static void register() {
        COUPONS.clear();
        WALLETS.clear();
        RECORDS.clear();
        USED_CODES.clear();

        route("/deal/user/order/repair-appoint-list.service", req -> list(req, "INIT", "OFFER", "TAKEN", "START_WORK"));
        route("/deal/user/order/repair-appraise-list.service", req -> list(req, "PAID"));
        route("/deal/user/order/repair-finished-list.service", req -> list(req, "FINISHED", "CANCEL"));
        // The awaiting-payment list (page, rows) and paying an order (orderId, payType, ...) share this path.
        route("/deal/user/order/repair/pay.service", req -> req.param("orderId") == null ? list(req, "WORK_DONE") : pay(req));
        route("/deal/user/order/repair-detail.service", OrderRoutes::detail);
        route("/deal/user/order/repair/start-work.service", req -> step(req, "TAKEN", "START_WORK"));
        route("/deal/user/order/repair/appraise.service", OrderRoutes::appraise);
        route("/deal/user/order/repair/cancel.service", OrderRoutes::cancel);
        route("/wordbook/cancel-comment-tag.wordbook", req -> ok(rows(data("cancelTags"))));
        route("/user/pay/order/repair.service", OrderRoutes::payByBalance);
        route("/notify/api/v1/wxpay/pay-event.service", OrderRoutes::payEvent);
        route("/user/account/balance.service", req -> {
            Map<String, Object> user = req.user();
            return user == null ? fail(403, "请登录") : ok(map("model", wallet(id(user))));
        });
        route("/user/deal/order/recharge-list.service", req -> {
            Map<String, Object> user = req.user();
            if (user == null) return fail(403, "请登录");
            wallet(id(user));
            return ok(rows(RECORDS.get(id(user))));
        });
        route("/user/wallet/coupon.service", req -> {
            Map<String, Object> user = req.user();
            return user == null ? fail(403, "请登录") : ok(rows(coupons(id(user), null)));
        });
        route("/user/wallet/usable-coupon.service", req -> {
            Map<String, Object> user = req.user();
            if (user == null) return fail(403, "请登录");
            Map<String, Object> order = order(req, user);
            return order == null ? fail(500, "订单不存在") : ok(rows(coupons(id(user), order)));
        });
        route("/deal/user/order/qjj/exchange.service", OrderRoutes::exchange);
    }

    private static String id(Map<String, Object> user) {
        return String.valueOf(user.get("id"));
    }

    /** The user's order named by the orderId parameter, or null. */
    static Map<String, Object> order(StubServer.Req req, Map<String, Object> user) {
        Map<String, Object> order = Orders.ORDERS.get(req.param("orderId", ""));
        return order != null && id(user).equals(String.valueOf(order.get("userId"))) ? order : null;
    }

    /** Puts the order in the status; from TAKEN on it has the first worker of data.json "orderWorkers". */
    public static void setStatus(Map<String, Object> order, String status) {
        if (!Arrays.asList("INIT", "OFFER", "CANCEL").contains(status) && !order.containsKey("worker")) {
            order.put("worker", GSON.fromJson(data("orderWorkers").getAsJsonArray().get(0), Map.class));
        }
        order.put("orderStatus", status);
        order.put("orderStatusName", NAMES.get(status));
        order.put("shown", false);
    }

    private static Object list(StubServer.Req req, String... statuses) {
        Map<String, Object> user = req.user();
        if (user == null) return fail(403, "请登录");
        List<String> wanted = Arrays.asList(statuses);
        List<Map<String, Object>> mine = new ArrayList<>();
        for (Map<String, Object> o : Orders.of(id(user))) {
            if (wanted.contains(o.get("orderStatus"))) mine.add(o);
        }
        int page = Integer.parseInt(req.param("page", "1"));
        int size = Integer.parseInt(req.param("rows", "10"));
        int from = Math.min((page - 1) * size, mine.size());
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> o : mine.subList(from, Math.min(from + size, mine.size()))) {
            rows.add(map("orderId", o.get("orderId"), "orderStatus", o.get("orderStatus"), "orderStatusName", o.get("orderStatusName"),
                    "orderTypeItemName", o.get("orderTypeItemName"), "appointTime", o.get("appointTime"),
                    "payableAmount", o.get("payableAmount"), "address", o.get("address"), "orderType", o.get("orderType")));
        }
        Map<String, Object> data = rows(rows);
        data.put("total", mine.size());
        return ok(data);
    }

    private static synchronized Object detail(StubServer.Req req) {
        Map<String, Object> user = req.user();
        if (user == null) return fail(403, "请登录");
        Map<String, Object> order = order(req, user);
        if (order == null) return fail(500, "订单不存在");
        String status = (String) order.get("orderStatus");
        if (Boolean.TRUE.equals(order.get("shown"))) {
            if ("INIT".equals(status)) {
                setStatus(order, "OFFER");
            } else if ("OFFER".equals(status)) {
                setStatus(order, "TAKEN");
            } else if ("START_WORK".equals(status)) {
                setStatus(order, "WORK_DONE");
            }
        }
        order.put("shown", true);
        List<Map<String, Object>> coupons = new ArrayList<>();
        if ("PAID".equals(order.get("orderStatus")) || "FINISHED".equals(order.get("orderStatus"))) {
            for (Map<String, Object> c : coupons(id(user), null)) {
                if (order.get("orderId").equals(c.get("usedOrderId"))) coupons.add(c);
            }
        } else {
            coupons = coupons(id(user), order);
        }
        return ok(map("order", order, "worker", order.get("worker"), "coupons", coupons, "items", order.get("items")));
    }

    /** A step the user takes: the order must be in status {@code from}. */
    private static synchronized Object step(StubServer.Req req, String from, String to) {
        Map<String, Object> user = req.user();
        if (user == null) return fail(403, "请登录");
        Map<String, Object> order = order(req, user);
        if (order == null) return fail(500, "订单不存在");
        if (!from.equals(order.get("orderStatus"))) return fail(500, "订单状态已改变，请刷新订单");
        setStatus(order, to);
        return ok(null);
    }

    private static synchronized Object cancel(StubServer.Req req) {
        Map<String, Object> user = req.user();
        if (user == null) return fail(403, "请登录");
        Map<String, Object> order = order(req, user);
        // The app reads only the HTTP status here, so a refusal is an HTTP error.
        if (order == null || !Arrays.asList("INIT", "OFFER", "TAKEN").contains(order.get("orderStatus"))) {
            throw new IllegalStateException("订单不能取消");
        }
        order.put("cancelReason", req.param("commentTag", ""));
        setStatus(order, "CANCEL");
        return ok(null);
    }

    private static synchronized Object appraise(StubServer.Req req) {
        Map<String, Object> user = req.user();
        if (user == null) return fail(403, "请登录");
        Map<String, Object> order = order(req, user);
        if (order == null) return fail(500, "订单不存在");
        if (!"PAID".equals(order.get("orderStatus"))) return fail(500, "订单不能评价");
        int star = Integer.parseInt(req.param("star", "0"));
        if (star < 1 || star > 5) return fail(500, "请为本次服务打分");
        order.put("star", star);
        order.put("customerComment", req.param("customerComment", ""));
        setStatus(order, "FINISHED");
        return ok(null);
    }

    /** Starts paying a finished order: checks the coupon and keeps what is to be paid. */
    private static synchronized Object pay(StubServer.Req req) {
        Map<String, Object> user = req.user();
        if (user == null) return fail(403, "请登录");
        Map<String, Object> order = order(req, user);
        if (order == null) return fail(500, "订单不存在");
        if (Arrays.asList("PAID", "FINISHED", "CANCEL").contains(order.get("orderStatus"))) return fail(500, "订单状态已改变，请刷新订单");
        String payType = req.param("payType", "");
        if (!Arrays.asList("ZJR", "WECHAT", "ALIPAY").contains(payType)) return fail(500, "请选择支付方式");
        double amount = ((Number) order.get("payableAmount")).doubleValue();
        Map<String, Object> coupon = null;
        String couponId = req.param("couponId", "");
        if (!couponId.isEmpty()) {
            for (Map<String, Object> c : coupons(id(user), order)) {
                if (couponId.equals(c.get("userCouponId")) && "YOUXIAO".equals(c.get("couponStatus"))) coupon = c;
            }
            if (coupon == null) return fail(500, "优惠券不可用");
            amount = amount - ((Number) coupon.get("couponValue")).doubleValue();
            if (amount <= 0) amount = 1;
        }
        order.put("paying", map("payType", payType, "amount", amount, "userCouponId", couponId));
        String orderId = (String) order.get("orderId");
        if ("WECHAT".equals(payType)) {
            return ok(map("orderId", orderId, "paymentInfo", map("partnerid", "stub-partner", "prepayid", "wx" + orderId,
                    "noncestr", Long.toHexString(System.nanoTime()), "timestamp", String.valueOf(System.currentTimeMillis() / 1000), "sign", "stub-sign")));
        }
        if ("ALIPAY".equals(payType)) {
            return ok(map("orderId", orderId, "paymentInfo", map("partner", "stub-partner", "sellerid", "stub-seller", "outtradeno", orderId,
                    "subject", order.get("orderTypeItemName"), "body", order.get("orderTypeItemName"), "totalfee", amount,
                    "notifyurl", "http://pay.example:81/notify/api/v1/alipay/pay-event.service", "service", "mobile.securitypay.pay",
                    "paymenttype", "1", "inputcharset", "utf-8", "itbpay", "30m", "showurl", "m.alipay.com", "sign", "stub-sign", "signType", "RSA")));
        }
        return ok(map("orderId", orderId));
    }

    /** Pays the order being paid by balance, which must cover it. */
    private static synchronized Object payByBalance(StubServer.Req req) {
        Map<String, Object> user = req.user();
        if (user == null) return fail(403, "请登录");
        Map<String, Object> order = order(req, user);
        if (order == null) return fail(500, "订单不存在");
        @SuppressWarnings("unchecked")
        Map<String, Object> paying = (Map<String, Object>) order.get("paying");
        if (paying == null || !"ZJR".equals(paying.get("payType")) || "PAID".equals(order.get("orderStatus"))) return fail(500, "请重新选择支付方式");
        double amount = (Double) paying.get("amount");
        Map<String, Double> wallet = wallet(id(user));
        if (wallet.get("yunyingBalance") + wallet.get("accountUsable") < amount) return fail(500, "余额不足");
        double fromOperator = Math.min(amount, wallet.get("yunyingBalance"));
        wallet.put("yunyingBalance", wallet.get("yunyingBalance") - fromOperator);
        wallet.put("accountUsable", wallet.get("accountUsable") - (amount - fromOperator));
        record(id(user), "订单支付", -amount);
        paid(user, order);
        Map<String, Object> reply = ok(null);
        reply.put("message", "支付成功");
        return reply;
    }

    /** WeChat's word on a payment (WXPayEntryActivity): SUCCESS pays the order, FAIL and CANCEL leave it unpaid. */
    static synchronized Object payEvent(StubServer.Req req) {
        Map<String, Object> user = req.user();
        if (user == null) return fail(403, "请登录");
        Map<String, Object> order = order(req, user);
        if (order == null || order.get("paying") == null) return fail(500, "订单不存在");
        if ("SUCCESS".equals(req.param("code"))) {
            paid(user, order);
        } else {
            order.remove("paying");
        }
        return ok(null);
    }

    /** Pays the order being paid; one not being paid (or whose payment was cancelled) is left as it is. */
    static synchronized void paid(Map<String, Object> user, Map<String, Object> order) {
        @SuppressWarnings("unchecked")
        Map<String, Object> paying = (Map<String, Object>) order.remove("paying");
        if (paying == null) return;
        for (Map<String, Object> c : COUPONS.getOrDefault(id(user), new ArrayList<>())) {
            if (c.get("userCouponId").equals(paying.get("userCouponId"))) c.put("usedOrderId", order.get("orderId"));
        }
        order.put("payType", paying.get("payType"));
        order.put("actualAmount", paying.get("amount"));
        setStatus(order, "PAID");
    }

    private static synchronized Object exchange(StubServer.Req req) {
        Map<String, Object> user = req.user();
        if (user == null) return fail(403, "请登录");
        String code = req.param("exchangeId", "").trim();
        JsonObject codes = data("exchangeCodes").getAsJsonObject();
        if (!codes.has(code)) return fail(500, "兑换码无效");
        if (!USED_CODES.add(code)) return fail(500, "兑换码已使用");
        wallet(id(user));
        COUPONS.get(id(user)).add(coupon(codes.get(code)));
        return ok(null);
    }

    /** The user's wallet, opened with data.json "walletStart" on first use. */
    private static synchronized Map<String, Double> wallet(String userId) {
        Map<String, Double> wallet = WALLETS.get(userId);
        if (wallet == null) {
            JsonObject start = data("walletStart").getAsJsonObject();
            wallet = new ConcurrentHashMap<>();
            wallet.put("accountUsable", start.get("accountUsable").getAsDouble());
            wallet.put("yunyingBalance", start.get("yunyingBalance").getAsDouble());
            WALLETS.put(userId, wallet);
            RECORDS.put(userId, new ArrayList<>());
            record(userId, "充值", wallet.get("accountUsable"));
            record(userId, "运营赠送", wallet.get("yunyingBalance"));
            List<Map<String, Object>> coupons = new ArrayList<>();
            for (JsonElement c : start.getAsJsonArray("coupons")) coupons.add(coupon(c));
            COUPONS.put(userId, coupons);
        }
        return wallet;
    }

    /** Puts a coupon won elsewhere (a bargain cut) into the user's wallet. */
    static synchronized void give(String userId, Map<String, Object> template) {
        wallet(userId);
        COUPONS.get(userId).add(coupon(GSON.toJsonTree(template)));
    }

    private static void record(String userId, String name, double amount) {
        RECORDS.get(userId).add(0, map("rechargeName", name, "amount", amount, "createTime", System.currentTimeMillis()));
    }

    private static Map<String, Object> coupon(JsonElement template) {
        Map<String, Object> c = new HashMap<>(GSON.fromJson(template, Map.class));
        c.put("userCouponId", "U" + NEXT.getAndIncrement());
        c.put("endTime", System.currentTimeMillis() + ((Number) c.remove("days")).longValue() * 24 * 3600 * 1000);
        return c;
    }

    /** The user's coupons with their status now; for an order, only those usable for it. */
    private static List<Map<String, Object>> coupons(String userId, Map<String, Object> order) {
        wallet(userId);
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> c : COUPONS.get(userId)) {
            String first = String.valueOf(c.get("firstMenuId"));
            if (order != null && !first.isEmpty() && !first.equals(order.get("orderType"))) continue;
            Map<String, Object> row = new HashMap<>(c);
            row.put("couponStatus", c.get("usedOrderId") != null ? "YISHIYONG"
                    : (Long) c.get("endTime") < System.currentTimeMillis() ? "YIGUOQI" : "YOUXIAO");
            list.add(row);
        }
        return list;
    }
}
