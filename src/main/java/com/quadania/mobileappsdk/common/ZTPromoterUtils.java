/*
 * Copies config.promoter_id from the session values into a static field when init runs.
 * getPromoterId returns null before init, when user info is absent, or when the entry is missing.
 */
package com.quadania.mobileappsdk.common;

/** The advertising-alliance promoter id, from the SDK config entry config.promoter_id. */
public class ZTPromoterUtils {
    private static final ZTPromoterUtils INSTANCE = new ZTPromoterUtils();
    private static String promoterId;

    public static ZTPromoterUtils getInstance() {
        return INSTANCE;
    }

    public void init() {
        ZTUserInfo info = IZTLibBase.getUserInfo();
        promoterId = info == null ? null : info.get("config.promoter_id");
    }

    public static String getPromoterId() {
        return promoterId;
    }
}
