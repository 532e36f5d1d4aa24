/*
 * Hosts an in-app browser in a fragment. A WebView opens a start URL, taken from user preferences
 * or else a built-in search page, and is framed by back and home buttons, pull to refresh, a
 * progress bar, a title line and an error panel. onCreateView inflates and binds the views, then
 * init wires the listeners, picks the start URL, and configures and loads the WebView. That order
 * matters because the WebView loads homePageUrl. A static sFindError flag records a failed load,
 * and the back, home, key and visibility handlers can each clear it and swap the error panel back
 * for the WebView. A JavaScript object named myAndroid is attached or removed on each navigation
 * by bridgeFor, depending on whether the URL's host matches the start page's host.
 */
package com.evtatra.universal.ui.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.webkit.SslErrorHandler;
import android.webkit.WebBackForwardList;
import android.webkit.WebChromeClient;
import android.webkit.WebHistoryItem;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.umeng.analytics.MobclickAgent;
import com.evtatra.universal.app.NativeJSInterface;
import com.evtatra.universal.app.UserInfoPrefs;
import com.evtatra.universal.app.WiFiApp;
import com.evtatra.universal.utils.EnvUtil;
import com.evtatra.universalb.R;

public class FindFragment extends Fragment {

    /**
     * Fallback start page, used when the preferences hold no find URL.
     */
    private static final String HOME_PAGE = "https://m.baidu.com/?pu=sz%401320_480&wpo=btmbase";

    @InjectView(R.id.webRefresh)
    SwipeRefreshLayout webRefresh;

    @InjectView(R.id.iv_back)
    ImageView ivBack;

    @InjectView(R.id.iv_home)
    ImageView ivHome;

    @InjectView(R.id.webViewFind)
    WebView webViewFind;

    @InjectView(R.id.divider)
    View divider;

    @InjectView(R.id.tv_title)
    TextView tvTitle;

    @InjectView(R.id.progressBar)
    ProgressBar progressBar;

    @InjectView(R.id.rl_find_error)
    RelativeLayout rlFindError;

    public int padding;

    /**
     * Acts only when history allows a step back. A visible error panel is hidden first, so the
     * page gone back to can be seen.
     */
    private View.OnClickListener backClickListener = new View.OnClickListener() {

        public void onClick(View v) {

            if (webViewFind.canGoBack()) {
                if (sFindError) {
                    rlFindError.setVisibility(View.GONE);
                    webViewFind.setVisibility(View.VISIBLE);
                    sFindError = false;
                }

                webViewFind.goBack();
            }
        }
    };

