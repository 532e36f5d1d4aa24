package com.evtatra.universal.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds a send timestamp and a list of access point entries. The list starts empty rather than
 * null, until setWifiaps replaces it.
 */
public class WifiInfoParams {
    private long sendtimestamp;
    private List<WifiapsEntity> wifiaps = new ArrayList<>();

    public WifiInfoParams() {
    }

    public void setSendtimestamp(long sendtimestamp) {
        this.sendtimestamp = sendtimestamp;
    }

    public void setWifiaps(List<WifiapsEntity> wifiaps) {
        this.wifiaps = wifiaps;
    }

    public long getSendtimestamp() {
        return sendtimestamp;
    }

    public List<WifiapsEntity> getWifiaps() {
        return wifiaps;
    }

    /**
     * One access point entry. Only timeDiff is derived; every other field holds what it was given.
     */
    public static class WifiapsEntity {

        private String key;
        private int wifitype;
        private long conntimestamp;
        private String pwd;
        private int signalstrength;
        private int connflag;
        private int connokflag;
        private int level;

        private long timeDiff;
        private String imei;
        private String security;

        public WifiapsEntity(String key, int wifitype, long conntimestamp, String pwd, int signalstrength, int connflag, int connokflag, int level, String imei, String security) {
            this.key = key;
            this.wifitype = wifitype;
            this.conntimestamp = conntimestamp;
            this.pwd = pwd;
            this.signalstrength = signalstrength;
            this.connflag = connflag;
            this.connokflag = connokflag;
            this.level = level;
            this.imei = imei;
            this.security = security;
            // timeDiff is fixed at construction as now minus conntimestamp, in
            // System.currentTimeMillis units. For example, a conntimestamp 5000 ms in the past
            // gives 5000. A conntimestamp in the future gives a negative value.
            this.timeDiff = System.currentTimeMillis() - conntimestamp;
        }

        public long getTimeDiff() {
            return timeDiff;
        }

        public void setTimeDiff(long timeDiff) {
            this.timeDiff = timeDiff;
        }

        public String getSecurity() {
            return security;
        }

        public void setSecurity(String security) {
            this.security = security;
        }

        public int getLevel() {
            return level;
        }

        public void setLevel(int level) {
            this.level = level;
        }

        public String getImei() {
            return imei;
        }

        public void setImei(String imei) {
            this.imei = imei;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public void setWifitype(int wifitype) {
            this.wifitype = wifitype;
        }

        /**
         * timeDiff is not recomputed here, so it keeps the age of the constructor's timestamp.
         */
        public void setConntimestamp(long conntimestamp) {
            this.conntimestamp = conntimestamp;
        }

        public void setPwd(String pwd) {
            this.pwd = pwd;
        }

        public void setSignalstrength(int signalstrength) {
            this.signalstrength = signalstrength;
        }

        public void setConnflag(int connflag) {
            this.connflag = connflag;
        }

        public void setConnokflag(int connokflag) {
            this.connokflag = connokflag;
        }

        public String getKey() {
            return key;
        }

        public int getWifitype() {
            return wifitype;
        }

        public long getConntimestamp() {
            return conntimestamp;
        }

        public String getPwd() {
            return pwd;
        }

        public int getSignalstrength() {
            return signalstrength;
        }

        public int getConnflag() {
            return connflag;
        }

        public int getConnokflag() {
            return connokflag;
        }
    }
}
