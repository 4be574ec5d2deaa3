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
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The home tab, the city choice, search and placing a repair order. Catalogue from data.json:
 * "categories" (level one, servicingType "0"), "servicings" (level two, servicingType "1", and
 * their repair items, servicingType "WEIXIU", each with its parentId), "banners", "hotSearch",
 * "privileges" (special offers; startHours/endHours are hours from now, dayNum the number left),
 * "vipCoupons", "openCities", "areaCodes". Search history is kept per user. A placed order goes
 * into Orders with status INIT; an order on a special offer takes one of its dayNum, and is
 * refused when none is left.
 */
public class HomeRoutes {

    /** The special offers with the number left, reloaded from data.json by register(). */
    public static final List<Map<String, Object>> PRIVILEGES = new ArrayList<>();
    /** Search history by user id. */
    public static final Map<String, List<Map<String, Object>>> HISTORY = new ConcurrentHashMap<>();

    static void register() {
        HISTORY.clear();
        Orders.clear();
        PRIVILEGES.clear();
        long now = System.currentTimeMillis();
        for (JsonElement e : data("privileges").getAsJsonArray()) {
            Map<String, Object> p = new LinkedHashMap<>(GSON.<Map<String, Object>>fromJson(e, Map.class));
            p.put("startDatetime", now + (long) (((Number) p.remove("startHours")).doubleValue() * 3600000));
            p.put("endDatetime", now + (long) (((Number) p.remove("endHours")).doubleValue() * 3600000));
            p.put("dayNum", ((Number) p.get("dayNum")).intValue());
            PRIVILEGES.add(p);
        }

        route("/banner.open", req -> ok(rows(data("banners"))));
        route("/product/query-servicing-items.open", req -> {
            String parentId = req.param("parentId");
            JsonArray list = new JsonArray();
            for (JsonElement e : data("servicings").getAsJsonArray()) {
                JsonObject s = e.getAsJsonObject();
                if (parentId != null ? parentId.equals(s.get("parentId").getAsString())
                        : "Y".equals(req.param("isRecommend")) && "Y".equals(s.get("isRecommend").getAsString())) {
                    list.add(s);
                }
            }
            return ok(rows(list));
        });
        route("/product/servicing.open", req -> {
            JsonObject s = servicing(req.param("servicingId", ""));
            return s == null ? fail(500, "没有该服务") : ok(map("model", s));
        });
        route("/product/privilege.open", req -> ok(rows(PRIVILEGES)));
        route("/product/privilege-list.open", req -> ok(rows(PRIVILEGES)));
        route("/product/vipCoupon.list", req -> ok(rows(data("vipCoupons"))));
        route("/validation/open-city.open", req -> {
            boolean open = false;
            for (JsonElement e : data("openCities").getAsJsonArray()) {
                open |= e.getAsJsonObject().get("cityCode").getAsString().equals(req.param("cityCode"));
            }
            return ok(map("model", open));
        });
        route("/wordbook/areaCode.fromname", req -> {
            for (JsonElement e : data("areaCodes").getAsJsonArray()) {
                JsonObject a = e.getAsJsonObject();
                if (a.get("provinceName").getAsString().equals(req.param("provinceName"))
                        && a.get("cityName").getAsString().equals(req.param("cityName"))
                        && a.get("areaName").getAsString().equals(req.param("areaName"))) {
                    return ok(map("areaCode", a.get("areaCode").getAsString()));
                }
            }
            return fail(500, "该地区未开通");
        });

        route("/wordbook/hot-search.wordbook", req -> ok(rows(data("hotSearch"))));
        route("/product/search.open", req -> {
            String text = req.param("search", "");
            List<Map<String, Object>> list = new ArrayList<>();
            for (JsonElement e : all()) {
                JsonObject s = e.getAsJsonObject();
                if (!text.isEmpty() && s.get("servicingName").getAsString().contains(text)) {
                    list.add(map("servicingId", s.get("servicingId").getAsString(), "servicingName", s.get("servicingName").getAsString(),
                            "servicingType", s.has("servicingType") ? s.get("servicingType").getAsString() : "0",
                            "parentId", s.get("parentId").getAsString()));
                }
            }
            return ok(rows(list));
        });
        route("/user/query/search-history.service", req -> {
            Map<String, Object> user = req.user();
            return user == null ? fail(403, "请登录") : ok(rows(history(user)));
        });
        route("/user/search-history-svae.service", req -> {
            Map<String, Object> user = req.user();
            if (user == null) return fail(403, "请登录");
            List<Map<String, Object>> list = history(user);
            Map<String, Object> row = map("productName", req.param("productName"), "productType", req.param("productType"),
                    "productTypeItem", req.param("productTypeItem"), "servicingType", req.param("servicingType"));
            list.remove(row);
            list.add(0, row);
            return ok(null);
        });
        route("/user/delete/search-history.service", req -> {
            Map<String, Object> user = req.user();
            if (user == null) return fail(403, "请登录");
            history(user).clear();
            return ok(null);
        });

        route("/deal/user/order/create-repair.service", HomeRoutes::createRepair);
    }