    private View.OnClickListener homeClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {

            if (sFindError) {
                rlFindError.setVisibility(View.GONE);
                webViewFind.setVisibility(View.VISIBLE);
                sFindError = false;
            }

            // Returns to the first history entry by stepping back currentIndex places. For
            // example, at index 3 it calls goBackOrForward(-3) and lands on index 0. The error
            // panel is cleared even if no step is taken.
            WebBackForwardList mWebBackForwardList = webViewFind.copyBackForwardList();
            int currentIndex = mWebBackForwardList.getCurrentIndex();

            if (webViewFind.canGoBackOrForward(-currentIndex)) {
                webViewFind.goBackOrForward(-currentIndex);
            }
        }
    };

    /**
     * Consumes back only on key release and only when the WebView can go back. Otherwise it
     * returns false, and the event passes on to the host.
     */
    private View.OnKeyListener keyBackListener = new View.OnKeyListener() {
        @Override
        public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {

            boolean consume = false;

            // Only ACTION_UP triggers a step back, so one press of the key moves back one page.
            if (keyEvent.getAction() == KeyEvent.ACTION_UP) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {

                    if (webViewFind.canGoBack()) {
                        consume = true;

                        if (sFindError) {
                            rlFindError.setVisibility(View.GONE);
                            webViewFind.setVisibility(View.VISIBLE);
                            sFindError = false;
                        }
                        webViewFind.goBack();
                    }
                }
            }

            return consume;
        }
    };


    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflate, ViewGroup container,
                             Bundle saveInstanceState) {

        View content = inflate.inflate(R.layout.find_fragment, container, false);
        // Binding must come before init, because init touches every injected view.
        ButterKnife.inject(this, content);

        init();
        return content;
    }

    /**
     * Set by getHomePageUrl during init. The page-start check and bridgeFor compare URLs against
     * it, so it must be set before the WebView first loads.
     */
    String homePageUrl;
    protected void init() {

        ivBack.setOnClickListener(backClickListener);
        ivHome.setOnClickListener(homeClickListener);

        // The buttons start hidden. onPageStarted shows them once a page other than the start page
        // begins loading.
        setButtonsVisibility(View.GONE);

        // Must run before initWebView, because that method loads homePageUrl.
        getHomePageUrl();
        initWebView();

        initPullToRefresh();
    }

    private void initPullToRefresh() {

        webRefresh.setColorSchemeResources(android.R.color.holo_blue_light);

        webRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                webViewFind.reload();
                // Stops the spinner after 2000 ms even if the page has not finished. The null
                // check covers views reset by onDestroyView in the meantime.
                webRefresh.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (webRefresh != null && webRefresh.isRefreshing()) {
                            webRefresh.setRefreshing(false);
                        }
                    }
                }, 2000);
            }
        });
    }

    /**
     * Static, so it is shared by every instance of this class and survives view recreation.
     */
    static boolean sFindError = false;
    private void initWebView() {

        webViewFind.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                // The bridge is updated for the new host first. Returning false then lets the
                // WebView load the URL itself.
                bridgeFor(view, url);
                return false;
            }

            @Override
            public void onLoadResource(WebView view, String url) {

                // Refreshes the header from the current history entry on every resource load. A
                // null or empty title leaves the header unchanged.
                WebBackForwardList webBackForwardList = view.copyBackForwardList();
                if (webBackForwardList != null) {

                    WebHistoryItem item = webBackForwardList.getItemAtIndex(webBackForwardList.getCurrentIndex());
                    if (tvTitle != null && item != null && !TextUtils.isEmpty(item.getTitle())) {

                        String title = item.getTitle();
                        if (title != null) {
                            tvTitle.setText(title);
                        } else {
                            tvTitle.setText("");
                        }
                    }
                }

                super.onLoadResource(view, url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {

                // Callbacks can arrive after the fragment is detached or its views are reset; in
                // those cases it returns early.
                if (getActivity() == null
                        || progressBar == null) {

                    return;
                }

                progressBar.setVisibility(View.GONE);

                if (webRefresh.isRefreshing()) {
                    webRefresh.setRefreshing(false);
                }

                super.onPageFinished(view, url);

                // Re-applies the bridge rule for the finishing URL, which can differ from the one
                // seen at start after a redirect.
                bridgeFor(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {

                // Runs before the detach check, so the bridge follows the URL even when the UI
                // updates are skipped.
                bridgeFor(view, url);
                if (getActivity() == null
                        || ivHome == null) {

                    return;
                }

                //判断是否是主页，是则不出现按钮；不是主页则显示按钮
                if (!homePageUrl.equals(url)) {

                    // The comparison uses exact strings. A URL that differs from homePageUrl only
                    // by a trailing slash therefore counts as another page and shows the buttons.
                    if (ivHome != null && !ivHome.isShown()) {
                        setButtonsVisibility(View.VISIBLE);
                    }

                } else {

                    setButtonsVisibility(View.GONE);
                }

                progressBar.setVisibility(View.VISIBLE);
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                //证书错误时停止加载页面
                handler.cancel();
            }

            // The shared flag is set even when the views are gone, so onHiddenChanged can reload
            // the start page the next time the screen is shown.
            @Override
            public void onReceivedError(WebView view, int errorCode,
                                        String description, String failingUrl) {

                super.onReceivedError(view, errorCode, description, failingUrl);
                sFindError = true;

                if (getActivity() == null
                        || rlFindError == null) {
                    return;
                }

                rlFindError.setVisibility(View.VISIBLE);
                webViewFind.setVisibility(View.GONE);


                tvTitle.setText(getString(R.string.title));

                if (webRefresh.isRefreshing()) {
                    webRefresh.setRefreshing(false);
                }
            }
        });

        webViewFind.setWebChromeClient(chromeClient);

        // Downloads are handed to another app through an ACTION_VIEW intent. Any exception, such
        // as no app being able to handle the URL, is printed and ignored.
        webViewFind.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url,
                                        String userAgent,
                                        String contentDisposition,
                                        String mimetype,
                                        long contentLength) {

                try {
                    Uri uri = Uri.parse(url);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        WebSettings webSettings = webViewFind.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setDomStorageEnabled(true);
        // The default user agent gets "; Ver:" and the app's version name appended to it.
        String userAgentString = webSettings.getUserAgentString();
        webSettings.setUserAgentString(userAgentString + "; Ver:" + EnvUtil.getVersionName());

        webViewFind.removeJavascriptInterface("searchBoxJavaBridge_");
        // The bridge is attached before the first load. From then on, bridgeFor adds or removes it
        // as each navigation starts and finishes.
        webViewFind.addJavascriptInterface(new NativeJSInterface(getActivity().getApplicationContext()), "myAndroid");

        webViewFind.loadUrl(homePageUrl);
    }

    /**
     * The app's bridge is offered only to pages on the home page's host; pages elsewhere, such as
     * search results, load without it.
     */
    final void bridgeFor(WebView view, String url) {
        if (TextUtils.equals(Uri.parse(url).getHost(), Uri.parse(homePageUrl).getHost())) {
            view.addJavascriptInterface(new NativeJSInterface(view.getContext().getApplicationContext()), "myAndroid");
        } else {
            view.removeJavascriptInterface("myAndroid");
        }
    }

    /**
     * Marks page start and end for MobclickAgent as the fragment is shown and hidden. On being
     * shown after a load error, it also reloads the start page.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {

        super.onHiddenChanged(hidden);
        if (hidden) {
            MobclickAgent.onPageEnd("FindFragment");
        } else {
            MobclickAgent.onPageStart("FindFragment");
        }

        // A failed load is recovered only when the fragment becomes visible; hiding it keeps the
        // error panel as it is.
        if (sFindError && !hidden) {
            sFindError = false;

            rlFindError.setVisibility(View.GONE);
            webViewFind.setVisibility(View.VISIBLE);
            webViewFind.loadUrl(homePageUrl);
        }
    }

    private WebChromeClient chromeClient = new WebChromeClient() {

        @Override
        public void onProgressChanged(WebView view, int newProgress) {

            if (getActivity() == null
                    || progressBar == null){
                return;
            }

            progressBar.setProgress(newProgress);
        }
    };

    /**
     * A null or empty stored URL falls back to HOME_PAGE.
     */
    private void getHomePageUrl() {

        String findBootUrl = UserInfoPrefs.getInstance().getFindUrl();
        if (!TextUtils.isEmpty(findBootUrl)) {
            homePageUrl = findBootUrl;
        } else {
            homePageUrl = HOME_PAGE;
        }
    }

    /**
     * The back button, divider and home button always change visibility together.
     */
    final void setButtonsVisibility(int visibility) {

        ivBack.setVisibility(visibility);
        divider.setVisibility(visibility);
        ivHome.setVisibility(visibility);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onEvent(WiFiApp.getAppContext(), "event_click_find");
        // Repeated on every resume. The listener goes on both the root view and the WebView, so
        // back presses reach it whichever one has focus.
        setBackKeyListener();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    private void setBackKeyListener() {
        // getView() can be null here. The resulting exception is printed, and the WebView still
        // receives the listener.
        try {
            getView().setFocusableInTouchMode(true);
            getView().requestFocus();
            getView().setOnKeyListener(keyBackListener);
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        webViewFind.setOnKeyListener(keyBackListener);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls every bound view. Pending callbacks then reach their null checks and return.
        ButterKnife.reset(this);
    }
}
