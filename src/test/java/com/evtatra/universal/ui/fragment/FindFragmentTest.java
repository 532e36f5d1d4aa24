/*
 * Checks the home screen's Find tab, a FindFragment holding a WebView. Each test opens the tab
 * with openFindTab and then drives the WebView's client, download listener and JavaScript
 * interface directly through Robolectric's ShadowWebView. The HistoryWebView shadow, installed for
 * the whole class by @Config, makes canGoBackOrForward follow the shadow's back/forward list, so
 * back and home can be tested against entries added with pushEntryToHistory. FindFragment's static
 * sFindError flag outlives any one activity, so reset clears it around every test. Results are
 * read from the shadow and the activity: last loaded URL, original URL, reload count and started
 * intents.
 */
package com.evtatra.universal.ui.fragment;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebBackForwardList;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.evtatra.publics.download.service.NetroidService;
import com.evtatra.universal.app.NativeJSInterface;
import com.evtatra.universal.app.UserInfoPrefs;
import com.evtatra.universal.ui.activity.HomeActivity;
import com.evtatra.universal.utils.EnvUtil;
import com.evtatra.universalb.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home screen's Find tab: a WebView browser. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = FindFragmentTest.HistoryWebView.class)
public class FindFragmentTest {
    /**
     * This is the page loaded when no find URL is stored. The history tests push it as the first
     * entry, so home and back can return to it.
     */
    private static final String DEFAULT_PAGE = "https://m.baidu.com/?pu=sz%401320_480&wpo=btmbase";
    /**
     * Both fields are set by openFindTab, so every test must call it before using them.
     */
    private HomeActivity home;
    private WebView web;

    /** Robolectric's WebView history, answering canGoBackOrForward as a WebView does. */
    @Implements(WebView.class)
    public static class HistoryWebView extends ShadowWebView {
        /**
         * The move must land inside the list. With three entries and the current index at 2, steps
         * -2 gives index 0 (allowed), while steps 1 gives index 3 (refused).
         */
        @Implementation
        protected boolean canGoBackOrForward(int steps) {
            WebBackForwardList list = copyBackForwardList();
            int index = list.getCurrentIndex() + steps;
            return index >= 0 && index < list.getSize();
        }
    }

    @Before
    @After
    public void reset() {
        // Cleared both before and after each test, because a static value left by one test would
        // otherwise carry into the next.
        ReflectionHelpers.setStaticField(FindFragment.class, "sFindError", false);
    }

