package com.hx.jrperson.stub;

import com.google.gson.JsonObject;

import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static com.hx.jrperson.stub.StubServer.USERS;
import static com.hx.jrperson.stub.StubServer.data;
import static com.hx.jrperson.stub.StubServer.fail;
import static com.hx.jrperson.stub.StubServer.map;
import static com.hx.jrperson.stub.StubServer.ok;
import static com.hx.jrperson.stub.StubServer.route;
import static com.hx.jrperson.stub.StubServer.rows;

/**
 * Invitation rewards (爱家盾 invite), the bonus records and the app version check and download.
 * A friend signs up on the page the app shares (fregister.html?code=inviter userId), outside the
 * app, and is kept in INVITES; each friend gives the inviter bonus.pointsPerInvite points
 * (data.json). The newest version, its notes and its file come from data.json (appVersion); the
 * file is served at the path of its updateUrl.
 */
public class BonusRoutes {

    /** Friends signed up, in order: code (inviter userId), phone, date (sign-up time, ms). */
    public static final List<Map<String, Object>> INVITES = new ArrayList<>();

    static void register() {
        INVITES.clear();
        int points = data("bonus").getAsJsonObject().get("pointsPerInvite").getAsInt();
        JsonObject version = data("appVersion").getAsJsonObject();

        // One summary row, even when nobody was invited yet.
        route("/user/awardedPoints.service", req -> {
            int num = invitesOf(req.param("userId", "")).size();
            List<Object> list = new ArrayList<>();
            list.add(map("num", num, "awarded_points_total", (double) num * points));
            return ok(rows(list));
        });
        route("/user/friendsPrize.service", req -> {
            List<Object> list = new ArrayList<>();
            for (Map<String, Object> i : invitesOf(req.param("userId", ""))) {
                list.add(map("fromPhone", i.get("phone"), "createDate", i.get("date"), "bonusPoints", String.valueOf(points)));
            }
            return ok(rows(list));
        });
        route("/user/userInvitationRecordList.service", req -> {
            String phone = req.param("userPhone", "");
            if (phone.isEmpty()) return fail(500, "手机号不能为空");
            String userId = "";
            for (Map<String, Object> u : USERS.values()) {
                if (phone.equals(String.valueOf(u.get("phone")))) userId = String.valueOf(u.get("id"));
            }
            List<Object> list = new ArrayList<>();
            for (Map<String, Object> i : invitesOf(userId)) {
                list.add(map("fromPhone", i.get("phone"), "createDate", i.get("date"), "money", String.valueOf(points)));
            }
            return ok(rows(list));
        });
        route("/wordbook/android-version.open", req -> ok(version));
        String file = version.get("updateUrl").getAsString();
        route(URI.create(file).getPath(), req -> {
            StringBuilder body = new StringBuilder();
            for (int i = 0; i < 2048; i++) body.append("jrperson ").append(version.get("version").getAsString()).append('\n');
            return body.toString().getBytes(StandardCharsets.UTF_8);
        });
    }

    private static List<Map<String, Object>> invitesOf(String userId) {
        List<Map<String, Object>> list = new ArrayList<>();
        synchronized (INVITES) {
            for (Map<String, Object> i : INVITES) {
                if (!userId.isEmpty() && userId.equals(i.get("code"))) list.add(i);
            }
        }
        return list;
    }
}
