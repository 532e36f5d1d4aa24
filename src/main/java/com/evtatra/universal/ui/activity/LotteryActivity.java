/*
 * Shows a per-user web page: onCreate appends the stored uid to AC_URL and loads the result in a
 * WebView with JavaScript and DOM storage on. The WebViewClient shows the progress bar while a
 * page loads, cancels on any SSL error and swaps in a local asset page on load errors. Back
 * presses move through the WebView history first. Pages can call the "myAndroid" bridge to record
 * phone-binding status, reload the user URL or leave the screen.
 */
package com.evtatra.universal.ui.activity;

import android.os.Bundle;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.evtatra.publics.analytics.EventLogger;
import com.evtatra.universal.app.UserInfoPrefs;
import com.evtatra.universalb.R;

public class LotteryActivity extends BaseV4Activity {
	private static final String TAG = "LotteryActivity";
	/**
	 * Base URL that onCreate extends with the uid, e.g. uid 42 gives the base followed by "42";
	 * reloadUrl loads this extended value.
	 */
	String AC_URL = "http://portal.example:16526/actmain/";
	@InjectView(R.id.webview)
	WebView webview;
	@InjectView(R.id.tv_actionbar_title)
	TextView tvActionbarTitle;
	@InjectView(R.id.progress)
	ProgressBar progress;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_lottery;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ButterKnife.inject(this);
		tvActionbarTitle.setText("活动详情");
		String uid = UserInfoPrefs.getInstance().getUid();
		// String concatenation turns a null uid into the text "null".
		AC_URL = AC_URL + uid;
		initWebView();

	}

	private void initWebView() {
		webview.setWebViewClient(mWebViewClient);
		webview.setWebChromeClient(mWebChromeClient);
		WebSettings webSettings = webview.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
		webSettings.setUseWideViewPort(true);
		webSettings.setLoadWithOverviewMode(true);
		webSettings.setDomStorageEnabled(true);
		// The later call wins, so the wide viewport ends up off.
		webSettings.setUseWideViewPort(false);
		// Drops any object registered under this name before the page loads.
		webview.removeJavascriptInterface("searchBoxJavaBridge_");
		// Exposes the bridge as window.myAndroid; from API 17 on, pages reach only its
		// @JavascriptInterface methods.
		webview.addJavascriptInterface(new WebViewJSInterface(this), "myAndroid");
		webview.loadUrl(AC_URL);
		webview.setOnKeyListener(keyBackListener);

	}

	private WebChromeClient mWebChromeClient = new WebChromeClient() {
		@Override
		public void onProgressChanged(WebView view, int newProgress) {
		}
	};
	private WebViewClient mWebViewClient = new WebViewClient() {
		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
			if (progress != null) {
				progress.setVisibility(View.VISIBLE);
			}
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			if (progress != null) {
				progress.setVisibility(View.GONE);
			}
		}

		@Override
		public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
			// Any SSL error stops the load instead of proceeding.
			handler.cancel();
		}

		@Override
		public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
			super.onReceivedError(view, errorCode, description, failingUrl);
			EventLogger.logEvent("event_tencent_ac_load_fail");
			if (progress != null) {
				progress.setVisibility(View.GONE);
			}
			// The view may already be destroyed, so it is checked before loading the local error
			// page.
			if (webview != null) {
				webview.loadUrl("file:///android_asset/ac_error.html");
			}
		}
	};

	private View.OnKeyListener keyBackListener = new View.OnKeyListener() {
		@Override
		public boolean onKey(View v, int keyCode, KeyEvent event) {
			// Acts only on key-up, so one press goes back one page; with no history it returns
			// false and the activity handles back.
			if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK
					&& webview != null && webview.canGoBack()) {
				webview.goBack();
				return true;
			}
			return false;
		}
	};

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (webview != null) {
			// Clients are detached before destroy so no page callback reaches the activity, and
			// the field is nulled so the null checks in the callbacks and bridge see it.
			webview.setWebViewClient(null);
			webview.setWebChromeClient(null);
			webview.removeAllViews();
			webview.destroy();
			webview = null;
		}
	}

	public static class WebViewJSInterface {
		private final LotteryActivity activity;

		public WebViewJSInterface(LotteryActivity activity) {
			this.activity = activity;
		}

		/**
		 * Bridge methods are called on a WebView thread, so each one posts its work to the UI
		 * thread.
		 */
		@JavascriptInterface
		public void boundPhoneStatus(final boolean status) {

			activity.runOnUiThread(new Runnable() {
				public void run() {
					if (status) {
						EventLogger.logEvent("event_tencent_ac_boundphone_success");
					} else {
						EventLogger.logEvent("event_tencent_ac_boundphone_fail");
					}
					// The status is stored whether binding succeeded or failed.
					UserInfoPrefs.getInstance().setStatusBoundPhone(status);
				}
			});
		}

		@JavascriptInterface
		public void reloadUrl() {
			activity.runOnUiThread(new Runnable() {

				@Override
				public void run() {
					if (activity.webview != null) {
						activity.webview.loadUrl(activity.AC_URL);
					}
				}
			});
		}

		@JavascriptInterface
		public void illegalUidGoback() {
			activity.runOnUiThread(new Runnable() {

				@Override
				public void run() {
					// Delegates to the base class's onBack.
					activity.onBack();
				}
			});
		}

	}

}
