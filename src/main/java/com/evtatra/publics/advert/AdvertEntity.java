/*
 * Plain data holder for one advert, filled through setters and read through getters. AdvertsBean
 * carries lists of these as the current configs, and AdvertDownLoadRequest posts an empty one as
 * an event once a download is renamed into place.
 */
package com.evtatra.publics.advert;

public class AdvertEntity {

    /**
     * There is no constructor, so any field left unset keeps the Java default: null for Strings
     * and 0 for the numbers.
     */
    private String imgUrl;
    private String apkUrl;
    private int adType;
    private int adId;
    private String apkName;
    private long beginTime;
    private long endTime;
    private String detailUrl;
    private String packageName;
    private String iconUrl;
    /**
     * showTimes and limitTimes are only stored here. Nothing in this class compares them or
     * changes them apart from their setters.
     */
    private int showTimes;
    private int limitTimes;


    public int getLimitTimes() {
        return limitTimes;
    }

    public void setLimitTimes(int limitTimes) {
        this.limitTimes = limitTimes;
    }

    /**
     * Prints eleven of the twelve fields; limitTimes is not included. adType is wrapped in quotes
     * even though it is an int, so a value of 1 appears as adType='1'.
     */
    @Override
    public String
    toString() {
        return "AdvertEntity{" +
                "imgUrl='" + imgUrl + '\'' +
                ", apkUrl='" + apkUrl + '\'' +
                ", adType='" + adType + '\'' +
                ", adId=" + adId +
                ", apkName='" + apkName + '\'' +
                ", beginTime=" + beginTime +
                ", endTime=" + endTime +
                ", detailUrl='" + detailUrl + '\'' +
                ", packageName='" + packageName + '\'' +
                ", iconUrl='" + iconUrl + '\'' +
                ", showTimes=" + showTimes +
                '}';
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setApkUrl(String apkUrl) {
        this.apkUrl = apkUrl;
    }

    public void setAdType(int adType) {
        this.adType = adType;
    }

    public void setAdId(int adId) {
        this.adId = adId;
    }

    public void setApkName(String apkName){ this.apkName = apkName; }

    public void setBeginTime(long beginTime) {
        this.beginTime = beginTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setDetailUrl(String detailUrl) {
        this.detailUrl = detailUrl;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getApkUrl() {
        return apkUrl;
    }

    public int getAdType() {
        return adType;
    }

    public int getAdId() {
        return adId;
    }

    public String getApkName() {
        return apkName;
    }

    public long getBeginTime() {
        return beginTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public String getDetailUrl() {
        return detailUrl;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public int getShowTimes() {
        return showTimes;
    }

    public void setShowTimes(int showTimes) {
        this.showTimes = showTimes;
    }
}
