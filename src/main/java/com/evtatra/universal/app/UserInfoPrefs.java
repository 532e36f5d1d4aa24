/*
 * Keeps user account fields, Wi-Fi state and app settings as key/value pairs in a store named
 * "userinfo", opened with Context.MODE_PRIVATE through the read and write helpers of
 * PreferenceStore. Most methods pair one key with a getter or a setter. saveUserInfo and
 * clearUserInfo write several keys in one map-based write, and getUserInfo rebuilds a UserInfoBean
 * from the same keys. The key strings must therefore match exactly across the single-key accessors
 * and these three methods.
 */
package com.evtatra.universal.app;

import android.content.Context;
import android.text.TextUtils;

import com.evtatra.dudu.utils.DuduUserSP;
import com.evtatra.universal.bean.UserInfoBean;

import java.util.HashMap;
import java.util.Map;

public class UserInfoPrefs extends PreferenceStore {
    private static UserInfoPrefs instance;

    public static UserInfoPrefs getInstance() {
        // The instance is created on the first call from WiFiApp.getAppContext(), and later calls
        // return it. The public constructor still allows separate stores under other names.
        if (instance == null) {
            instance = new UserInfoPrefs(
                    WiFiApp.getAppContext(), "userinfo", Context.MODE_PRIVATE);
        }
        return instance;
    }

    public UserInfoPrefs(Context context, String name, int mode) {
        super(context, name, mode);
    }

    public String getConnectedWifi() {
        return readString("connected_wifi");
    }

    public void setConnectedWifi(String nameString) {
        write("connected_wifi", nameString);
    }

    public String getLuckDrawData() {
        return readString("luck_draw_data");
    }

    public void setWifiFirstConnectDate(String date) {
        write("wifi_first_connect_date", date);
    }

    public String getWifiFirstConnectDate() {
        return readString("wifi_first_connect_date");
    }

    public void setCmccAlarmDate(String date) {
        write("cmcc_alarm_date", date);
    }

    public  String getCmccAlarmDate() {
        return readString("cmcc_alarm_date");
    }

    public void setLuckDrawData(String data) {
        write("luck_draw_data", data);
    }

    public String getCheckDate() {
        return readString("check_date");
    }

    public void setCheckDate(String checkDate) {
        write("check_date", checkDate);
    }

    public int getWifiConnectCounter() {
        return readInt("wifi_connect_counter");
    }

    public void setWifiConnectCounter(int counter) {
        write("wifi_connect_counter", counter);
    }

    public void setLoginType(int type) {
        write("login_type", type);
    }

    public int getLoginType() {
        return readInt("login_type");
    }

    public String getUid() {
        return readString("uid");
    }

    public String getCid() {
        return readString("cid");
    }

    public void setUserName(String value) {
        write("user_name", value);
    }

    public String getUserName() {
        return readString("user_name");
    }

    public void setUserImageUrl(String value) {
        write("user_image_url", value);
    }

    public String getUserImageUrl() {
        return readString("user_image_url");
    }

    public void setAccPoints(int value) {
        write("acc_points", value);
    }

    public int getAccPoints() {
        return readInt("acc_points");
    }

    public void setSurplusTime(int value) {
        write("surplus_time", value);
    }

    public int getSurplusTime() {
        return readInt("surplus_time");
    }

    public void setUsedTime(int value) {
        write("used_time", value);
    }

    public int getUsedTime() {
        return readInt("used_time");
    }

    public long getLuckTime() {
        return readLong("luck_time");
    }

    public String getTelNumber() {
        return readString("tel_number");
    }

    public void setTelNumber(String number) {
        write("tel_number", number);
    }

    public int getUmengFeedback() {
        return readInt("umeng_feedback");
    }

    public void setUmengFeedback(int value) {
        write("umeng_feedback", value);
    }

    public String getSearchHistory() {
        return readString("search_history");
    }

    public void setSearchHistory(String value) {
        write("search_history", value);
    }

    public String getControlMaster() {
        return readString("control_master");
    }

    public void setControlMaster(String value) {
        write("control_master", value);
    }

