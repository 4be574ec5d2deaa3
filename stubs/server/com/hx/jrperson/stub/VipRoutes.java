package com.hx.jrperson.stub;

import static com.hx.jrperson.stub.StubServer.GSON;
import static com.hx.jrperson.stub.StubServer.data;
import static com.hx.jrperson.stub.StubServer.fail;
import static com.hx.jrperson.stub.StubServer.map;
import static com.hx.jrperson.stub.StubServer.ok;
import static com.hx.jrperson.stub.StubServer.route;
import static com.hx.jrperson.stub.StubServer.rows;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Addresses, VIP cards, redeem codes and service packages. Catalogue from data.json: "vipProducts"
 * (the VIP card kinds; a "trial" card can be bought once per user), "vipWinter" (the winter offer),
 * "vipExchangeCodes" (redeem code to card kind; each code works once), "packages" (service
 * packages, the rows of product/coupon.list) and "packageCoupons" (the coupons in each package).
 *
 * A purchase (a VIP card, a VIP coupon, the winter offer) is kept unpaid when ordered. The payer's
 * step is taken by one plain rule: a purchase is paid when WeChat's word on it says SUCCESS
 * (recharge-event), or when the app asks for its card after its pay SDK reported success
 * (vip/prodToBindAddr), unless WeChat's word on it was FAIL or CANCEL: then it stays unpaid. A
 * paid card that is not yet bound to an address shows as the buyId of its kind in
 * vip/product.list; binding it (vip/prodBindAddr) makes the address a VIP address until
 * monthNum months from then. A paid renewal (a purchase with an addressId) moves that date on. A
 * redeemed code gives a paid card at once. Paying makes the user a VIP (vipLevel 1).
 * A package is ordered through create-repair.service (HomeRoutes hands package orders here): the
 * order goes into Orders awaiting payment (WORK_DONE), and is paid like any order (OrderRoutes):
 * WeChat's word on it (recharge-event) is taken as pay-event takes it, and vip/prodToBindAddr
 * pays it while it is being paid (pay.service started it and no FAIL or CANCEL came).
 */
public class VipRoutes {

    /** Addresses by user id. */
    public static final Map<String, List<Map<String, Object>>> ADDRESSES = new ConcurrentHashMap<>();
    /** Purchases by orderId: orderId, buyId, userId, kind (VIP, COUPON, WINTER), vipProdId, addressId, amount, paid, bound, cancelled (WeChat's word was not SUCCESS). */
    public static final Map<String, Map<String, Object>> PURCHASES = new ConcurrentHashMap<>();
    static final Set<String> USED_CODES = ConcurrentHashMap.newKeySet();
    private static final AtomicLong NEXT = new AtomicLong(1);

