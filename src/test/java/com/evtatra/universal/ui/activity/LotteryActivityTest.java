/*
 * Opens the activity page the way a user does, from the Wi-Fi tab's action-bar button with a saved
 * uid, and checks the WebView side. That covers the page URL built from the uid, the JavaScript
 * bridge registered as myAndroid, and the switch to the bundled error page when loading fails.
 */
package com.evtatra.universal.ui.activity;

import android.content.Intent;

import com.evtatra.server.StubServer;
import com.evtatra.universal.app.UserInfoPrefs;
import com.evtatra.universal.bean.UserInfoBean;
import com.evtatra.universalb.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The activity page, opened from the Wi-Fi tab's action bar. */
@RunWith(RobolectricTestRunner.class)
public class LotteryActivityTest {
    /**
     * The address ends in u42, the uid saved in openFromWifiTab, so a match shows the uid reached
     * the URL.
     */
    private static final String PAGE = "http://portal.example:16526/actmain/u42";

    private LotteryActivity openFromWifiTab() throws Exception {
        StubServer.start();
        UserInfoBean user = new UserInfoBean();
        user.setUid("u42");
        // Saved before HomeActivity is built so the page opened later can carry this uid.
        UserInfoPrefs.getInstance().saveUserInfo(user);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        shadowOf(getMainLooper()).idle();
        home.findViewById(R.id.text_btn).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        LotteryActivity page = Robolectric.buildActivity(LotteryActivity.class, intent).setup().get();
        shadowOf(getMainLooper()).idle();
        return page;
    }

    @Test
    public void loadsTheUidsPageAndAnswersItsBridge() throws Exception {
        LotteryActivity page = openFromWifiTab();
        ShadowWebView web = shadowOf(page.webview);
        assertEquals(PAGE, web.getLastLoadedUrl());
        LotteryActivity.WebViewJSInterface bridge =
                (LotteryActivity.WebViewJSInterface) web.getJavascriptInterface("myAndroid");

        // boundPhoneStatus(true) is expected to store the bound-phone flag in UserInfoPrefs once
        // posted main-thread work runs.
        bridge.boundPhoneStatus(true);
        shadowOf(getMainLooper()).idle();
        assertTrue(UserInfoPrefs.getInstance().getStatusBoundPhone());

        // Loading the error asset first means reloadUrl must return to the uid page rather than
        // reload the current one.
        page.webview.loadUrl("file:///android_asset/ac_error.html");
        bridge.reloadUrl();
        shadowOf(getMainLooper()).idle();
        assertEquals(PAGE, web.getLastLoadedUrl());

        // illegalUidGoback is expected to close the activity.
        bridge.illegalUidGoback();
        shadowOf(getMainLooper()).idle();
        assertTrue(page.isFinishing());
    }

    @Test
    public void pageErrorShowsTheErrorAsset() throws Exception {
        LotteryActivity page = openFromWifiTab();
        ShadowWebView web = shadowOf(page.webview);
        // -2 is the WebViewClient host-lookup error code; the page's client is expected to answer
        // it by loading the error asset.
        web.getWebViewClient().onReceivedError(page.webview, -2, "host lookup", PAGE);
        assertEquals("file:///android_asset/ac_error.html", web.getLastLoadedUrl());
        // Opening the asset throws if ac_error.html is not bundled, so the loaded URL is shown to
        // point at a real file.
        page.getAssets().open("ac_error.html").close();
    }
}
