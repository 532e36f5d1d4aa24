package com.evtatra.dudu.activity;

import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.util.Log;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.evtatra.publics.analytics.EventLogger;

/**
 * mReloader runs from the start of a page load and is paused when the page finishes.
 */
class LiveWebViewClient extends WebViewClient {
    final DuDuShowActivity activity;

    LiveWebViewClient(DuDuShowActivity activity) {
        this.activity = activity;
    }

    public void onLoadResource(WebView view, String url) {
        super.onLoadResource(view, url);
    }

    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        EventLogger.logEvent("event_dudu_webview_load_start");
        Log.e("DuDuShowActivity", "onPageStarted!!!!!:" + url);
        activity.mReloader.resume();
    }

    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        EventLogger.logEvent("event_dudu_webview_load_finsh");
        Log.e("DuDuShowActivity", "onPageFinished!!!!!");
        activity.mReloader.pause();
    }

    /**
     * Only the room page's own host loads here, where its script reaches the native interface; a
     * link or redirect to any other site is not followed.
     */
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        String host = Uri.parse(url).getHost();
        return host == null || !host.equals(Uri.parse(activity.mWebViewURL).getHost());
    }

    /**
     * Certificate errors cancel the load instead of proceeding, and are only logged.
     */
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        handler.cancel();
        Log.e("DuDuShowActivity", "SslError");
    }

    /**
     * Every load error is logged and then triggers a reload of webView 5000 ms later (message 1 of
     * mReloader, which the page's finish does not cancel), not at once.
     */
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        Log.e("DuDuShowActivity", "errorCode:" + errorCode);
        EventLogger.logEvent("event_dudu_webview_load_error");
        activity.mReloader.sendEmptyMessageDelayed(1, 5000);
    }
}