    static void register() {
        ADDRESSES.clear();
        PURCHASES.clear();
        USED_CODES.clear();

        route("/user/detail.service", req -> {
            Map<String, Object> user = req.user();
            if (user == null) return fail(403, "请登录");
            return ok(map("nickName", user.get("nickName"), "phone", user.get("phone"), "userImage", str(user.get("userImage"))));
        });
        route("/user/address2.list", req -> {
            Map<String, Object> user = req.user();
            if (user == null) return fail(403, "请登录");
            return ok(rows(page(addresses(user), req, 30)));
        });
        route("/user/address2.save", req -> saveAddress(req, null));
        route("/user/address2.update", req -> {
            Map<String, Object> user = req.user();
            if (user == null) return fail(403, "请登录");
            Map<String, Object> address = address(user, req.param("id", ""));
            return address == null ? fail(500, "地址不存在") : saveAddress(req, address);
        });
        route("/user/address2.delete", req -> {
            Map<String, Object> user = req.user();
            if (user == null) return fail(403, "请登录");
            Map<String, Object> address = address(user, req.param("id", ""));
            if (address == null) return fail(500, "地址不存在");
            if ("1".equals(address.get("isVip"))) return fail(500, "VIP地址不能删除");
            addresses(user).remove(address);
            return ok(null);
        });
        route("/user/address2.default", req -> {
            Map<String, Object> user = req.user();
            if (user == null) return fail(403, "请登录");
            Map<String, Object> address = address(user, req.param("id", ""));
            if (address == null) return fail(500, "地址不存在");
            makeDefault(user, address);
            return ok(null);
        });

        route("/vip/product.list", req -> {
            Map<String, Object> user = req.user();
            List<Map<String, Object>> list = new ArrayList<>();
            for (JsonElement e : data("vipProducts").getAsJsonArray()) {
                Map<String, Object> card = GSON.fromJson(e, Map.class);
                String kind = (String) card.get("vipProdId");
                card.put("buyId", user == null ? "" : unboundCard(user, kind));
                card.put("buyAjdId", "");
                card.put("isCanBuy", user != null && !canBuy(user, kind) ? 0 : 1);
                card.put("isAjdCanBuy", 1);
                list.add(card);
            }
            return ok(rows(list));
        });
        route("/deal/user/order/vip/purchase.service", req -> {
            Map<String, Object> user = req.user();
            if (user == null) return fail(403, "请登录");
            JsonObject card = card(req.param("vipProductId", ""));
            if (card == null) return fail(500, "没有该会员卡");
            if (!canBuy(user, card.get("vipProdId").getAsString())) return fail(500, "暂无购买资格~");
            double price = card.get("price").getAsDouble();
            if (Math.abs(Double.parseDouble(req.param("amount", "0")) - price) > 0.001) return fail(500, "支付金额不正确");
            String addressId = req.param("addressId", "");
            if (!addressId.isEmpty()) {
                Map<String, Object> address = address(user, addressId);
                if (address == null || !"1".equals(address.get("isVip"))) return fail(500, "只能为VIP地址续费");
            }
            return purchase(req, user, "VIP", card.get("vipProdId").getAsString(), addressId, price, card.get("desc").getAsString());
        });
        route("/product/banner/prices", req -> ok(map("model", data("vipWinter").getAsJsonObject().get("price").getAsString())));
        route("/deal/user/order/create-wintertime.service", req -> {
            Map<String, Object> user = req.user();
            if (user == null) return fail(403, "请登录");
            JsonObject winter = data("vipWinter").getAsJsonObject();
            return purchase(req, user, "WINTER", "", "", winter.get("price").getAsDouble(), winter.get("name").getAsString());
        });
        route("/deal/user/order/create-vipCoupon-recharge.service", req -> {
            Map<String, Object> user = req.user();
            if (user == null) return fail(403, "请登录");
            for (JsonElement e : data("vipCoupons").getAsJsonArray()) {
                JsonObject c = e.getAsJsonObject();
                if (c.get("vipCouponId").getAsString().equals(req.param("vipCouponId", ""))) {
                    if (c.get("surplusStock").getAsInt() <= 0) return fail(500, "已抢光");
                    return purchase(req, user, "COUPON", "", "", c.get("currentPrice").getAsDouble(), c.get("vipCouponName").getAsString());
                }
            }
            return fail(500, "没有该VIP优惠券");
        });
        route("/notify/api/v1/wxpay/recharge-event.service", req -> {
            Map<String, Object> purchase = PURCHASES.get(req.param("orderId", ""));
            if (purchase == null) return OrderRoutes.payEvent(req); // a package order (Orders)
            if ("SUCCESS".equals(req.param("code"))) paid(purchase);
            else purchase.put("cancelled", true);
            return ok(null);
        });
        route("/vip/prodToBindAddr", req -> {
            Map<String, Object> user = req.user();
            if (user == null) return fail(403, "请登录");
            Map<String, Object> purchase = PURCHASES.get(req.param("orderId", ""));
            if (purchase == null || !purchase.get("userId").equals(user.get("id"))) {
                // a package order (Orders) has no card; one being paid is paid as OrderRoutes pays it
                Map<String, Object> order = OrderRoutes.order(req, user);
                if (order != null) OrderRoutes.paid(user, order);
                return order != null ? ok(rows(new ArrayList<>())) : fail(500, "订单不存在");
            }
            if (purchase.containsKey("cancelled")) return fail(500, "订单未支付");
            paid(purchase);
            return ok(rows(Arrays.asList(map("vipProdId", purchase.get("vipProdId"), "buyId", purchase.get("buyId")))));
        });
        route("/vip/prodBindAddr", req -> {
            Map<String, Object> user = req.user();
            if (user == null) return fail(403, "请登录");
            Map<String, Object> purchase = null;
            for (Map<String, Object> p : PURCHASES.values()) {
                if (p.get("buyId").equals(req.param("buyId", "")) && p.get("userId").equals(user.get("id"))) purchase = p;
            }
            if (purchase == null || !(Boolean) purchase.get("paid") || (Boolean) purchase.get("bound")) return fail(500, "会员卡不存在或已绑定");
            Map<String, Object> address = address(user, req.param("addressId", ""));
            if (address == null) return fail(500, "地址不存在");
            address.put("isVip", "1");
            address.put("canChangeAddr", "1");
            address.put("vipEndDate", String.valueOf(monthsOn(System.currentTimeMillis(), months(purchase))));
            purchase.put("bound", true);
            purchase.put("addressId", address.get("id"));
            return ok(null);
        });
        route("/deal/user/order/vip/exchange.service", req -> {
            Map<String, Object> user = req.user();
            if (user == null) return fail(403, "请登录");
            String code = req.param("exchangeCode", "").trim();
            JsonObject codes = data("vipExchangeCodes").getAsJsonObject();
            if (!codes.has(code)) return fail(500, "兑换码无效，请输入正确兑换码");
            if (!USED_CODES.add(code)) return fail(500, "兑换码已使用");
            Map<String, Object> purchase = newPurchase(user, "VIP", codes.get(code).getAsString(), "", 0);
            paid(purchase);
            return ok(map("buyId", purchase.get("buyId")));
        });

        route("/product/coupon.list", req -> {
            String servicingId = req.param("servicingId", "");
            List<JsonElement> list = new ArrayList<>();
            for (JsonElement e : data("packages").getAsJsonArray()) {
                JsonObject p = e.getAsJsonObject();
                if (servicingId.isEmpty() || servicingId.equals(p.get("servicingId").getAsString())) list.add(p);
            }
            return ok(rows(page(list, req, 20)));
        });
        route("/product/coupon.detail.list", req -> {
            JsonElement coupons = data("packageCoupons").getAsJsonObject().get(req.param("prodId", ""));
            List<Map<String, Object>> list = new ArrayList<>();
            if (coupons != null) {
                for (JsonElement e : coupons.getAsJsonArray()) {
                    Map<String, Object> c = GSON.fromJson(e, Map.class);
                    long days = Long.parseLong((String) c.get("couponDays"));
                    c.put("overdueDate", new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() + days * 24 * 3600 * 1000)));
                    list.add(c);
                }
            }
            return ok(rows(list));
        });
    }

    /** A package order placed through create-repair.service (its one sale is a package), or null when the order is not for a package. */
    public static Object createPackageOrder(Map<String, Object> user, JsonObject data) {
        JsonArray sales = data.getAsJsonArray("sales");
        JsonObject tao = null;
        for (JsonElement e : data("packages").getAsJsonArray()) {
            if (sales.size() == 1 && e.getAsJsonObject().get("servicingId").getAsString().equals(sales.get(0).getAsJsonObject().get("productId").getAsString())) {
                tao = e.getAsJsonObject();
            }
        }
        if (tao == null) return null;
        int num = sales.get(0).getAsJsonObject().get("number").getAsInt();
        double price = tao.get("priceMin").getAsDouble();
        Map<String, Object> order = new ConcurrentHashMap<>(map(
                "userId", user.get("id"),
                "orderStatus", "WORK_DONE",
                "orderStatusName", "待支付",
                "orderType", tao.get("orderType").getAsString(),
                "orderTypeItem", tao.get("orderTypeItem").getAsString(),
                "orderTypeItemName", tao.get("servicingName").getAsString(),
                "payableAmount", price * num,
                "appointTime", System.currentTimeMillis(),
                "address", "",
                "comment", "",
                "items", Arrays.asList(map("productId", tao.get("servicingId").getAsString(), "productName", tao.get("servicingName").getAsString(),
                        "productNum", num, "unitPrice", price, "totalPrice", price * num))));
        return ok(map("model", map("orderId", Orders.add(order))));
    }

    private static Object saveAddress(StubServer.Req req, Map<String, Object> address) {
        Map<String, Object> user = req.user();
        if (user == null) return fail(403, "请登录");
        String[] fields = {"name", "sex", "mobile", "province", "city", "district", "detail", "building"};
        if (address == null) {
            address = new ConcurrentHashMap<>(map("id", "A" + NEXT.getAndIncrement(), "isDefault", false, "isGps", false,
                    "isVip", "0", "isAjd", 0, "vipEndDate", "", "canChangeAddr", "1"));
            addresses(user).add(address);
        }
        for (String f : fields) address.put(f, req.param(f, ""));
        if ("1".equals(req.param("isDefault")) || addresses(user).size() == 1) makeDefault(user, address);
        return ok(map("model", address.get("id")));
    }

    private static void makeDefault(Map<String, Object> user, Map<String, Object> address) {
        for (Map<String, Object> a : addresses(user)) a.put("isDefault", a == address);
    }

    private static List<Map<String, Object>> addresses(Map<String, Object> user) {
        return ADDRESSES.computeIfAbsent(String.valueOf(user.get("id")), k -> new ArrayList<>());
    }

    private static Map<String, Object> address(Map<String, Object> user, String id) {
        for (Map<String, Object> a : addresses(user)) {
            if (a.get("id").equals(id)) return a;
        }
        return null;
    }

    private static JsonObject card(String vipProdId) {
        for (JsonElement e : data("vipProducts").getAsJsonArray()) {
            if (e.getAsJsonObject().get("vipProdId").getAsString().equals(vipProdId)) return e.getAsJsonObject();
        }
        return null;
    }

    /** A trial card can be bought once; any other card at any time. */
    private static boolean canBuy(Map<String, Object> user, String vipProdId) {
        JsonObject card = card(vipProdId);
        if (card == null || !card.has("trial")) return true;
        for (Map<String, Object> p : PURCHASES.values()) {
            if (p.get("userId").equals(user.get("id")) && vipProdId.equals(p.get("vipProdId")) && (Boolean) p.get("paid")) return false;
        }
        return true;
    }

    /** The buyId of the user's paid card of this kind not yet bound to an address, or "". */
    private static String unboundCard(Map<String, Object> user, String vipProdId) {
        for (Map<String, Object> p : PURCHASES.values()) {
            if (p.get("userId").equals(user.get("id")) && vipProdId.equals(p.get("vipProdId")) && "".equals(p.get("addressId"))
                    && (Boolean) p.get("paid") && !(Boolean) p.get("bound")) {
                return (String) p.get("buyId");
            }
        }
        return "";
    }

    private static Map<String, Object> newPurchase(Map<String, Object> user, String kind, String vipProdId, String addressId, double amount) {
        long n = NEXT.getAndIncrement();
        Map<String, Object> purchase = new ConcurrentHashMap<>(map("orderId", "VO" + n, "buyId", "B" + n, "userId", user.get("id"),
                "kind", kind, "vipProdId", vipProdId, "addressId", addressId, "amount", amount, "paid", false, "bound", false));
        PURCHASES.put((String) purchase.get("orderId"), purchase);
        return purchase;
    }

    /** Orders a purchase and answers with what the pay SDK of the chosen payType needs. */
    private static Object purchase(StubServer.Req req, Map<String, Object> user, String kind, String vipProdId, String addressId, double amount, String name) {
        String payType = req.param("payType", "");
        if (!payType.equals("WECHAT") && !payType.equals("ALIPAY")) return fail(500, "请选择支付方式");
        String orderId = (String) newPurchase(user, kind, vipProdId, addressId, amount).get("orderId");
        if (payType.equals("WECHAT")) {
            // In this stub partnerid and sign are fixed strings and prepayid is only "wx" plus the
            // order id, whereas WeChat Pay issues the prepay id itself and expects a sign computed
            // over the payment parameters.
            return ok(map("orderId", orderId, "paymentInfo", map("partnerid", "stub-partner", "prepayid", "wx" + orderId,
                    "noncestr", Long.toHexString(System.nanoTime()), "timestamp", String.valueOf(System.currentTimeMillis() / 1000), "sign", "stub-sign")));
        }
        // In this stub sign is the fixed "stub-sign" although signType says RSA, whereas Alipay's
        // mobile securitypay call expects an RSA signature computed over the order parameters.
        return ok(map("orderId", orderId, "paymentInfo", map("partner", "stub-partner", "sellerid", "stub-seller", "outtradeno", orderId,
                "subject", name, "body", name, "totalfee", amount, "notifyurl", "http://pay.example:81/notify/api/v1/alipay/recharge-event.service",
                "service", "mobile.securitypay.pay", "paymenttype", "1", "inputcharset", "utf-8", "itbpay", "30m", "showurl", "m.alipay.com",
                "sign", "stub-sign", "signType", "RSA")));
    }

    private static synchronized void paid(Map<String, Object> purchase) {
        if ((Boolean) purchase.get("paid")) return;
        purchase.put("paid", true);
        if (!"VIP".equals(purchase.get("kind"))) return;
        Map<String, Object> user = StubServer.USERS.get(String.valueOf(purchase.get("userId")));
        if (user != null) user.put("vipLevel", 1);
        String addressId = (String) purchase.get("addressId");
        if (!addressId.isEmpty() && user != null) {
            Map<String, Object> address = address(user, addressId);
            long end = Long.parseLong(str(address.get("vipEndDate")).isEmpty() ? "0" : (String) address.get("vipEndDate"));
            address.put("vipEndDate", String.valueOf(monthsOn(Math.max(end, System.currentTimeMillis()), months(purchase))));
            purchase.put("bound", true);
        }
    }

    private static int months(Map<String, Object> purchase) {
        return card((String) purchase.get("vipProdId")).get("monthNum").getAsInt();
    }

    private static long monthsOn(long from, int months) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(from);
        c.add(Calendar.MONTH, months);
        return c.getTimeInMillis();
    }

    private static <T> List<T> page(List<T> all, StubServer.Req req, int defaultRows) {
        int rows = Integer.parseInt(req.param("rows", String.valueOf(defaultRows)));
        int from = Math.min(all.size(), Integer.parseInt(req.param("page", "0")) * rows);
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + rows)));
    }

    private static String str(Object o) {
        return o == null ? "" : String.valueOf(o);
    }
}
