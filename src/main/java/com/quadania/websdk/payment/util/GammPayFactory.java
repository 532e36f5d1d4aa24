package com.quadania.websdk.payment.util;

import android.app.Activity;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** The payment in progress: the pay page's values, its screens and how it is shown. */
public class GammPayFactory {
    private static final GammPayFactory INSTANCE = new GammPayFactory();

    private final Map<String, String> map = new LinkedHashMap<String, String>();
    private final List<Activity> activities = new ArrayList<Activity>();
    private boolean mIsHorizontalScreen;
    private int type;
    private String appid;

    public static GammPayFactory getInstance() {
        return INSTANCE;
    }

    /** Starts a payment with these pay page values. */
    public void setOrder(Map<String, String> values, boolean horizontal) {
        map.clear();
        map.putAll(values);
        mIsHorizontalScreen = horizontal;
        type = 0;
    }

    public String get(String key) {
        return map.get(key);
    }

    public Map<String, String> getMap() {
        return map;
    }

    public boolean getmIsHorizontalScreen() {
        return mIsHorizontalScreen;
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    /** Closes the payment's screens. */
    public void exit() {
        for (Activity activity : activities) {
            activity.finish();
        }
        activities.clear();
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /** The WeChat app id the payment was sent with. */
    public void setAppid(String appid) {
        this.appid = appid;
    }
}
