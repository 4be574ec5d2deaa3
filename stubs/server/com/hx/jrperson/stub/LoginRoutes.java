package com.hx.jrperson.stub;

import static com.hx.jrperson.stub.StubServer.GSON;
import static com.hx.jrperson.stub.StubServer.TOKENS;
import static com.hx.jrperson.stub.StubServer.USERS;
import static com.hx.jrperson.stub.StubServer.data;
import static com.hx.jrperson.stub.StubServer.fail;
import static com.hx.jrperson.stub.StubServer.map;
import static com.hx.jrperson.stub.StubServer.ok;
import static com.hx.jrperson.stub.StubServer.route;

import com.google.gson.JsonElement;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Login, SMS codes and forgotten password. Users are the ones in data.json "loginUsers"
 * (the app has no sign-up screen: the quick login refuses an unknown number); each is a map with
 * id, phone, password, nickName, vipLevel (1 = VIP), ajdLevel. A login gives the user a new token
 * (StubServer.TOKENS). The SMS stand-in cannot send: it prints the code it would send and keeps it
 * until it is used. The quick login's phoneId chain: wordbookTagId hands out an id, each
 * userIsExist call with a known id hands out the next one for that phone, and the SMS is sent only
 * for the phone the last id was handed out for.
 */
public class LoginRoutes {

    /** phoneIds handed out, to the phone they were handed out for ("" before the phone is known). */
    static final Map<String, String> PHONE_IDS = new ConcurrentHashMap<>();
    /** The SMS code last sent to each phone. */
    public static final Map<String, String> CODES = new ConcurrentHashMap<>();
    private static final Random RANDOM = new Random();

    static void register() {
        PHONE_IDS.clear();
        CODES.clear();
        for (JsonElement u : data("loginUsers").getAsJsonArray()) {
            Map<String, Object> user = new ConcurrentHashMap<>(GSON.<Map<String, Object>>fromJson(u, Map.class));
            USERS.put((String) user.get("id"), user);
        }

        route("/login.open", req -> {
            Map<String, Object> user = byPhone(req.param("username"));
            if (user == null || !String.valueOf(user.get("password")).equals(req.param("password"))) {
                return fail(500, "用户名或密码错误");
            }
            return login(user);
        });
        route("/wordbook/wordbookTagId.wordbook", req -> ok(map("model", newPhoneId(""))));
        route("/vail/userIsExist.open", req -> {
            String phone = req.param("username");
            if (!PHONE_IDS.containsKey(req.header("x-auth-token")) || !PHONE_IDS.containsKey(req.param("phoneId"))) {
                return fail(500, "phoneId无效");
            }
            return ok(map("model", String.valueOf(byPhone(phone) != null), "phoneId", newPhoneId(phone)));
        });
        route("/sms/quick-login.open", req -> {
            String phone = req.param("phone");
            if (!phone.equals(PHONE_IDS.get(req.param("phoneId", "")))) {
                return fail(500, "phoneId无效");
            }
            return sendCode(phone);
        });
        route("/quick-login.open", req -> {
            String phone = req.param("username");
            if (!useCode(phone, req.param("validCode"))) {
                return fail(500, "验证码错误");
            }
            return login(byPhone(phone));
        });
        route("/sms/forget-pwd.open", req -> {
            String phone = req.param("phone");
            return byPhone(phone) == null ? fail(500, "此账号未注册") : sendCode(phone);
        });
        route("/forget-pwd.open", req -> {
            String phone = req.param("username");
            if (!useCode(phone, req.param("validCode"))) {
                return fail(500, "验证码错误");
            }
            byPhone(phone).put("password", req.param("password"));
            return ok(null);
        });
    }

    static Map<String, Object> byPhone(String phone) {
        for (Map<String, Object> user : USERS.values()) {
            if (String.valueOf(user.get("phone")).equals(phone)) return user;
        }
        return null;
    }

    private static String newPhoneId(String phone) {
        String id = UUID.randomUUID().toString();
        PHONE_IDS.put(id, phone);
        return id;
    }

    private static Object sendCode(String phone) {
        String code = String.format("%06d", RANDOM.nextInt(1000000));
        CODES.put(phone, code);
        System.out.println("[stub sms] to " + phone + ": 您的验证码是" + code);
        return ok(null);
    }

    private static boolean useCode(String phone, String code) {
        return phone != null && code != null && code.equals(CODES.get(phone)) && CODES.remove(phone) != null;
    }

    /** A new token for the user; the reply carries the fields LoginEntity reads. */
    private static Object login(Map<String, Object> user) {
        String token = UUID.randomUUID().toString();
        TOKENS.put(token, (String) user.get("id"));
        Map<String, Object> reply = new LinkedHashMap<>(fail(200, "登录成功"));
        reply.put("token", token);
        reply.put("userId", user.get("id"));
        reply.put("vipLevel", level(user.get("vipLevel")));
        reply.put("ajdLevel", level(user.get("ajdLevel")));
        return reply;
    }

    private static int level(Object value) {
        return value == null ? 0 : (int) Double.parseDouble(String.valueOf(value));
    }
}
