/*
 * Holds the live-show profile reply as parsed from JSON, with a nested profile entry that can be
 * parcelled. writeToParcel and CREATOR must agree field by field and in the same order, because a
 * parcel carries no field names. A mismatch shifts every later value into the wrong field.
 */
package com.evtatra.dudu.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The live-show profile reply: code 0 is success, data holds the profile.
 */
public class DuduUserInfoBean {
    /**
     * Stays 0 if it is never set, which reads the same as success.
     */
    private int code;
    /**
     * Null until parsing fills it. getData returns it as it is.
     */
    private DataEntity data;

    public int getCode() {
        return code;
    }

    public DataEntity getData() {
        return data;
    }

    /**
     * Nick, gender (0 male) and wealth level/star with the coins spent and needed for the next
     * level. Parcelable, so the profile can hand it to the nick editor.
     */
    public static class DataEntity implements Parcelable {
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

        /**
         * Returns 0 because the entry holds no file descriptors.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            out.writeString(nick);
            out.writeInt(gender);
            out.writeInt(wealthlevel);
            out.writeInt(wealthstar);
            out.writeInt(dwConsumeCoin);
            out.writeInt(dwNextLevelConsumeCoin);
        }

        /**
         * Reads back in the same order writeToParcel wrote: nick, gender, wealthlevel, wealthstar,
         * dwConsumeCoin, dwNextLevelConsumeCoin. A new field has to be added at the same position
         * in both.
         */
        public static final Creator<DataEntity> CREATOR = new Creator<DataEntity>() {
            @Override
            public DataEntity createFromParcel(Parcel in) {
                // The fields are assigned directly because the class has only the implicit
                // no-argument constructor.
                DataEntity data = new DataEntity();
                data.nick = in.readString();
                data.gender = in.readInt();
                data.wealthlevel = in.readInt();
                data.wealthstar = in.readInt();
                data.dwConsumeCoin = in.readInt();
                data.dwNextLevelConsumeCoin = in.readInt();
                return data;
            }

            @Override
            public DataEntity[] newArray(int size) {
                return new DataEntity[size];
            }
        };
    }
}
