/*
 * Serves the live module's routes from in-memory tables in the shared store and from data files
 * read again on each call, so its answers show only what was registered or followed here and what
 * those files list.
 */
package com.evtatra.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.math.BigInteger;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Stand-in for the live module's backend: the room list (wifi.php), the live account register
 * (weblogic cmd 31) and medal (cmd 22), the nick, the profile, the follows and the plugin zip.
 * Accounts and follows are kept in memory; singers, the first wealth level's threshold and the
 * plugin units come from the data files in stubs/server/data/live.
 */
public final class LiveRoutes {
    /** The built resource APK (see pom.xml), packed into the plugin zip. */
    static final File RES_APK = new File("target/live/ResApk.apk");
    static final String[] PLUGIN_UNITS = {"libijksdl.so", "libijkffmpeg.so", "ResApk.apk",
            "emoticon_config.txt", "gift_config.txt"};
    /** The client masks the session token with this value before sending it. */
    private static final BigInteger TOKEN_MASK = new BigInteger("2337884819");

    /** One live account, made by the register of a Wi-Fi account. */
    public static final class Account {
        public final int imid;
        public final int token;
        public String nick = "";
        public int medals;
        public boolean infoUploaded;
        /** How often the Wi-Fi account asked to register. */
        public int registers;
        public final Set<Integer> follows = new LinkedHashSet<>();

        Account(int imid, int token) {
            this.imid = imid;
            this.token = token;
        }
    }

    static final class Singer {
        int id;
        String nick;
        int level;
        String roomId;
        boolean live;
        String viewers;
    }

    private static final int FIRST_IMID = 20160001;
    private static StubServer.Store store;

    private LiveRoutes() {
    }

    /** The account of a live user id, or null. */
    public static Account account(int imid) {
        return accounts().get(String.valueOf(imid));
    }

    /** Accounts by live user id, and by Wi-Fi account. */
    static Map<String, Account> accounts() {
        return store.table("live.accounts");
    }

    static Map<String, Account> byWifiUuid() {
        return store.table("live.accounts.wifi");
    }