    public String getNotControlMaster() {
        return readString("not_control_master");
    }

    public void setNotControlMaster(String value) {
        write("not_control_master", value);
    }

    /**
     * Nine bean fields go into one map that is handed to a single write call. A null bean produces
     * an empty map. Keys such as user_name and user_image_url are not touched here.
     */
    public void saveUserInfo(UserInfoBean userInfo) {
        Map<String, Object> data = new HashMap<String, Object>();
        if (userInfo != null) {
            data.put("acc_points", userInfo.getAcc_points());
            data.put("surplus_time", userInfo.getSurplus_time());
            data.put("used_time", userInfo.getUsed_time());
            data.put("luck_time", userInfo.getLuck_time());
            data.put("uid", userInfo.getUid());
            data.put("cid", userInfo.getCid());
            data.put("wifi_token", userInfo.getWifitoken());
            data.put("tel_number", userInfo.getTelNumber());
            data.put("wifi_int_id", userInfo.getWifiintuid());
        }
        write(data);
    }

    /**
     * uid is the presence check. A null or empty uid returns null instead of a bean; for example,
     * clearUserInfo stores "" under uid. tel_number is written by saveUserInfo but not copied
     * here, so callers read it with getTelNumber.
     */
    public UserInfoBean getUserInfo() {
        String uid = getUid();
        UserInfoBean info = null;
        if (!TextUtils.isEmpty(uid)) {
            info = new UserInfoBean();
            info.setUid(uid);
            info.setCid(getCid());
            info.setAcc_points(getAccPoints());
            info.setSurplus_time(getSurplusTime());
            info.setUsed_time(getUsedTime());
            info.setLuck_time(getLuckTime());
            info.setWifitoken(getWifiToken());
            info.setWifiintuid(getWifiIntId());
        }
        return info;
    }

    /**
     * The account keys are overwritten with zero or empty values rather than removed. Each value's
     * type matches its reader: 0L for luck_time, which getLuckTime reads with readLong, and int 0
     * for keys read with readInt. tel_number and the settings keys keep their values.
     */
    public void clearUserInfo() {
        Map<String, Object> data = new HashMap<String, Object>();
        data.put("acc_points", 0);
        data.put("surplus_time", 0);
        data.put("used_time", 0);
        data.put("luck_time", 0L);
        data.put("uid", "");
        data.put("cid", "");
        data.put("user_image_url", "");
        data.put("user_name", "");
        data.put("wifi_token", "");
        data.put("wifi_int_id",0);
        // The DuduUserSP upload flag is reset before the batch write.
        DuduUserSP.getInstance().setUploadDudu(false);

        write(data);
    }

    public void setWifiJeid(String value) {
        write("wifi_jeid", value);
    }

    public String getWifiJeid() {
        return readString("wifi_jeid");
    }

    public void setWifiUid(String value) {
        write("wifi_uid", value);
    }

    public String getWifiUid() {
        return readString("wifi_uid");
    }

    public void setShareWifi(boolean value) {
        write("share_wifi", value);
    }

    /**
     * The argument is passed to readBoolean together with the key. getAppWeluse uses the
     * one-argument form instead.
     */
    public boolean getShareWifi(boolean value) {
        return readBoolean("share_wifi", value);
    }

    public void setFindUrl(String value) {
        write("find_url", value);
    }

    public String getFindUrl() {
        return readString("find_url");
    }

    public void setSearchUrl(String value) {
        write("search_url", value);
    }

    public void setAppWeluse(boolean value) {
        write("app_weluse", value);
    }

    public boolean getAppWeluse() {
        return readBoolean("app_weluse");
    }

    /**
     * Within this class, wifi_int_id and wifi_token are written only by saveUserInfo and
     * clearUserInfo.
     */
    public int getWifiIntId() {
        return readInt("wifi_int_id");
    }

    public String getWifiToken() {
        return readString("wifi_token");
    }

    public void setStatusBoundPhone(boolean value) {
        write("status_bound_phone",value);
    }

    public boolean getStatusBoundPhone() {
        return readBoolean("status_bound_phone");
    }

}
