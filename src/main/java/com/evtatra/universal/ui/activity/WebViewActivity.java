/*
 * Loads one page into a WebView with JavaScript on. Navigation stays inside the view, and each
 * title the page reports is copied into the action bar.
 */
package com.evtatra.universal.ui.activity;

import android.os.Bundle;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.evtatra.universalb.R;

/**
 * Shows the web page named by the extra "direct_url" (an advert's detail page), titled with the
 * page's own title.
 */
public class WebViewActivity extends BaseV4Activity {

    /**
     * Private, so callers must put the URL under the literal "direct_url".
     */
    private static final String DIRECT_URL = "direct_url";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_web_view;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final TextView title = (TextView) findViewById(R.id.tv_actionbar_title);
        WebView webView = (WebView) findViewById(R.id.web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        // The title view is final so this callback can reach it. The bar stays empty until the
        // page reports a title.
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String text) {
                title.setText(text);
            }
        });
        webView.loadUrl(getIntent().getStringExtra(DIRECT_URL));
    }
}
