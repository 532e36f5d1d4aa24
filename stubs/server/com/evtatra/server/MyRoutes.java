package com.evtatra.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Stand-in for the Wi-Fi account and points server (points.example / api.example, port 11203):
 * third-party sign-in, the daily sign-in points (once a day), the welfare free time (once a day),
 * the install report with the point total, and the points exchange. Accounts live in the store;
 * the exchange entries and their pictures come from stubs/server/data/my.
 * Codes: 1000 done, 1001 no such account, 1002 not a sign-in reward, 1003 no such entry,
 * 1024 already done today, 1026 not enough points, 1027 sold out.
 */
public final class MyRoutes {
    /** Free time a welfare claim grants, in minutes. */
    public static final int WELFARE_MINUTES = 60;
    private static StubServer.Store store;

    /** One Wi-Fi account. Its JSON form (without the server's own fields) is the client's UserInfoBean. */
    public static final class Account {
        int acc_points;
        int surplus_time;
        int used_time;
        long luck_time;
        String uid;
        String cid;
        String wifitoken;
        String telNumber = "";
        int wifiintuid;
        transient String nick;
        transient String signDay;
        transient String welfareDay;
    }

    private MyRoutes() {
    }

    /** Accounts by uid, and uids by platform and platform user id. */
    static Map<String, Account> accounts() {
        return store.table("my.accounts");
    }

    static Map<String, String> byOpenid() {
        return store.table("my.openids");
    }

    /** How many of each exchange entry were taken, by entry id. */
    static Map<String, Integer> taken() {
        return store.table("my.exchange.taken");
    }

    static void install(StubServer s) {
        store = s.store;
        for (String host : new String[]{"points.example", "api.example"}) {
            s.route(host + "/thirdLogin", MyRoutes::login);
            s.route(host + "/addAccPoints", MyRoutes::addPoints);
            s.route(host + "/addAccTimeTmp", MyRoutes::addTime);
            s.route(host + "/getInstallInfo", MyRoutes::installInfo);
            s.route(host + "/getExchangeList", r -> exchangeList());
            s.route(host + "/exchange", MyRoutes::exchange);
        }
        for (String picture : new String[]{"time.png", "data.png", "gift.png"}) {
            s.route("img.example/exchange/" + picture, r -> new StubServer.Response(200, "image/png",
                    StubServer.data("my/exchange/" + picture)));
        }
    }

    static String today() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
    }

    static JsonObject body(StubServer.Request r) {
        return JsonParser.parseString(r.bodyText()).getAsJsonObject();
    }

    /** A code with the account's points, free time and id. */
    static StubServer.Response code(int code, Account account) {
        JsonObject info = new JsonObject();
        info.addProperty("acc_points", account.acc_points);
        info.addProperty("surplus_time", account.surplus_time);
        info.addProperty("_id", account.uid);
        JsonObject answer = new JsonObject();
        answer.addProperty("code", code);
        answer.add("user_info", info);
        return StubServer.Response.json(answer.toString());
    }

    /** The platform user's account, made at the first sign-in; each sign-in gets a new token. */
    static synchronized StubServer.Response login(StubServer.Request r) {
        JsonObject json = body(r);
        String openid = LiveRoutes.string(json, "platform") + "/" + LiveRoutes.string(json, "openid");
        if (LiveRoutes.string(json, "openid").isEmpty() || LiveRoutes.string(json, "token").isEmpty()) {
            return StubServer.Response.text(400, "no platform user");
        }
        Account account = accounts().get(byOpenid().getOrDefault(openid, ""));
        if (account == null) {
            account = new Account();
            account.wifiintuid = 10001 + accounts().size();
            account.uid = String.valueOf(account.wifiintuid);
            account.cid = "c" + account.wifiintuid;
            accounts().put(account.uid, account);
            byOpenid().put(openid, account.uid);
        }
        account.nick = LiveRoutes.string(json, "nick");
        account.wifitoken = Long.toHexString(Double.doubleToLongBits(Math.random()));
        return StubServer.Response.json(account);
    }

    /** The daily sign-in: its reward (50, 60 or 70 by streak) once a day. */
    static synchronized StubServer.Response addPoints(StubServer.Request r) {
        JsonObject json = body(r);
        Account account = accounts().get(LiveRoutes.string(json, "uid"));
        if (account == null) {
            return LiveRoutes.code(1001);
        }
        int points = json.get("points").getAsInt();
        if (points != 50 && points != 60 && points != 70) {
            return LiveRoutes.code(1002);
        }
        if (today().equals(account.signDay)) {
            return code(1024, account);
        }
        account.signDay = today();
        account.acc_points += points;
        return code(1000, account);
    }

    /** The welfare claim: free time once a day. */
    static synchronized StubServer.Response addTime(StubServer.Request r) {
        Account account = accounts().get(LiveRoutes.string(body(r), "uid"));
        if (account == null) {
            return LiveRoutes.code(1001);
        }
        if (today().equals(account.welfareDay)) {
            return code(1024, account);
        }
        account.welfareDay = today();
        account.surplus_time += WELFARE_MINUTES;
        return code(1000, account);
    }

    static StubServer.Response installInfo(StubServer.Request r) {
        Account account = accounts().get(r.param("uid"));
        return account == null ? LiveRoutes.code(1001) : code(1000, account);
    }

    static JsonArray entries() throws IOException {
        return JsonParser.parseString(new String(StubServer.data("my/exchange.json"), StandardCharsets.UTF_8)).getAsJsonArray();
    }

    static JsonObject entry(int id) throws IOException {
        for (JsonElement entry : entries()) {
            if (entry.getAsJsonObject().get("id").getAsInt() == id) {
                return entry.getAsJsonObject();
            }
        }
        return null;
    }

    static boolean soldOut(JsonObject entry) {
        return taken().getOrDefault(entry.get("id").getAsString(), 0) >= entry.get("stock").getAsInt();
    }

    /** The entries with their sold-out flags, and the next whole hour, when sold-out time comes back. */
    static StubServer.Response exchangeList() throws IOException {
        JsonArray infos = new JsonArray();
        for (JsonElement element : entries()) {
            JsonObject entry = element.getAsJsonObject().deepCopy();
            entry.addProperty("flag", soldOut(entry));
            entry.remove("stock");
            infos.add(entry);
        }
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("code", 1000);
        answer.put("hour", (Calendar.getInstance().get(Calendar.HOUR_OF_DAY) + 1) % 24);
        answer.put("infos", infos);
        return StubServer.Response.json(answer);
    }

    /** Spends the entry's points; a free-time entry adds its minutes. */
    static synchronized StubServer.Response exchange(StubServer.Request r) throws IOException {
        JsonObject json = body(r);
        Account account = accounts().get(LiveRoutes.string(json, "uid"));
        if (account == null) {
            return LiveRoutes.code(1001);
        }
        JsonObject entry = entry(json.get("id").getAsInt());
        if (entry == null) {
            return LiveRoutes.code(1003);
        }
        if (soldOut(entry)) {
            return code(1027, account);
        }
        int price = entry.get("needJf").getAsInt();
        if (account.acc_points < price) {
            return code(1026, account);
        }
        account.acc_points -= price;
        if (entry.has("minutes")) {
            account.surplus_time += entry.get("minutes").getAsInt();
        }
        taken().merge(entry.get("id").getAsString(), 1, Integer::sum);
        return code(1000, account);
    }
}
