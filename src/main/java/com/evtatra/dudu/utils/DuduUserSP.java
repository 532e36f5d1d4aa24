/*
 * Key-value store over PreferenceStore for account data and display settings, kept in the private
 * preferences file "dudu_info" through one shared instance built with the application context.
 * Each field has a key constant plus a setter and getter that call write and readInt, readString
 * or readBoolean. setDuduInfo and setPersonalData write several keys in one map. The matching
 * getters rebuild the beans from the separately stored values.
 */
package com.evtatra.dudu.utils;

import android.content.Context;

import com.evtatra.dudu.bean.DuduInfoBean;
import com.evtatra.dudu.bean.DuduUserInfoBean;
import com.evtatra.universal.app.WiFiApp;
import com.evtatra.universal.app.PreferenceStore;

import java.util.HashMap;
import java.util.Map;

public class DuduUserSP extends PreferenceStore {
    private static DuduUserSP mUserSP;

    /**
     * Created lazily on the first call; every later call returns the same instance.
     */
    public static DuduUserSP getInstance() {
        if (mUserSP == null) {
            mUserSP = new DuduUserSP(WiFiApp.getAppContext(), DUDU_USERINFO_FILENAME, Context.MODE_PRIVATE);
        }
        return mUserSP;
    }

    public DuduUserSP(Context context, String name, int mode) {
        super(context, name, mode);
    }

    private static final String DUDU_USERINFO_FILENAME = "dudu_info";
    /**
     * Shared by setUid/getUid, setToken/getToken, the DuduInfoBean methods and clearDuduUserInfo,
     * so changing a key here changes all of them.
     */
    private static final String UID = "uid";
    private static final String TOKEN = "token";

    /**
     * 设置嘟嘟用户昵称
     */
    private static final String DUDU_USER_NICK = "dudu_user_nick";
    public void setDuduUserNick(String nick) {
        write(DUDU_USER_NICK, nick);
    }
    public String getDuduUserNick() {
        return readString(DUDU_USER_NICK);
    }

    /**
     * 嘟嘟关注数量
     */
    private static final String FOLLOW_NUM = "follow_num";
    public void setFollowNum(int num) {
        write(FOLLOW_NUM, num);
    }
    public int getFollowNum() {
        return readInt(FOLLOW_NUM);
    }

    private static final String FLOWER_DAY = "flower_day";
    public void setFlowerDay(String day) {
        write(FLOWER_DAY, day);
    }
    public String getFlowerDay() {
        return readString(FLOWER_DAY);
    }

    private static final String FLOWER_NUMBER = "flower_number";
    public void setFlowerNumber(int flower) {
        write(FLOWER_NUMBER, flower);
    }
    public int getFlowerNumber() {
        return readInt(FLOWER_NUMBER);
    }
    public void setUid(int uid) {
        write(UID, uid);
    }
    public int getUid() {
        return readInt(UID);
    }

    /**
     * The token is stored and read as an int, and clearDuduUserInfo writes 0 to it.
     */
    public void setToken(int token) {
        write(TOKEN, token);
    }
    public int getToken() {
        return readInt(TOKEN);
    }

    private static final String REGISTER_URL = "register_url";
    /**
     * The three values go in a single write call. A null bean passes an empty map to write.
     */
    public void setDuduInfo(DuduInfoBean duduInfo) {
        Map<String, Object> values = new HashMap<>();
        if (duduInfo != null) {
            values.put(UID, duduInfo.getDuduid());
            values.put(TOKEN, duduInfo.getDudutoken());
            values.put(REGISTER_URL, duduInfo.getDuduregurl());
        }
        write(values);
    }
    /**
     * Always returns a new bean filled from the stored values, including the zero and empty values
     * that clearDuduUserInfo leaves.
     */
    public DuduInfoBean getDuduInfo() {
        DuduInfoBean info = new DuduInfoBean();
        info.setDuduid(getUid());
        info.setDudutoken(getToken());
        info.setDuduregurl(getDuduRegisterUrl());
        return info;
    }

    /**
     * Writes 0, false or an empty string to eleven keys in one call: uid, token, coins, the upload
     * flag, the register URL and the six personal fields. It leaves the follow number, the flower
     * day and number, and the show, channel, shortcut, free-gift and enter keys untouched.
     */
    public void clearDuduUserInfo() {//清除用户信息数据
        Map<String, Object> values = new HashMap<>();
        values.put(UID, 0);
        values.put(TOKEN, 0);
        values.put(DUDU_COINS, 0);
        values.put(IS_UPLOAD_DUDU_INFO, false);
        values.put(REGISTER_URL, "");
        values.put(DUDU_USER_NICK, "");
        values.put(DUDU_USER_GENDER, 0);
        values.put(DUDU_USER_WEALTH, 0);
        values.put(DUDU_USER_CONSUME_COIN, 0);
        values.put(DUDU_USER_NEXT_LEVEL, 0);
        values.put(DUDU_USER_STAR, 0);
        write(values);
    }