    static void install(StubServer s) {
        store = s.store;
        for (String host : new String[]{"live.example", "api.example", "avatars.vendor-one.example", "live-api.example"}) {
            s.route(host + "/live_activity/wifilive/api/wifi.php", r -> roomList());
        }
        for (String host : new String[]{"media.example", "register.vendor-one.example", "register.example"}) {
            s.route(host + "/weblogic", LiveRoutes::weblogic);
        }
        for (String host : new String[]{"live.example", "nick.vendor-three.example", "api.example", "chat.example", "portal.example"}) {
            s.route(host + "/mobile/wifi/setUserNick", LiveRoutes::setUserNick);
        }
        for (String host : new String[]{"points.example", "upload.vendor-two.example", "upload.example"}) {
            s.route(host + "/uploadDuDuInfo", LiveRoutes::uploadDuduInfo);
        }
        for (String host : new String[]{"api.example", "portal.example"}) {
            s.route(host + "/mobile/wifi/getuserInfo", LiveRoutes::userInfo);
            s.route(host + "/frontend/index/wifiFollowList", LiveRoutes::followList);
            s.route(host + "/mobile/wifi/followSinger", LiveRoutes::followSinger);
        }
        byte[] zip;
        try {
            zip = pluginZip();
        } catch (IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
        StubServer.Route plugin = r -> new StubServer.Response(200, "application/zip", zip);
        for (String host : new String[]{"plugins.example", "libs.vendor-two.example", "app.example"}) {
            for (String abi : new String[]{"armeabi", "armeabi-v7a", "x86", "x86_64"}) {
                s.route(host + "/jniLibs/" + abi + "/jniLibs.zip", plugin);
            }
        }
    }

    static Map<Integer, Singer> singers() throws IOException {
        Map<Integer, Singer> singers = new LinkedHashMap<>();
        for (String line : StubServer.lines("live/singers.txt")) {
            String[] f = line.split("\\|");
            Singer singer = new Singer();
            singer.id = Integer.parseInt(f[0]);
            singer.nick = f[1];
            singer.level = Integer.parseInt(f[2]);
            singer.roomId = f[3];
            singer.live = "1".equals(f[4]);
            singer.viewers = f[5];
            singers.put(singer.id, singer);
        }
        return singers;
    }

    static String face(Singer singer) {
        return "http://img.example/userheadimg/" + singer.id + ".jpeg";
    }

    static String chatUrl(Singer singer) {
        return "http://show.example/frontend/phone/index/" + singer.roomId;
    }

    /** The singers on air now. */
    static StubServer.Response roomList() throws IOException {
        JsonArray people = new JsonArray();
        for (Singer singer : singers().values()) {
            if (singer.live) {
                JsonObject room = new JsonObject();
                room.addProperty("nick", singer.nick);
                room.addProperty("face", face(singer));
                room.addProperty("webview", chatUrl(singer));
                room.addProperty("online_num", singer.viewers);
                room.addProperty("roomid", singer.roomId);
                room.addProperty("inner_id", String.valueOf(singer.id));
                people.add(room);
            }
        }
        JsonObject answer = new JsonObject();
        answer.add("people", people);
        return StubServer.Response.json(answer.toString());
    }

    /** cmd 31 registers (once per Wi-Fi account), cmd 22 sets a medal. */
    static synchronized StubServer.Response weblogic(StubServer.Request r) {
        JsonObject json = JsonParser.parseString(r.param("json")).getAsJsonObject();
        JsonObject answer = new JsonObject();
        if ("31".equals(r.param("cmd"))) {
            String wifiUuid = string(json, "wifiuuid");
            Account account = byWifiUuid().get(wifiUuid);
            if (account == null && !wifiUuid.isEmpty() && !string(json, "wifitoken").isEmpty()) {
                account = new Account(FIRST_IMID + accounts().size(), 100000 + (int) (Math.random() * 900000000));
                byWifiUuid().put(wifiUuid, account);
                accounts().put(String.valueOf(account.imid), account);
            }
            if (account != null) {
                account.registers++;
            }
            answer.addProperty("imid", account == null ? 0 : account.imid);
            answer.addProperty("token", account == null ? 0 : account.token);
        } else if ("22".equals(r.param("cmd"))) {
            Account account = account(json.get("userid").getAsInt());
            if (account != null) {
                account.medals |= json.get("emedalmask").getAsInt();
            }
            answer.addProperty("code", account == null ? 1 : 0);
        } else {
            answer.addProperty("code", 1);
        }
        return StubServer.Response.json(answer.toString());
    }

    static String string(JsonObject json, String key) {
        return json.has(key) && !json.get(key).isJsonNull() ? json.get(key).getAsString() : "";
    }

    /** The account whose uid and masked token the request carries, or null. */
    static Account signedIn(StubServer.Request r) {
        try {
            Account account = account(Integer.parseInt(r.param("uid")));
            String token = r.param("token");
            if (account != null && token != null
                    && new BigInteger(token).xor(TOKEN_MASK).intValue() == account.token) {
                return account;
            }
        } catch (NumberFormatException e) {
            return null;
        }
        return null;
    }

    static StubServer.Response code(int code) {
        return StubServer.Response.json("{\"code\":" + code + "}");
    }

    /** Code 0 saved; 1 not signed in; 2 empty nick. */
    static synchronized StubServer.Response setUserNick(StubServer.Request r) {
        Account account = signedIn(r);
        String nick = r.param("nick");
        if (account == null) {
            return code(1);
        }
        if (nick == null || nick.trim().isEmpty()) {
            return code(2);
        }
        account.nick = nick;
        return code(0);
    }

    /** Links the live account named in the JSON body ({duduid, dudutoken}) to the Wi-Fi account. */
    static synchronized StubServer.Response uploadDuduInfo(StubServer.Request r) {
        JsonObject body = JsonParser.parseString(r.bodyText()).getAsJsonObject();
        Account account = body.has("duduid") ? account(body.get("duduid").getAsInt()) : null;
        if (account == null || !body.has("dudutoken") || body.get("dudutoken").getAsInt() != account.token) {
            return code(1);
        }
        account.infoUploaded = true;
        JsonObject info = new JsonObject();
        info.addProperty("duduid", account.imid);
        info.addProperty("dudutoken", account.token);
        JsonObject answer = new JsonObject();
        answer.addProperty("code", 0);
        answer.add("user_info", info);
        return StubServer.Response.json(answer.toString());
    }

    /**
     * Nick and wealth: level 0, no star, no coins spent (gifts are spent through the room's web page,
     * not this server), and the next level at the threshold in wealth_levels.txt.
     */
    static synchronized StubServer.Response userInfo(StubServer.Request r) throws IOException {
        Account account = signedIn(r);
        if (account == null) {
            return code(1);
        }
        JsonObject data = new JsonObject();
        data.addProperty("nick", account.nick);
        data.addProperty("gender", 0);
        data.addProperty("wealthlevel", 0);
        data.addProperty("wealthstar", 0);
        data.addProperty("dwConsumeCoin", 0);
        data.addProperty("dwNextLevelConsumeCoin", Integer.parseInt(StubServer.lines("live/wealth_levels.txt").get(0)));
        JsonObject answer = new JsonObject();
        answer.addProperty("code", 0);
        answer.add("data", data);
        return StubServer.Response.json(answer.toString());
    }

    /** The followed singers; a singer off air has channelId "0". With none, data is "" (no list). */
    static synchronized StubServer.Response followList(StubServer.Request r) throws IOException {
        Account account = null;
        try {
            account = account(Integer.parseInt(r.param("uid")));
        } catch (NumberFormatException e) {
            account = null;
        }
        if (account == null) {
            return code(1);
        }
        Map<Integer, Singer> singers = singers();
        JsonArray data = new JsonArray();
        for (int id : account.follows) {
            Singer singer = singers.get(id);
            JsonObject entry = new JsonObject();
            entry.addProperty("channelId", singer.live ? singer.roomId : "0");
            entry.addProperty("roomId", singer.roomId);
            entry.addProperty("webView", chatUrl(singer));
            entry.addProperty("singerId", singer.id);
            entry.addProperty("face", face(singer));
            entry.addProperty("singerNick", singer.nick);
            entry.addProperty("level", singer.level);
            data.add(entry);
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("code", 0);
        if (data.size() > 0) {
            answer.add("data", data);
        } else {
            answer.addProperty("data", "");
        }
        return StubServer.Response.json(answer.toString());
    }

    /** isFollow "1" follows, "0" unfollows. Code 0 done; 1 not signed in; 2 no such singer. */
    static synchronized StubServer.Response followSinger(StubServer.Request r) throws IOException {
        Account account = signedIn(r);
        if (account == null) {
            return code(1);
        }
        int singerId;
        try {
            singerId = Integer.parseInt(r.param("singerId"));
        } catch (NumberFormatException e) {
            return code(2);
        }
        if (!singers().containsKey(singerId)) {
            return code(2);
        }
        if ("1".equals(r.param("isFollow"))) {
            account.follows.add(singerId);
        } else {
            account.follows.remove(singerId);
        }
        return code(0);
    }

    /** jniLibs.zip: the plugin units at its root, from stubs/server/data/live/plugin and the built ResApk. */
    static byte[] pluginZip() throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            for (String unit : PLUGIN_UNITS) {
                zip.putNextEntry(new ZipEntry(unit));
                zip.write("ResApk.apk".equals(unit) ? Files.readAllBytes(RES_APK.toPath()) : StubServer.data("live/plugin/" + unit));
                zip.closeEntry();
            }
        }
        return bytes.toByteArray();
    }
}
