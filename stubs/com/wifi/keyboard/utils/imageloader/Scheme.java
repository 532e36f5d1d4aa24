// Stand-in for the emoticon keyboard library com.wifi.keyboard (not served by any registry):
// the image URI schemes the keyboard's images use: "apkdrawable://name" (a drawable of the
// downloaded resource APK), "drawable://name" (the app's drawable) and "file://path".
package com.wifi.keyboard.utils.imageloader;

public enum Scheme {
    APKDRAWABLE("apkdrawable"), DRAWABLE("drawable"), FILE("file"), UNKNOWN("");

    private final String uriPrefix;

    Scheme(String scheme) {
        uriPrefix = scheme + "://";
    }

    public static Scheme ofUri(String uri) {
        if (uri != null) {
            for (Scheme scheme : values()) {
                if (scheme != UNKNOWN && uri.startsWith(scheme.uriPrefix)) {
                    return scheme;
                }
            }
        }
        return UNKNOWN;
    }

    public String toUri(String path) {
        return uriPrefix + path;
    }

    /** The URI without its scheme prefix. */
    public String crop(String uri) {
        return uri.substring(uriPrefix.length());
    }
}
