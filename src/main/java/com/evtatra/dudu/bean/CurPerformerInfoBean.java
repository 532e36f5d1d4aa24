/*
 * Keeps one performer's current stats (two ids, a nick, a level and four counters) as a mutable
 * bean that Android can pass between components as a Parcelable. Setters fill it field by field.
 * writeToParcel flattens it, and the Parcel constructor, reached through CREATOR, rebuilds it by
 * reading the same eight values back. The only thing tying those two methods together is the order
 * of the values, so any field that is added, removed or moved must change in both.
 */
package com.evtatra.dudu.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 记录当前主播信息
 */

public class CurPerformerInfoBean implements Parcelable {

    private int performerId;

    private int showId;

    private String nick;

    private int level;

    private int flowerNum;

    private int fansNum;

    private int memberNum;

    private int giftNum;//礼物总数

    public void setPerformerId(int performerId) {
        this.performerId = performerId;
    }

    public void setShowId(int showId) {
        this.showId = showId;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setFlowerNum(int flowerNum) {
        this.flowerNum = flowerNum;
    }

    public void setFansNum(int fansNum) {
        this.fansNum = fansNum;
    }

    public void setMemberNum(int memberNum) {
        this.memberNum = memberNum;
    }

    public void setGiftNum(int giftNum) {
        this.giftNum = giftNum;
    }

    public int getPerformerId() {
        return performerId;
    }

    public int getShowId() {
        return showId;
    }

    public String getNick() {
        return nick;
    }

    public int getLevel() {
        return level;
    }

    public int getFlowerNum() {
        return flowerNum;
    }

    public int getFansNum() {
        return fansNum;
    }

    public int getMemberNum() {
        return memberNum;
    }

    public int getGiftNum() {
        return giftNum;
    }

    @Override
    public String toString() {
        return "CurPerformerInfoBean{" +
                "performerId=" + performerId +
                ", showId=" + showId +
                ", nick='" + nick + '\'' +
                ", level=" + level +
                ", flowerNum=" + flowerNum +
                ", fansNum=" + fansNum +
                ", memberNum=" + memberNum +
                ", giftNum=" + giftNum +
                '}';
    }

    /**
     * Returning 0 reports no special contents, such as a file descriptor; every field here is an
     * int or a String.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order of these writes is the format. The Parcel constructor reads by position, so nick
     * must stay third and giftNum last.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.performerId);
        dest.writeInt(this.showId);
        dest.writeString(this.nick);
        dest.writeInt(this.level);
        dest.writeInt(this.flowerNum);
        dest.writeInt(this.fansNum);
        dest.writeInt(this.memberNum);
        dest.writeInt(this.giftNum);
    }

    /**
     * The no-arg constructor leaves every number at 0 and nick at null until the setters run.
     */
    public CurPerformerInfoBean() {
    }

    /**
     * Reads in writeToParcel's order. A mismatch would not fail; it would quietly give one field
     * another field's value, for example showId's value landing in performerId.
     */
    protected CurPerformerInfoBean(Parcel in) {
        this.performerId = in.readInt();
        this.showId = in.readInt();
        this.nick = in.readString();
        this.level = in.readInt();
        this.flowerNum = in.readInt();
        this.fansNum = in.readInt();
        this.memberNum = in.readInt();
        this.giftNum = in.readInt();
    }

    /**
     * Android looks up this static field by name to unparcel the class. newArray only allocates an
     * array of the given size with every slot null.
     */
    public static final Parcelable.Creator<CurPerformerInfoBean> CREATOR = new Parcelable.Creator<CurPerformerInfoBean>() {
        @Override
        public CurPerformerInfoBean createFromParcel(Parcel source) {
            return new CurPerformerInfoBean(source);
        }

        @Override
        public CurPerformerInfoBean[] newArray(int size) {
            return new CurPerformerInfoBean[size];
        }
    };
}
