package com.evtatra.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.math.BigDecimal;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The live module's coins: the balance (dudu.php cmd 134), the exchange of a paid pay-SDK order
 * into coins (1 yuan = 100 coins, once an order), the user's pay records (every order placed for
 * the user, an order not yet exchanged listed as paying) and the points server's
 * uploadDuDuRmb, which takes the app's local pay log and counts the coins of its exchanged orders.
 * Balances, records and uploads are kept in the store; accounts are LiveRoutes', orders SdkRoutes'.
 */
public final class CoinsRoutes {
    private static StubServer.Store store;

    /** One order of a live user, as the exchange saw it (or as placed, for the pay records). */
    static final class Record {
        int uid;
        String orderId;
        String amount;
        String time;
        boolean exchanged;

        Record(int uid, String orderId, String amount, String time, boolean exchanged) {
            this.uid = uid;
            this.orderId = orderId;
            this.amount = amount;
            this.time = time;
            this.exchanged = exchanged;
        }
    }

    private CoinsRoutes() {
    }

    static Map<String, Integer> balances() {
        return store.table("coins.balances");
    }

    static Map<String, Record> records() {
        return store.table("coins.records");
    }

    /** The orders each Wi-Fi account's uploaded pay logs named. */
    static Map<String, Set<String>> uploads() {
        return store.table("coins.uploads");
    }

    static void install(StubServer s) {
        store = s.store;
        s.route("203.0.113.10/dudu.php", CoinsRoutes::dudu);
        s.route("live.example/exchange", CoinsRoutes::exchange);
        s.route("api.example/frontend/pay/record", CoinsRoutes::payRecords);
        s.route("points.example/uploadDuDuRmb", CoinsRoutes::upload);
    }

    /** A live user's coins. */
    public static int coins(int uid) {
        Integer coins = balances().get(String.valueOf(uid));
        return coins == null ? 0 : coins;
    }

    /** The coins of the exchanged orders a Wi-Fi account's uploads named. */
    public static int uploadedCoins(String wifiUid) {
        int sum = 0;
        for (String orderId : uploads().getOrDefault(wifiUid, new HashSet<String>())) {
            Record record = records().get(orderId);
            sum += record != null && record.exchanged ? yuanToCoins(record.amount) : 0;
        }
        return sum;
    }

    /** Yuan to coins. */
    static int yuanToCoins(String yuan) {
        return new BigDecimal(yuan).movePointRight(2).intValue();
    }

    /** Adds a pay record as if the exchange had seen the order at that time ("yyyy-MM-dd HH:mm:ss"). */
    public static void record(int uid, String orderId, String amount, String time, boolean exchanged) {
        records().put(orderId, new Record(uid, orderId, amount, time, exchanged));
    }

    /** cmd 134: {coins, ret, userid}, ret 1 (no coins) for an unknown user or a wrong token. */
    static StubServer.Response dudu(StubServer.Request r) {
        JsonObject json = JsonParser.parseString(String.valueOf(r.param("json"))).getAsJsonObject();
        int uid = json.has("userid") ? json.get("userid").getAsInt() : 0;
        LiveRoutes.Account account = LiveRoutes.account(uid);
        boolean known = "134".equals(r.param("cmd")) && account != null && json.has("token")
                && json.get("token").getAsInt() == account.token;
        JsonObject answer = new JsonObject();
        answer.addProperty("coins", known ? coins(uid) : 0);
        answer.addProperty("ret", known ? 0 : 1);
        answer.addProperty("userid", uid);
        return StubServer.Response.json(answer.toString());
    }

    /** Code 0 exchanged (now or before); 1 no such order of this user; 2 not paid yet (listed as paying). */
    static synchronized StubServer.Response exchange(StubServer.Request r) {
        String orderId = String.valueOf(r.param("order_id"));
        int uid;
        try {
            uid = Integer.parseInt(r.param("uid"));
        } catch (NumberFormatException e) {
            return LiveRoutes.code(1);
        }
        String[] order = SdkRoutes.placed("1-" + uid).get(orderId);
        if (LiveRoutes.account(uid) == null || order == null) {
            return LiveRoutes.code(1);
        }
        Record record = records().get(orderId);
        if (record == null) {
            record(uid, orderId, order[0], order[1], false);
            record = records().get(orderId);
        }
        if (!SdkRoutes.isPaid(orderId)) {
            return LiveRoutes.code(2);
        }
        if (!record.exchanged) {
            record.exchanged = true;
            balances().put(String.valueOf(uid), coins(uid) + yuanToCoins(order[0]));
        }
        return LiveRoutes.code(0);
    }

    /** {data:[{time, amount, order_id, status}]}: the user's orders, each once, status "1" exchanged, "0" paying. */
    static synchronized StubServer.Response payRecords(StubServer.Request r) {
        Map<String, Record> mine = new LinkedHashMap<>();
        for (Record record : records().values()) {
            if (String.valueOf(record.uid).equals(r.param("uid"))) {
                mine.put(record.orderId, record);
            }
        }
        for (Map.Entry<String, String[]> order : SdkRoutes.placed("1-" + r.param("uid")).entrySet()) {
            mine.computeIfAbsent(order.getKey(), id -> new Record(Integer.parseInt(r.param("uid")), id,
                    order.getValue()[0], order.getValue()[1], false));
        }
        JsonArray data = new JsonArray();
        for (Record record : mine.values()) {
            JsonObject entry = new JsonObject();
            entry.addProperty("time", record.time);
            entry.addProperty("amount", record.amount);
            entry.addProperty("order_id", record.orderId);
            entry.addProperty("status", record.exchanged ? "1" : "0");
            data.add(entry);
        }
        JsonObject answer = new JsonObject();
        answer.add("data", data);
        return StubServer.Response.json(answer.toString());
    }

    /** The pay log of the Wi-Fi account in the uid header: code 1000 with its coins; 1001 without an account. */
    static synchronized StubServer.Response upload(StubServer.Request r) {
        String wifiUid = r.headers.get("uid");
        if (wifiUid == null || wifiUid.isEmpty()) {
            return LiveRoutes.code(1001);
        }
        Set<String> log = uploads().computeIfAbsent(wifiUid, k -> ConcurrentHashMap.newKeySet());
        for (JsonElement entry : JsonParser.parseString(r.bodyText()).getAsJsonArray()) {
            log.add(LiveRoutes.string(entry.getAsJsonObject(), "order_id"));
        }
        JsonObject info = new JsonObject();
        info.addProperty("_id", wifiUid);
        info.addProperty("dudurmb", uploadedCoins(wifiUid));
        JsonObject answer = new JsonObject();
        answer.addProperty("code", 1000);
        answer.add("user_info", info);
        return StubServer.Response.json(answer.toString());
    }
}
