package com.hx.jrperson.stub;

import static com.hx.jrperson.stub.StubServer.data;
import static com.hx.jrperson.stub.StubServer.map;
import static com.hx.jrperson.stub.StubServer.ok;
import static com.hx.jrperson.stub.StubServer.route;
import static com.hx.jrperson.stub.StubServer.rows;

/** The paths of the app's start: home categories, the customer phone and the start advert. */
class StartRoutes {

    static void register() {
        route("/product/levelone-list.open", req -> ok(rows(data("categories"))));
        route("/oauth/org.customerPhone", req -> ok(map("customerPhone", data("customerPhone").getAsString())));
        route("/start-ad.open", req -> ok(rows(data("startAds"))));
    }
}
