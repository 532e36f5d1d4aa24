package com.evtatra.dudu.bean;

import java.util.List;

/**
 * The followed singers list: a result code (0 = ok) and one entry per singer.
 */
public class DuduFollowBean {

    private int code;
    private List<DataEntity> data;

    public int getCode() {
        return code;
    }

    public List<DataEntity> getData() {
        return data;
    }

    /**
     * One followed singer. channelId "0" means the singer is not live now.
     */
    public static class DataEntity {
        private String channelId;
        private String roomId;
        private String webView;
        private int singerId;
        private String face;
        private String singerNick;
        private int level;

        public String getChannelId() {
            return channelId;
        }

        public String getRoomId() {
            return roomId;
        }

        public String getWebView() {
            return webView;
        }

        public int getSingerId() {
            return singerId;
        }

        public String getFace() {
            return face;
        }

        public String getSingerNick() {
            return singerNick;
        }

        public int getLevel() {
            return level;
        }
    }
}