    private static Object createRepair(StubServer.Req req) throws Exception {
        Map<String, Object> user = req.user();
        if (user == null) return fail(403, "请登录");
        JsonObject data = JsonParser.parseString(req.param("data", "{}")).getAsJsonObject();
        JsonArray sales = data.has("sales") ? data.getAsJsonArray("sales") : new JsonArray();
        if (sales.size() == 0) return fail(500, "请选择服务项目");
        Object packageOrder = VipRoutes.createPackageOrder(user, data); // a service package (TaoDingActivity)
        if (packageOrder != null) return packageOrder;
        if (!data.has("address") || data.get("address").getAsString().trim().isEmpty()) return fail(500, "请填写服务地址");
        Map<String, Object> privilege = null;
        if (data.has("privilegeProductId")) {
            for (Map<String, Object> p : PRIVILEGES) {
                if (p.get("privilegeProductId").equals(data.get("privilegeProductId").getAsString())) privilege = p;
            }
            if (privilege == null) return fail(500, "没有该特惠活动");
            if ((Integer) privilege.get("dayNum") <= 0) return fail(500, "该商品已被抢光");
        }
        List<Map<String, Object>> items = new ArrayList<>();
        double total = 0;
        for (JsonElement e : sales) {
            JsonObject sale = e.getAsJsonObject();
            JsonObject s = servicing(sale.get("productId").getAsString());
            if (s == null || !s.has("priceMin")) return fail(500, "没有该服务项目");
            int num = sale.get("number").getAsInt();
            double price = privilege != null ? ((Number) privilege.get("privilegePrice")).doubleValue() : s.get("priceMin").getAsDouble();
            total += price * num;
            items.add(map("productId", s.get("servicingId").getAsString(), "productName", s.get("servicingName").getAsString(),
                    "productNum", num, "unitPrice", price, "totalPrice", price * num));
        }
        if (privilege != null) privilege.put("dayNum", (Integer) privilege.get("dayNum") - 1);
        String typeItem = data.has("orderTypeItem") ? data.get("orderTypeItem").getAsString() : "";
        JsonObject item = servicing(typeItem);
        Map<String, Object> order = new ConcurrentHashMap<>(map(
                "userId", user.get("id"),
                "orderStatus", "INIT",
                "orderStatusName", "待接单",
                "orderType", data.has("orderType") ? data.get("orderType").getAsString() : "",
                "orderTypeItem", typeItem,
                "orderTypeItemName", item == null ? "" : item.get("servicingName").getAsString(),
                "payableAmount", total,
                "appointTime", new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(data.get("appointTime").getAsString()).getTime(),
                "address", data.get("address").getAsString(),
                "comment", data.has("comment") ? data.get("comment").getAsString() : "",
                "items", items));
        if (privilege != null) order.put("privilegeProductId", privilege.get("privilegeProductId"));
        return ok(map("model", map("orderId", Orders.add(order))));
    }

    private static List<Map<String, Object>> history(Map<String, Object> user) {
        return HISTORY.computeIfAbsent(String.valueOf(user.get("id")), k -> new ArrayList<>());
    }

    /** Every level: the categories and the servicings. */
    private static JsonArray all() {
        JsonArray list = new JsonArray();
        list.addAll(data("categories").getAsJsonArray());
        list.addAll(data("servicings").getAsJsonArray());
        return list;
    }

    private static JsonObject servicing(String id) {
        for (JsonElement e : all()) {
            if (e.getAsJsonObject().get("servicingId").getAsString().equals(id)) return e.getAsJsonObject();
        }
        return null;
    }
}
