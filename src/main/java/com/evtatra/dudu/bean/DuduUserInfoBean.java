package com.evtatra.dudu.bean;

/**
 * The live-show profile reply: code 0 is success, data holds the profile.
 */
public class DuduUserInfoBean {
    private int code;
    private DataEntity data;

    public int getCode() {
        return code;
    }

    public DataEntity getData() {
        return data;
    }

    /**
     * Nick, gender (0 male) and wealth level/star with the coins spent and needed for the next
     * level.
     */
    public static class DataEntity {
        private String nick;
        private int gender;
        private int wealthlevel;
        private int wealthstar;
        private int dwConsumeCoin;
        private int dwNextLevelConsumeCoin;

        public String getNick() {
            return nick;
        }

        public void setNick(String nick) {
            this.nick = nick;
        }

        public int getGender() {
            return gender;
        }

        public void setGender(int gender) {
            this.gender = gender;
        }

        public int getWealthlevel() {
            return wealthlevel;
        }

        public void setWealthlevel(int wealthlevel) {
            this.wealthlevel = wealthlevel;
        }

        public int getWealthstar() {
            return wealthstar;
        }

        public void setWealthstar(int wealthstar) {
            this.wealthstar = wealthstar;
        }

        public int getDwConsumeCoin() {
            return dwConsumeCoin;
        }

        public void setDwConsumeCoin(int dwConsumeCoin) {
            this.dwConsumeCoin = dwConsumeCoin;
        }

        public int getDwNextLevelConsumeCoin() {
            return dwNextLevelConsumeCoin;
        }

        public void setDwNextLevelConsumeCoin(int dwNextLevelConsumeCoin) {
            this.dwNextLevelConsumeCoin = dwNextLevelConsumeCoin;
        }
    }
}
