package com.evtatra.universal.ui.activity;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.evtatra.universalb.R;

/**
 * A page of the app or the web (extra "web_url") under the title the caller gives (extra
 * "web_title"); links open in the same view.
 */
public class HtmlActivity extends BaseV4Activity {
    public static final String WEB_URL = "web_url";
    public static final String WEB_TITLE = "web_title";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_html;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((TextView) findViewById(R.id.tv_actionbar_title)).setText(getIntent().getStringExtra(WEB_TITLE));
        WebView webView = (WebView) findViewById(R.id.html_web_view);
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra(WEB_URL));
    }
}
