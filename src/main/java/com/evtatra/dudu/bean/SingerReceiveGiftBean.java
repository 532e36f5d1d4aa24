/*
 * Stores one gift event as a flat set of ints, a nick string and a nested UserInfoEntity. Its
 * setters store values unchanged and its getters return them, and no method derives or checks
 * anything. UserInfoEntity has the same field names and types as UserEnterRoomBean.InfoEntity but
 * is a separate type. One cannot be passed where the other is expected, and an edit to one is not
 * carried over to the other.
 */
package com.evtatra.dudu.bean;

/**Singer领取礼物实体类
 */
public class SingerReceiveGiftBean {

    /**
     * marjor and minjor are spelled this way in the fields and in their getters and setters, so a
     * rename has to touch all three places to keep them matched.
     */
    private int marjor;
    private int minjor;
    private int byAccessDB;
    private int dwClientFlag;
    private int dwPresenterId;
    private int dwPerformerId;
    private int dwItemId;
    private int dwItemNum;
    private int showEffects;
    /**
     * These counters and flags are stored exactly as set, negative values included; nothing clamps
     * or validates them.
     */
    private int dwGetLucky;
    private int dwHits;
    private int dwRand;
    private int dwHarmHit;
    /**
     * Holds a reference to the nested object. It is null until setUserInfo runs, so callers of
     * getUserInfo must check for null before reading its fields.
     */
    private UserInfoEntity userInfo;
    private int dwSelf;
    private int dailyRick;
    /**
     * No toString is defined here or in UserInfoEntity, so logging either one prints only Object's
     * default class name and hash code.
     */
    private String performerNick;

    public int getDailyRick() {
        return dailyRick;
    }

    public void setDailyRick(int dailyRick) {
        this.dailyRick = dailyRick;
    }

    public String getPerformerNick() {
        return performerNick;
    }

    public void setPerformerNick(String performerNick) {
        this.performerNick = performerNick;
    }

    public void setMarjor(int marjor) {
        this.marjor = marjor;
    }

    public void setMinjor(int minjor) {
        this.minjor = minjor;
    }

    public void setByAccessDB(int byAccessDB) {
        this.byAccessDB = byAccessDB;
    }

    public void setDwClientFlag(int dwClientFlag) {
        this.dwClientFlag = dwClientFlag;
    }

    public void setDwPresenterId(int dwPresenterId) {
        this.dwPresenterId = dwPresenterId;
    }

    public void setDwPerformerId(int dwPerformerId) {
        this.dwPerformerId = dwPerformerId;
    }

    public void setDwItemId(int dwItemId) {
        this.dwItemId = dwItemId;
    }

    public void setDwItemNum(int dwItemNum) {
        this.dwItemNum = dwItemNum;
    }

    public void setShowEffects(int showEffects) {
        this.showEffects = showEffects;
    }

    public void setDwGetLucky(int dwGetLucky) {
        this.dwGetLucky = dwGetLucky;
    }

    public void setDwHits(int dwHits) {
        this.dwHits = dwHits;
    }

    public void setDwRand(int dwRand) {
        this.dwRand = dwRand;
    }

    public void setDwHarmHit(int dwHarmHit) {
        this.dwHarmHit = dwHarmHit;
    }

    public void setUserInfo(UserInfoEntity userInfo) {
        this.userInfo = userInfo;
    }

    public void setDwSelf(int dwSelf) {
        this.dwSelf = dwSelf;
    }

    public int getMarjor() {
        return marjor;
    }

    public int getMinjor() {
        return minjor;
    }

    public int getByAccessDB() {
        return byAccessDB;
    }

    public int getDwClientFlag() {
        return dwClientFlag;
    }

    public int getDwPresenterId() {
        return dwPresenterId;
    }

    public int getDwPerformerId() {
        return dwPerformerId;
    }

    public int getDwItemId() {
        return dwItemId;
    }

    public int getDwItemNum() {
        return dwItemNum;
    }

    public int getShowEffects() {
        return showEffects;
    }

    public int getDwGetLucky() {
        return dwGetLucky;
    }

    public int getDwHits() {
        return dwHits;
    }

    public int getDwRand() {
        return dwRand;
    }

    public int getDwHarmHit() {
        return dwHarmHit;
    }

    public UserInfoEntity getUserInfo() {
        return userInfo;
    }

    public int getDwSelf() {
        return dwSelf;
    }

    /**
     * This is a static nested class, so unlike the inner classes in the other beans it can be
     * created without a SingerReceiveGiftBean instance.
     */
    public static class UserInfoEntity {

        /**
         * The two ids are long while every other number is int. An id above 2147483647 fits here
         * but would not fit in an int field such as dwPerformerId.
         */
        private long dwUserId;//用户id
        private long dwUserOuterId;//外部id
        private String nickName;
        private int byPower;
        private int bySuperFlag;//超级管理员类型
        private int byVipState;//vip状态类型
        private int byVipLevel;//vip等级类型
        private int qwOtherInfo;
        private int byWealthLevel;
        private int byWealthStar;
        private int dwReserver;
        private int bySex;//性别
        /**
         * The getter is isIsPerformer and the setter is setIsPerformer, so bean-style
         * introspection names this property isPerformer, not performer.
         */
        private boolean isPerformer;//是否是主播

        public void setDwUserId(long dwUserId) {
            this.dwUserId = dwUserId;
        }

        public void setDwUserOuterId(long dwUserOuterId) {
            this.dwUserOuterId = dwUserOuterId;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public void setByPower(int byPower) {
            this.byPower = byPower;
        }

        public void setBySuperFlag(int bySuperFlag) {
            this.bySuperFlag = bySuperFlag;
        }

        public void setByVipState(int byVipState) {
            this.byVipState = byVipState;
        }

        public void setByVipLevel(int byVipLevel) {
            this.byVipLevel = byVipLevel;
        }

        public void setQwOtherInfo(int qwOtherInfo) {
            this.qwOtherInfo = qwOtherInfo;
        }

        public void setByWealthLevel(int byWealthLevel) {
            this.byWealthLevel = byWealthLevel;
        }

        public void setByWealthStar(int byWealthStar) {
            this.byWealthStar = byWealthStar;
        }

        public void setDwReserver(int dwReserver) {
            this.dwReserver = dwReserver;
        }

        public void setBySex(int bySex) {
            this.bySex = bySex;
        }

        public void setIsPerformer(boolean isPerformer) {
            this.isPerformer = isPerformer;
        }

        public long getDwUserId() {
            return dwUserId;
        }

        public long getDwUserOuterId() {
            return dwUserOuterId;
        }

        public String getNickName() {
            return nickName;
        }

        public int getByPower() {
            return byPower;
        }

        public int getBySuperFlag() {
            return bySuperFlag;
        }

        public int getByVipState() {
            return byVipState;
        }

        public int getByVipLevel() {
            return byVipLevel;
        }

        public int getQwOtherInfo() {
            return qwOtherInfo;
        }

        public int getByWealthLevel() {
            return byWealthLevel;
        }

        public int getByWealthStar() {
            return byWealthStar;
        }

        public int getDwReserver() {
            return dwReserver;
        }

        public int getBySex() {
            return bySex;
        }

        public boolean isIsPerformer() {
            return isPerformer;
        }
    }
}