    private static final String DUDU_USER_GENDER = "dudu_user_gender";
    private static final String DUDU_USER_WEALTH = "dudu_user_wealth";
    private static final String DUDU_USER_STAR = "dudu_user_star";
    private static final String DUDU_USER_CONSUME_COIN = "dudu_user_consume_coin";
    private static final String DUDU_USER_NEXT_LEVEL = "dudu_user_next_level";
    /**
     * Writes the six personal fields in one call. A null entity passes an empty map to write.
     */
    public void setPersonalData(DuduUserInfoBean.DataEntity personalData) {
        Map<String, Object> values = new HashMap<>();
        if (personalData != null) {
            values.put(DUDU_USER_NICK, personalData.getNick());
            values.put(DUDU_USER_GENDER, personalData.getGender());
            values.put(DUDU_USER_WEALTH, personalData.getWealthlevel());
            values.put(DUDU_USER_CONSUME_COIN, personalData.getDwConsumeCoin());
            values.put(DUDU_USER_NEXT_LEVEL, personalData.getDwNextLevelConsumeCoin());
            values.put(DUDU_USER_STAR, personalData.getWealthstar());
        }
        write(values);
    }
    /**
     * The field mapping mirrors setPersonalData: wealthlevel comes from DUDU_USER_WEALTH,
     * wealthstar from DUDU_USER_STAR, and the two dw coin fields from the consume and next-level
     * keys.
     */
    public DuduUserInfoBean.DataEntity getPersonalData() {
        DuduUserInfoBean.DataEntity personalData = new DuduUserInfoBean.DataEntity();
        personalData.setNick(getDuduUserNick());
        personalData.setGender(getUserGender());
        personalData.setWealthlevel(getUserWealth());
        personalData.setWealthstar(getUserStar());
        personalData.setDwConsumeCoin(getUserConsumeCoin());
        personalData.setDwNextLevelConsumeCoin(getUserNextLevel());
        return personalData;
    }
    public int getUserGender() {
        return readInt(DUDU_USER_GENDER);
    }
    public int getUserWealth() {
        return readInt(DUDU_USER_WEALTH);
    }
    public int getUserStar() {
        return readInt(DUDU_USER_STAR);
    }
    public int getUserConsumeCoin() {
        return readInt(DUDU_USER_CONSUME_COIN);
    }
    public int getUserNextLevel() {
        return readInt(DUDU_USER_NEXT_LEVEL);
    }

    private static final String DUDU_COINS = "dudu_coins";
    public void setDuduCoins(int coins) {
        write(DUDU_COINS, coins);
    }
    public int getDuduCoins() {
        return readInt(DUDU_COINS);
    }

    /**
     * clearDuduUserInfo resets this to false along with the uid and token.
     */
    private static final String IS_UPLOAD_DUDU_INFO = "is_upload_dudu_info";
    public void setUploadDudu(boolean upload) {
        write(IS_UPLOAD_DUDU_INFO, upload);
    }
    public boolean isUploadDudu() {
        return readBoolean(IS_UPLOAD_DUDU_INFO);
    }

    private static final String DUDU_SHOW = "dudu_show";
    public void setDuduShow(boolean show) {
        write(DUDU_SHOW, show);
    }
    public boolean getDuduShow() {
        return readBoolean(DUDU_SHOW);
    }

    /**
     * Declared here, but the register URL methods below use REGISTER_URL. This key is used by the
     * channel pair further down.
     */
    private static final String DUDU_SHOW_CHANNEL = "dudu_show_channel";
    public void setDuduRegisterUrl(String registerUrl) {
        write(REGISTER_URL, registerUrl);
    }
    public String getDuduRegisterUrl() {
        return readString(REGISTER_URL);
    }

    public void setDuDuShowChannel(String duduShowChannelUrl) {
        write(DUDU_SHOW_CHANNEL, duduShowChannelUrl);
    }
    public String getDuduShowChannel() {
        return readString(DUDU_SHOW_CHANNEL);
    }

    private static final String DUDU_SHOW_SHORTCUT = "dudu_show_shortcut";
    public void setDuduShortcut(boolean window) {
        write(DUDU_SHOW_SHORTCUT, window);
    }
    public boolean getDuduShortcut() {
        return readBoolean(DUDU_SHOW_SHORTCUT);
    }

    private static final String DUDU_FREE_GIFT_CD = "dudu_free_gift_cd";
    public int getDuduFreeGiftCd() {
        return readInt(DUDU_FREE_GIFT_CD);
    }
    public void setDuduFreeGiftCd(int freeGiftCd) {
        write(DUDU_FREE_GIFT_CD, freeGiftCd);
    }
    private static final String DUDU_SHOW_ENTER = "dudu_show_enter";
    public boolean getDuduShowEnter() {
        return readBoolean(DUDU_SHOW_ENTER);
    }
    public void setDuduShowEnter(boolean show) {
        write(DUDU_SHOW_ENTER, show);
    }
    private static final String DUDU_SHOW_ENTER_RECORD = "dudu_show_enter_record";
    public boolean getDuduShowEnterRecord() {
        return readBoolean(DUDU_SHOW_ENTER_RECORD);
    }
    public void setDuduShowEnterRecord(boolean show) {
        write(DUDU_SHOW_ENTER_RECORD, show);
    }
}