    private ShadowWebView openFindTab() {
        // A fresh activity is built on each call, so the second call in
        // opensTheStoredFindUrlOrTheDefault reads the find URL stored just before it.
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.tab_find).performClick();
        // Idling runs the tab switch's pending work, so webViewFind can be found in the layout.
        shadowOf(getMainLooper()).idle();
        web = home.findViewById(R.id.webViewFind);
        return shadowOf(web);
    }

    @Test
    public void opensTheStoredFindUrlOrTheDefault() {
        assertEquals(DEFAULT_PAGE, openFindTab().getLastLoadedUrl());
        // The user agent must end with the app's version name from EnvUtil.
        assertTrue(web.getSettings().getUserAgentString().endsWith("; Ver:" + EnvUtil.getVersionName()));
        UserInfoPrefs.getInstance().setFindUrl("http://find.example/home");
        assertEquals("http://find.example/home", openFindTab().getLastLoadedUrl());
    }

    @Test
    public void backAndHomeWalkTheHistory() {
        ShadowWebView shadow = openFindTab();
        // Three history entries leave the current index at 2, so back has somewhere to go and home
        // is two steps away.
        shadow.pushEntryToHistory(DEFAULT_PAGE);
        shadow.pushEntryToHistory("http://news.example/1");
        shadow.pushEntryToHistory("http://news.example/2");
        // A page other than the default starting to load is what makes the home button visible.
        shadow.getWebViewClient().onPageStarted(web, "http://news.example/2", null);
        assertEquals(View.VISIBLE, home.findViewById(R.id.iv_home).getVisibility());

        // Back moves one entry to the previous page. Home then returns to DEFAULT_PAGE, the first
        // entry, which HistoryWebView allows because index 0 is inside the list.
        home.findViewById(R.id.iv_back).performClick();
        assertEquals("http://news.example/1", web.getOriginalUrl());
        home.findViewById(R.id.iv_home).performClick();
        assertEquals(DEFAULT_PAGE, web.getOriginalUrl());
    }

    @Test
    public void pageErrorShowsTheErrorViewUntilTheBackKey() {
        ShadowWebView shadow = openFindTab();
        shadow.pushEntryToHistory(DEFAULT_PAGE);
        shadow.pushEntryToHistory("http://news.example/1");
        // -2 is WebViewClient.ERROR_HOST_LOOKUP. The error view then replaces the WebView, which
        // is set to GONE.
        shadow.getWebViewClient().onReceivedError(web, -2, "host lookup", "http://news.example/1");
        View error = home.findViewById(R.id.rl_find_error);
        assertEquals(View.VISIBLE, error.getVisibility());
        assertEquals(View.GONE, web.getVisibility());

        // The back key is sent as ACTION_UP. It both hides the error view and steps the history
        // back to DEFAULT_PAGE.
        home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertEquals(View.GONE, error.getVisibility());
        assertEquals(DEFAULT_PAGE, web.getOriginalUrl());
    }

    @Test
    public void pullToRefreshReloadsAndStopsAfterTwoSeconds() {
        ShadowWebView shadow = openFindTab();
        SwipeRefreshLayout refresh = home.findViewById(R.id.webRefresh);
        // The refresh starts in its spinning state, so the test can check that it is turned off
        // after the reload.
        refresh.setRefreshing(true);
        // What the pull calls once its spinner animation ends (Robolectric runs no view animations).
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(refresh, "mListener").onRefresh();
        // Exactly one reload must follow the refresh callback.
        assertEquals(1, shadow.getReloadInvocations());
        // Advancing the looper by two seconds runs the delayed stop of the spinner.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertFalse(refresh.isRefreshing());
    }

    @Test
    public void downloadLinkGoesToTheSystemViewer() {
        // The arguments are URL, user agent, an empty content disposition, the APK mime type and a
        // length of 1024.
        openFindTab().getDownloadListener().onDownloadStart("http://dl.example/app.apk", "ua", "",
                "application/vnd.android.package-archive", 1024);
        // The download must lead to an ACTION_VIEW intent carrying the same URL as its data.
        Intent viewer = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, viewer.getAction());
        assertEquals(Uri.parse("http://dl.example/app.apk"), viewer.getData());
    }

    @Test
    public void pageBridgeStartsAnApkDownload() {
        // The bridge is registered on the WebView under the name myAndroid.
        NativeJSInterface bridge = (NativeJSInterface) openFindTab().getJavascriptInterface("myAndroid");
        // The home screen's start may have started the advert service already.
        shadowOf(RuntimeEnvironment.getApplication()).clearStartedServices();
        bridge.startDownloadApk("http://advert.example/apk/speedgame.apk",
                "http://advert.example/img/speedgame_icon_96.png", "com.example.speedgame", "SpeedGame");
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        // The target is checked through resolveService, so the assertion holds whether the intent
        // names NetroidService itself or is resolved to it by the manifest.
        assertEquals(NetroidService.class.getName(),
                home.getPackageManager().resolveService(service, 0).serviceInfo.name);
        // The icon URL is passed to the bridge but is not checked; the URL, package name and app
        // name travel as extras.
        assertEquals("http://advert.example/apk/speedgame.apk", service.getStringExtra("download_url"));
        assertEquals("com.example.speedgame", service.getStringExtra("package_name"));
        assertEquals("SpeedGame", service.getStringExtra("app_name"));
    }

    @Test
    public void bridgeIsOfferedOnlyOnTheHomePagesHost() {
        ShadowWebView shadow = openFindTab();
        WebViewClient client = shadow.getWebViewClient();
        // A search result on another site loads without the bridge.
        assertFalse(client.shouldOverrideUrlLoading(web, "http://news.example/1"));
        client.onPageStarted(web, "http://news.example/1", null);
        client.onPageFinished(web, "http://news.example/1");
        // Finishing a page on another host leaves no myAndroid interface on the WebView.
        assertNull(shadow.getJavascriptInterface("myAndroid"));
        // Back on the home page's host, it is offered again.
        client.onPageStarted(web, DEFAULT_PAGE, null);
        client.onPageFinished(web, DEFAULT_PAGE);
        assertNotNull(shadow.getJavascriptInterface("myAndroid"));
    }

    @Test
    public void loadErrorAfterTheViewIsGoneChangesNothing() {
        ShadowWebView shadow = openFindTab();
        FragmentManager fm = home.getSupportFragmentManager();
        // FindFragment is found under the tag "2".
        Fragment find = fm.findFragmentByTag("2");
        // Detaching removes the fragment's view while the fragment stays attached to the activity,
        // as getActivity confirms. The error callback then arrives with no view, and the test
        // passes as long as it throws nothing.
        fm.beginTransaction().detach(find).commit();
        fm.executePendingTransactions();
        assertNotNull(find.getActivity());
        shadow.getWebViewClient().onReceivedError(web, -2, "host lookup", "http://news.example/1");
    }
}
