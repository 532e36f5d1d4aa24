/*
 * Wraps a list of avatar entries, each a group of string fields with plain getters and setters and
 * a toString that quotes every value. The list is stored in a field named people but is exposed
 * through getAvatars and setAvatars, so the field name and the property name taken from the
 * accessors differ.
 */
package com.evtatra.dudu.bean;

import java.util.List;

/**dudu模型实体类
  */
public class DuduAvatarsBean {
    private List<AvatarEntity> people;

    /**
     * Returns the stored list itself, so changes made through it show up here. It is null until
     * setAvatars is called.
     */
    public List<AvatarEntity> getAvatars() {
        return people;
    }

    public void setAvatars(List<AvatarEntity> people) {
        this.people = people;
    }

    /**
     * This is a non-static inner class, so creating one needs an enclosing DuduAvatarsBean
     * instance.
     */
    public class AvatarEntity {

        private String nick;
        private String face;
        private String webview;
        /**
         * online_num is kept as a String, so callers must parse it before comparing or adding
         * counts.
         */
        private String online_num; //在线数量
        private String roomid;
        private String inner_id;

        public String getInner_id() {
            return inner_id;
        }

        public void setInner_id(String inner_id) {
            this.inner_id = inner_id;
        }

        public String getRoomid() {
            return roomid;
        }

        public void setRoomid(String roomid) {
            this.roomid = roomid;
        }

        public void setNick(String nick) {
            this.nick = nick;
        }

        public void setFace(String face) {
            this.face = face;
        }

        public void setWebview(String webview) {
            this.webview = webview;
        }

        public void setOnline_num(String online_num) {
            this.online_num = online_num;
        }

        public String getNick() {
            return nick;
        }

        public String getFace() {
            return face;
        }

        public String getWebview() {
            return webview;
        }

        public String getOnline_num() {
            return online_num;
        }

        @Override
        public String toString() {
            return "AvatarEntity{" +
                    "nick='" + nick + '\'' +
                    ", face='" + face + '\'' +
                    ", webview='" + webview + '\'' +
                    ", online_num='" + online_num + '\'' +
                    ", roomid='" + roomid + '\'' +
                    ", inner_id='" + inner_id + '\'' +
                    '}';
        }
    }
}
