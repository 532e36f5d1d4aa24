/*
 * Pairs an int code with a nested UserInfoEntity that holds one account's points, time balances,
 * ids, token, draw count and coin balance. Both levels override toString. The outer toString
 * prints user_info through the inner one, so logging the outer object shows every nested field on
 * one line.
 */
package com.evtatra.dudu.bean;

public class UploadUserInfo {

    private int code;
    /**
     * This is null until setUser_info runs. toString then prints user_info=null rather than
     * throwing, because string concatenation turns a null reference into "null".
     */
    private UserInfoEntity user_info;

    public void setCode(int code) {
        this.code = code;
    }

    public void setUser_info(UserInfoEntity user_info) {
        this.user_info = user_info;
    }

    public int getCode() {
        return code;
    }

    public UserInfoEntity getUser_info() {
        return user_info;
    }

    @Override
    public String toString() {
        return "UploadUserInfo{" +
                "code=" + code +
                ", user_info=" + user_info +
                '}';
    }

    /**
     * This is a static nested class, so it can be built on its own without an UploadUserInfo.
     */
    public static class UserInfoEntity {

        private String _id;
        private int acc_points;//当前dudu账号获得的积分
        private int surplus_time;//剩余时间
        private int used_time;//已使用的时间
        /**
         * luck_time is the only long field here. The other numeric fields are int and hold at most
         * 2147483647.
         */
        private long luck_time;//幸运领取的时间
        private String cid;//客户端id
        private int wifiintuid;//wifi用户唯一id
        private int duduid;//dudu用户唯一id
        private int dudutoken;
        private int lastcpanum;//抽奖的次数
        /**
         * dudurmb has its accessors above the others. toString prints it after dudutoken and
         * before lastcpanum, which is not the order the fields are declared in.
         */
        private int dudurmb;//dudu币

        public int getDudurmb() {
            return dudurmb;
        }

        public void setDudurmb(int dudurmb) {
            this.dudurmb = dudurmb;
        }

        public void set_id(String _id) {
            this._id = _id;
        }

        public void setAcc_points(int acc_points) {
            this.acc_points = acc_points;
        }

        public void setSurplus_time(int surplus_time) {
            this.surplus_time = surplus_time;
        }

        public void setUsed_time(int used_time) {
            this.used_time = used_time;
        }

        public void setLuck_time(long luck_time) {
            this.luck_time = luck_time;
        }

        public void setCid(String cid) {
            this.cid = cid;
        }

        public void setWifiintuid(int wifiintuid) {
            this.wifiintuid = wifiintuid;
        }

        public void setDuduid(int duduid) {
            this.duduid = duduid;
        }

        public void setDudutoken(int dudutoken) {
            this.dudutoken = dudutoken;
        }

        public void setLastcpanum(int lastcpanum) {
            this.lastcpanum = lastcpanum;
        }

        public String get_id() {
            return _id;
        }

        public int getAcc_points() {
            return acc_points;
        }

        public int getSurplus_time() {
            return surplus_time;
        }

        public int getUsed_time() {
            return used_time;
        }

        public long getLuck_time() {
            return luck_time;
        }

        public String getCid() {
            return cid;
        }

        public int getWifiintuid() {
            return wifiintuid;
        }

        public int getDuduid() {
            return duduid;
        }

        public int getDudutoken() {
            return dudutoken;
        }

        public int getLastcpanum() {
            return lastcpanum;
        }

        /**
         * Prints the fields in a fixed order, with quotes only around the two strings, _id and
         * cid. A null string shows as 'null' inside the quotes.
         */
        @Override
        public String toString() {
            return "UserInfoEntity{" +
                    "_id='" + _id + '\'' +
                    ", acc_points=" + acc_points +
                    ", surplus_time=" + surplus_time +
                    ", used_time=" + used_time +
                    ", luck_time=" + luck_time +
                    ", cid='" + cid + '\'' +
                    ", wifiintuid=" + wifiintuid +
                    ", duduid=" + duduid +
                    ", dudutoken=" + dudutoken +
                    ", dudurmb=" + dudurmb +
                    ", lastcpanum=" + lastcpanum +
                    '}';
        }
    }
}
