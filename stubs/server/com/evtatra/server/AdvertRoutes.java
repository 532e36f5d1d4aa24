package com.evtatra.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * The advert stand-in: the advert list (POST advert.example/adverts/config with the app's
 * channel/ver/uid headers and a {"width","height"} body), the advert images, detail pages and
 * the advertised APKs, all from the files under stubs/server/data/advert. The list is computed per
 * request: the adverts of the caller's channel, their time windows counted from now, and each
 * image in the variant that fits the screen width; retired adverts are listed for deletion.
 */
public final class AdvertRoutes {

    static final String HOST = "advert.example";
    private static final File DIR = new File("stubs/server/data/advert");
    /** The advert images, variants named "<name>_<width>.png". */
    private static final File[] IMAGES = list("img");
    private static final long HOUR = 3600000L;

    /** While set, APK downloads wait for it before answering (a test holds a transfer with it). */
    private static volatile CountDownLatch apkGate;

    private AdvertRoutes() {
    }

    static void install(StubServer s) {
        s.route(HOST + "/adverts/config", AdvertRoutes::config);
        for (File image : IMAGES) {
            s.route(HOST + "/img/" + image.getName(), request -> new StubServer.Response(200, "image/png",
                    StubServer.data("advert/img/" + image.getName())));
        }
        for (File file : list("apk")) {
            s.route(HOST + "/apk/" + file.getName(),
                    request -> apk(request, StubServer.data("advert/apk/" + file.getName())));
        }
        s.route(HOST + "/page", AdvertRoutes::page);
    }

    /** While held, APK downloads wait (up to 10 s) before answering; letting go releases them. */
    public static synchronized void holdApkDownloads(boolean hold) {
        if (apkGate != null) {
            apkGate.countDown();
        }
        apkGate = hold ? new CountDownLatch(1) : null;
    }

    private static StubServer.Response config(StubServer.Request request) throws IOException {
        JsonObject screen;
        try {
            screen = JsonParser.parseString(request.bodyText()).getAsJsonObject();
        } catch (RuntimeException e) {
            return StubServer.Response.json("{\"code\":1,\"text\":\"bad body\"}");
        }
        if (!screen.has("width")) {
            return StubServer.Response.json("{\"code\":1,\"text\":\"missing width\"}");
        }
        int width = screen.get("width").getAsInt();
        String channel = request.headers.get("channel");
        long now = System.currentTimeMillis();
        JsonArray current = new JsonArray();
        JsonArray deleted = new JsonArray();
        for (JsonElement e : adverts()) {
            JsonObject def = e.getAsJsonObject();
            int id = def.get("adId").getAsInt();
            if (def.has("retired")) {
                deleted.add(id);
                continue;
            }
            if (def.has("channels") && !def.getAsJsonArray("channels").contains(new JsonPrimitive(String.valueOf(channel)))) {
                continue;
            }
            JsonObject ad = new JsonObject();
            ad.addProperty("adId", id);
            ad.addProperty("adType", def.get("adType").getAsInt());
            ad.addProperty("imgUrl", imageUrl(def.get("image").getAsString(), width));
            long begin = now + def.get("startHours").getAsLong() * HOUR;
            ad.addProperty("beginTime", begin);
            ad.addProperty("endTime", begin + def.get("hours").getAsLong() * HOUR);
            ad.addProperty("showTimes", def.get("showTimes").getAsInt());
            ad.addProperty("limitTimes", 0);
            if (def.has("detail")) {
                ad.addProperty("detailUrl", "http://" + HOST + "/page?id=" + id);
            }
            if (def.has("apk")) {
                ad.addProperty("apkUrl", "http://" + HOST + "/apk/" + def.get("apk").getAsString());
                ad.addProperty("apkName", def.get("apkName").getAsString());
                ad.addProperty("packageName", def.get("packageName").getAsString());
                ad.addProperty("iconUrl", imageUrl(def.get("icon").getAsString(), width));
            }
            current.add(ad);
        }
        JsonObject configs = new JsonObject();
        configs.add("delAdIds", deleted);
        configs.add("curConfigs", current);
        JsonObject answer = new JsonObject();
        answer.addProperty("code", 0);
        answer.addProperty("text", "ok");
        answer.add("configs", configs);
        return StubServer.Response.json(answer.toString());
    }

    /** The smallest variant "<name>_<width>.png" at least as wide as the screen, else the widest. */
    private static String imageUrl(String name, int screenWidth) {
        String best = null;
        int bestWidth = 0;
        for (File image : IMAGES) {
            String file = image.getName();
            if (!file.startsWith(name + "_")) {
                continue;
            }
            int w = Integer.parseInt(file.substring(name.length() + 1, file.length() - 4));
            boolean fits = w >= screenWidth;
            boolean bestFits = bestWidth >= screenWidth;
            if (best == null || (fits && (!bestFits || w < bestWidth)) || (!fits && !bestFits && w > bestWidth)) {
                best = file;
                bestWidth = w;
            }
        }
        return "http://" + HOST + "/img/" + best;
    }

    /** The whole file, or from the first byte a "Range: bytes=N-" header asks for (206). */
    private static StubServer.Response apk(StubServer.Request request, byte[] bytes) throws IOException {
        CountDownLatch gate = apkGate;
        if (gate != null) {
            try {
                gate.await(10, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                throw new IOException(e);
            }
        }
        String range = request.headers.get("range");
        // Only the first byte of the Range header is read. For "bytes=100-199" the end is dropped,
        // so bytes 100 to the file's end come back with a matching Content-Range, where HTTP
        // servers that honour ranges send only bytes 100 to 199. A suffix form such as
        // "bytes=-500" does not match the pattern, so the string stays as it is and parseInt
        // throws NumberFormatException instead of giving the last 500 bytes.
        int from = range == null ? 0 : Integer.parseInt(range.replaceAll("bytes=(\\d+)-.*", "$1"));
        if (from >= bytes.length && from > 0) {
            return StubServer.Response.text(416, "range not satisfiable");
        }
        StubServer.Response response = new StubServer.Response(from == 0 ? 200 : 206,
                "application/vnd.android.package-archive", Arrays.copyOfRange(bytes, from, bytes.length));
        return from == 0 ? response
                : response.header("Content-Range", "bytes " + from + "-" + (bytes.length - 1) + "/" + bytes.length);
    }

    private static StubServer.Response page(StubServer.Request request) throws IOException {
        for (JsonElement e : adverts()) {
            JsonObject def = e.getAsJsonObject();
            if (def.has("title") && def.get("adId").getAsString().equals(request.param("id"))) {
                String title = def.get("title").getAsString();
                return new StubServer.Response(200, "text/html; charset=utf-8",
                        ("<html><head><title>" + title + "</title></head><body><h1>" + title
                                + "</h1></body></html>").getBytes(StandardCharsets.UTF_8));
            }
        }
        return StubServer.Response.text(404, "no advert " + request.param("id"));
    }

    private static JsonArray adverts() throws IOException {
        return new Gson().fromJson(new String(StubServer.data("advert/adverts.json"), StandardCharsets.UTF_8),
                JsonArray.class);
    }

    private static File[] list(String sub) {
        File[] files = new File(DIR, sub).listFiles();
        return files == null ? new File[0] : files;
    }
}
