package com.evtatra.universal.app;

import android.content.Context;
import android.content.Intent;
import android.webkit.JavascriptInterface;

/**
 * What web pages (as the JS object "myAndroid") and advert clicks may ask of the app.
 */
public class NativeJSInterface {

    /** The download service's action (NetroidService in the manifest). */
    private static final String ACTION_DOWNLOAD_SERVICE = "com.evtatra.universal.NetroidService";

    private final Context context;

    public NativeJSInterface(Context context) {
        this.context = context;
    }

    /** Downloads an APK with the download service, which offers to install it when done. */
    @JavascriptInterface
    public void startDownloadApk(String apkUrl, String iconUrl, String packageName, String apkName) {
        Intent intent = new Intent(ACTION_DOWNLOAD_SERVICE);
        intent.setPackage(context.getPackageName());
        intent.putExtra("download_url", apkUrl);
        intent.putExtra("icon_url", iconUrl);
        intent.putExtra("package_name", packageName);
        intent.putExtra("app_name", apkName);
        context.startService(intent);
    }
}
