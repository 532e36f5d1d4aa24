/*
 * Stores one room-entry message as a few ints plus a nested InfoEntity with the user's ids, nick,
 * flags, levels and sex. Every accessor stores or returns a field unchanged, and nothing is
 * checked or computed, so an unset field reads 0, null or false. The nested type matches
 * SingerReceiveGiftBean.UserInfoEntity field for field. The two are still separate classes, so
 * copying between them has to go member by member.
 */
package com.evtatra.dudu.bean;

/**UserEnterRoomBean
 */
public class UserEnterRoomBean {

    private int marjor;
    private int minjor;
    private int byAccessDB;
    private int dwClientFlag;
    /**
     * dwNewestVersion is the one header int that SingerReceiveGiftBean does not have. Its
     * accessors sit after setInfo and getInfo.
     */
    private int dwNewestVersion;
    /**
     * Held by reference. getInfo returns null until setInfo is called, so callers must check for
     * null before reading user fields.
     */
    private InfoEntity info;
    /**
     * Neither this class nor InfoEntity defines toString, so logging prints Object's default class
     * name and hash code.
     */
    private int dailyRick;

    public int getDailyRick() {
        return dailyRick;
    }

    public void setDailyRick(int dailyRick) {
        this.dailyRick = dailyRick;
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

    public void setInfo(InfoEntity info) {
        this.info = info;
    }

    public void setDwNewestVersion(int dwNewestVersion) {
        this.dwNewestVersion = dwNewestVersion;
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

    public InfoEntity getInfo() {
        return info;
    }

    public int getDwNewestVersion() {
        return dwNewestVersion;
    }

    /**
     * This is a static nested class, so it can be built without an enclosing UserEnterRoomBean.
     */
    public static class InfoEntity {

        /**
         * Only the two ids are long. An id above 2147483647 fits here but in none of the int
         * fields.
         */
        private long dwUserId;//用户id
        private long dwUserOuterId;//用户外部id
        private String nickName;//用户昵称
        private int byPower;
        private int bySuperFlag;//超级管理员类型
        private int byVipState;//vip状态类型
        private int byVipLevel;//vip等级类型
        /**
         * byPower, qwOtherInfo and dwReserver have no comment and no rule; they are plain ints,
         * stored and returned as given.
         */
        private int qwOtherInfo;

        private int byWealthLevel;//财富等级
        private int byWealthStar;//财富星星
        private int dwReserver;
        private int bySex;//性别

        /**
         * The getter is isIsPerformer and the setter is setIsPerformer, so bean introspection
         * names this property isPerformer.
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
