// Stand-in for the Umeng social SDK's com.umeng.socialize.bean.SHARE_MEDIA (not served by Maven
// Central): the platforms the app shares to and signs in with.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN("微信"), WEIXIN_CIRCLE("微信朋友圈"), SINA("新浪微博"), QQ("QQ"), QZONE("QQ空间");

    private final String displayName;

    SHARE_MEDIA(String displayName) {
        this.displayName = displayName;
    }

    /** The platform's name as a user reads it. */
    public String getDisplayName() {
        return displayName;
    }

    /** The request code under which this platform's sign-in answers (see UMSsoHandler). */
    public int getRequestCode() {
        return 5650 + ordinal();
    }
}
