/*
 * Holds the endpoints, request keys, message command names and file names shared by the live-room
 * client. It also has helpers that build JSON request bodies, XOR-mask a numeric token, and track
 * which downloadable units are still absent on disk. getUnitsMap maps each unit file name to a
 * private app directory, and getDuduUnits caches that map in a static field. getPendingUnits
 * copies the cache, drops units whose file already exists, then calls relyUnits, so a missing
 * emoticon or gift config also forces ResApk.apk to be fetched again. The unit helpers get the
 * application context from WiFiApp.getAppContext().
 */
package com.evtatra.dudu.common;

import android.content.Context;

import com.evtatra.dudu.utils.DuduImageLoader;
import com.evtatra.universal.app.WiFiApp;
import com.evtatra.universal.utils.FileUtil;

import java.io.File;
import java.math.BigInteger;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class DuduConstant {
    public static final String AVATARS_URL = "http://live-api.example/live_activity/wifilive/api/wifi.php";
    public static final String Register_URL = "http://media.example:9999/weblogic";
    /**
     * Ends with the json query parameter left open, so a JSON string is appended to complete the
     * request.
     */
    public static final String Request_Coins_URL = "http://203.0.113.10:8080/dudu.php?cmd=134&json=";

    //直播间信息
    public static final String LIVE_VIDEO_ROOM_URL= "http://portal.example/room/video/GetVideoServer";
    public static final String LIVE_VIDEO_DEFAULT_URL= "rtmp://203.0.113.20/live/3830989?userId=3023658942&roomId=3830989";
    public static final String LIVE_CHAT_DEFAULT_URL= "http://show.example/frontend/wifiroom/index/888";
    /**
     * A path prefix; the chat page segment goes directly after it with no separator added.
     */
    public static final String CHAT_URL_PREFIX  = "http://show.example/frontend/phone/index/";
    //绑定
    public static final String DUDU_USER_INFO = "http://portal.example/mobile/wifi/getuserInfo";
    /**
     * Ends with a slash, so an image path can be appended directly.
     */
    public static final String DUDU_USER_ICON = "http://img.example/userheadimg/";
    public static final String DUDU_SET_USER_NICK_URL = "http://portal.example/mobile/wifi/setUserNick";
    //充值
    public static final String PayExchange_URL = "http://portal.example/exchange";
    /**
     * Ends with uid= so a user id is appended to complete the query.
     */
    public static final String PayRecord_URL = "http://portal.example/frontend/pay/record?uid=";
    public static final int DUDU_CHAT_WORD_LIMIT = 40;
    public static final String REQUEST_FOLLOW_URL = "http://portal.example/frontend/index/wifiFollowList";
    //关注主播
    public static final String DUDU_FOLLOW_SINGER = "http://portal.example/mobile/wifi/followSinger";

    /**
     * getRegisterParams and getDuduMedalParams take their JSON keys from here.
     */
    public class PARAMS {
        public static final String KEY_WIFI_UUID   = "wifiuuid";
        public static final String KEY_WIFI_TOKEN  = "wifitoken";
        public static final String KEY_WIFI_ACCID  = "wifiaccid";
        public static final String KEY_WIFI_TYPE   = "wifitype";
        public static final String VALUE_WIFI      = "wifi";
        public static final String KEY_WIFI_IP     = "ip";
        public static final String KEY_CMD         = "cmd";
        public static final String KEY_JSON        = "json";
        public static final String KEY_TOKEN       = "token";
        public static final String KEY_SINGERID    = "singerId";
        public static final String KEY_USER_ID     = "userid";
        public static final String KEY_NICK        = "nick";
        public static final String KEY_INFO        = "info";
        public static final String KEY_UID         = "uid";
        public static final String KEY_DUDU_MEDAL  = "emedalmask";
        public static final String KEY_ROOMID      = "roomid";
        public static final String KEY_FROM        = "from";
        public static final String KEY_TYPE        = "type";
        public static final String KEY_ISFOLLOW    = "isFollow";
    }
    //消息类型
    public static class DuDu_CMD{
        /**
         * Outgoing commands carry the MsgToPhone. prefix with ToS_, while the received
         * notifications below use the bare ToP_ form.
         */
        public static final String TO_SERVER_PUBLIC_CHAT = "MsgToPhone.ToS_public_chat";
        public static final String TO_SERVER_SEND_GIFT = "MsgToPhone.ToS_send_gift";
        public static final String TO_SERVER_QUERY_COIN = "MsgToPhone.ToS_queryCoin";
        public static final String TO_SERVER_SEND_FLOWER = "MsgToPhone.ToS_sendFlower";
        public static final String TO_SERVER_FOLLOW_SINGER = "MsgToPhone.ToS_follow_singer";
        // 发送广播
        public static final String CHANNEL_BROADCAST = "ToP_broadcast";
        /**
         * 收到了公聊信息
         */
        // 表情   示例： [dudu_emoji_1]
        public static final String PUBLIC_CHAT = "ToP_public_chat";
        public static final String LOGIN_STATUS = "ToP_loginStatus";
        public static final String FLOWER_INFO = "ToP_flowerInfo";
        public static final String FOLLOW_USER = "ToP_followUser";
        // 当前音乐演唱者信息
        public static final String CURPERFORMERINFO = "ToP_curPerformerInfo";
        //自己进入房间信息
        public static final String ENTER_ROOM_SELF = "ToP_enterRoomSelf";
        //当前余额
        public static final String USER_COIN = "ToP_userCoin";
        //用户进入房间信息
        public static final String USER_ENTER_ROOM = "ToP_userEnterRoom";
        //礼物返回信息
        public static final String RETURN_SEND_GIFT = "ToP_returnSendGift";
        //主播收到礼物信息
        public static final String SINGER_RECEIVE_GIFT = "ToP_singerReceiveGift";
        //周榜
        public static final String TOP_RICK_RANK_WEEK = "ToP_RickRankWeek";
        //日榜
        public static final String TOP_RICK_RANK_DAILY = "ToP_RickRankDaily";
        public static final String NOTIFY_SELF_USER_INFO = "ToP_NotifySelfUserInfo";
        //刷新主播离线
        public static final String SINGER_OFFLINE = "ToP_singerOffline";
        //刷新主播上线
        public static final String SINGER_ONLINE = "ToP_singerOnline";
        //赠送大花
        public static final String NOTIFY_PRESENT_FLOWER = "ToP_NotifyPresentFlower";
        public static final String UPDATE_WEALTH_STAR = "ToP_NotifyUpdateWealthStar";
    }

    /**
     * ToP_broadcast 的 type 字段取值
     */
    public static class DUDU_BROADCAST_TYPE{
        //户等级更新
        public static final String UPDATE_WEALTH_LEVEL = "UpdateWealthLevel";
        //档次礼物信息广播
        public static final String PRESENT_ITEM = "PresentItem";
        //排行改变广播
        public static final String RANK_CHANGE = "rankChange";
        //超神广播
        public static final String UPGRADE = "upgrade";
        //大咖广播
        public static final String GIFT = "gift";
        //用户升级广播
        public static final String WEALTHLEVEL = "wealth";
    }


    /**
     * Builds one flat JSON object as a string: uuid, token and ip as given, appVersion under the
     * wifiaccid key, and the fixed wifitype 17. With org.json, a null uuid, token or ip removes
     * that key instead of storing null. If a put throws, the stack trace is printed and the object
     * built so far is returned.
     */
    public static String getRegisterParams(String wifiUuid, int appVersion, String userIp, String token) {
        JSONObject jo = new JSONObject();
        try {
            jo.put(PARAMS.KEY_WIFI_UUID, wifiUuid);
            jo.put(PARAMS.KEY_WIFI_TOKEN, token);
            jo.put(PARAMS.KEY_WIFI_ACCID, appVersion);
            jo.put(PARAMS.KEY_WIFI_TYPE, 17);
            jo.put(PARAMS.KEY_WIFI_IP, userIp);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jo.toString();
    }
    //勋章信息
    private static final int DUDU_MEDAL = 0x08000000;
    /**
     * Builds {"userid": uid, "emedalmask": DUDU_MEDAL}; both keys are non-null constants and both
     * values are ints, so the puts do not throw and the catch is never reached.
     */
    public static String getDuduMedalParams(int uid){
        JSONObject jo = new JSONObject();
        try{
            jo.put(PARAMS.KEY_USER_ID,uid);
            jo.put(PARAMS.KEY_DUDU_MEDAL,DUDU_MEDAL);
        }catch (JSONException e){
            e.printStackTrace();
        }
        return jo.toString();
    }

    /**
     * Parsed as a decimal BigInteger; only its use as an XOR mask matters here.
     */
    private static final String TOKEN_MASK = "2337884819";
    /**
     * The token must be a decimal integer string, or the BigInteger constructor throws. XOR with a
     * fixed mask is its own inverse, so passing the result back through encodeToken returns the
     * original number. The result is the decimal form, which can differ in digit count from the
     * input.
     */
    public static String encodeToken(String token) {

        BigInteger src = new BigInteger(token);
        BigInteger mask = new BigInteger(TOKEN_MASK);
        BigInteger result = mask.xor(src);
        return result.toString();
    }

    public static final String DOWNLOAD_URL = "http://app.example/jniLibs";

    /**
     * File names of the downloadable units; every one except JNILIBS is a key in the map built by
     * getUnitsMap.
     */
    public class FILES {
        public static final String IJKSDL = "libijksdl.so";
        public static final String IJKFFMPEG   = "libijkffmpeg.so";
        public static final String JNILIBS = "jniLibs.zip";
        public static final String RESAPK = "ResApk.apk";
        public static final String EMOTICON_CONFIG = "emoticon_config.txt";
        public static final String GIFT_CONFIG = "gift_config.txt";
    }

    /**
     * Names passed to Context.getDir, which Android places under an app_ prefix inside the app's
     * private data directory.
     */
    public class FOLDERS {
        public static final String LIBS = "libs";
        public static final String DEX = "dex";
    }

    public class TABLES {

        /**
         * Column names for the history table.
         */
        public class DUDU_HISTORY {
            public static final String NICK = "nick";
            public static final String ROOMID = "roomid";
            public static final String SINGERID = "singerid";
            public static final String TIME = "time";
            public static final String LEVEL = "level";
        }
    }

    /**
     * Lazily filled cache from unit file name to directory. getDuduUnits and getPendingUnits share
     * it, and once it is set nothing in this class rebuilds it.
     */
    private static Map<String, String> mDuduUnits = null;

    /**
     * Returns the units whose file is not yet on disk, as file name to target directory. It never
     * changes the cache itself.
     */
    public static Map<String, String> getPendingUnits() {
        if (mDuduUnits == null) {
            mDuduUnits = getUnitsMap();
        }
        // Works on a copy so that removing found units leaves the shared cache complete for later
        // calls.
        Map<String, String> pendingMap = new HashMap<String, String>();
        pendingMap.clear();
        pendingMap.putAll(mDuduUnits);

        Iterator<String> iterator = pendingMap.keySet().iterator();
        while (iterator.hasNext()) {
            String unit = iterator.next();
            // The path checked is directory, separator, then file name, for example
            // <filesDir>/gift_config.txt.
            if (FileUtil.fileExist(pendingMap.get(unit) + File.separator + unit)) {
                iterator.remove();
                pendingMap.remove(unit);
            }
        }
        // 当需要下载表情配置和礼物配置的时候，将ResApk删除，作为后续逻辑的标记。
        relyUnits(pendingMap);

        // What remains is every unit whose file was not found, plus ResApk.apk if relyUnits added
        // it. An empty map means nothing needs downloading.
        return pendingMap;
    }

    /**
     * Returns the cached map itself, not a copy, so a caller that changes it also changes what
     * later getPendingUnits calls start from.
     */
    public static Map<String, String> getDuduUnits() {
        if (mDuduUnits == null) {
            mDuduUnits = getUnitsMap();
        }
        return mDuduUnits;
    }

    /**
     * Builds a new map on every call, with five entries: the two native libraries under the libs
     * directory, ResApk.apk under the dex directory, and the two config files under the app files
     * directory.
     */
    public static Map<String, String> getUnitsMap() {
        Map<String, String> unitsMap = new HashMap<String, String>();
        Context context = WiFiApp.getAppContext();
        // /data/data/com.evtatra.dudu/app_libs/
        File libsDir = context.getDir(FOLDERS.LIBS, Context.MODE_PRIVATE);
        // getDir normally creates the directory already; this check makes sure it exists before
        // its path is recorded.
        if (!libsDir.exists()) {
            libsDir.mkdirs();
        }
        unitsMap.put(FILES.IJKSDL, libsDir.getAbsolutePath());
        unitsMap.put(FILES.IJKFFMPEG, libsDir.getAbsolutePath());
        File dexDir = context.getDir(FOLDERS.DEX, Context.MODE_PRIVATE);
        if (!dexDir.exists()) {
            dexDir.mkdirs();
        }
        unitsMap.put(FILES.RESAPK, dexDir.getAbsolutePath());
        File filesDir = context.getFilesDir();
        unitsMap.put(DuduConstant.FILES.EMOTICON_CONFIG, filesDir.getAbsolutePath());
        unitsMap.put(DuduConstant.FILES.GIFT_CONFIG, filesDir.getAbsolutePath());
        return unitsMap;
    }

    /**
     * Changes the given map in place. If either config file is pending, ResApk.apk is marked
     * pending as well, and any existing copy in the dex directory is deleted.
     * DuduImageLoader.release runs only when a file was there to delete. Example: pending
     * {gift_config.txt} with ResApk.apk on disk becomes {gift_config.txt, ResApk.apk}, and the apk
     * file is removed.
     */
    public static void relyUnits(Map<String, String> pendingMap) {
        Context context = WiFiApp.getAppContext();
        // A config counts as pending only when it maps to a non-null directory, which getUnitsMap
        // always supplies.
        if (pendingMap.get(DuduConstant.FILES.GIFT_CONFIG) != null
                || pendingMap.get(DuduConstant.FILES.EMOTICON_CONFIG) != null) {
            File dexDir = context.getDir(FOLDERS.DEX, Context.MODE_PRIVATE);
            pendingMap.put(FILES.RESAPK, dexDir.getAbsolutePath());
            File file = new File(dexDir, FILES.RESAPK);
            if(file.exists()) {
                file.delete();
                DuduImageLoader.release();
            }
        }
    }

    public static final String SINGER_LEVEL_PREFIX = "singer_level_";

    public static final String DUDU_GIFT_FILE_PREFIX = "dudu_gift_";

    public static final String WEALTH_LEVEL_PREFIX = "dudu_emoji_wealth_";
    public static final String WEALTH_LEVEL_PREFIX_GREY = "_grey";
}
