/*
 * Wraps the WebView from the activity layout that shows the payment pages and turns special URLs
 * into actions. shouldOverrideUrlLoading handles every navigation: start-app links go to an
 * external app when its package is present, install links are Base64-decoded into a map for the
 * InstallAlipay listener, exit links report success or failure through SDKLibPlatform.callback and
 * exit, and every other URL goes through loadUrl, which shows a bundled asset page when offline.
 * onPageStarted and onPageFinished show and hide the loading layout, and isFinish tracks two page
 * loads in order to exit. setInstallAlipay must be called before an install link arrives, or the
 * link only hides the loading layout.
 */
package com.quadania.websdk.payment.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.quadania.websdk.payment.common.PayCallbackInfo;
import com.quadania.websdk.payment.common.SDKLibPlatform;
import com.quadania.websdk.payment.util.ConstantsUtil;
import com.quadania.websdk.payment.util.GammPayFactory;
import com.quadania.websdk.payment.util.Logger;
import com.quadania.websdk.payment.util.NetUtil;
import com.quadania.websdk.payment.util.ReflectUtils;

import java.net.URISyntaxException;
import java.util.HashMap;
import java.util.Map;

public class Web {
	private WebView mWebView;
	/**
	 * The install payload follows this prefix as "/?arg=" plus Base64 text.
	 */
	public static final  String ALIPAY_INSTALL_FLAG = "pay://sdk.install.mobpay.payvendor.example";
	/**
	 * An exact match means the user left; any query decides success or failure.
	 */
	public static final  String EXIT_MOBPAY = "pay://exit.mobpay.payvendor.example";
	Activity activity;
	LinearLayout mLoadingLayout;
	/**
	 * Goes from false to true once and is never reset within this object.
	 */
	boolean isFinish = false;

	public Web(Activity activity) {
		this.activity = activity;
		initWebView();
	}

	public WebView getWebView() {
		return mWebView;
	}

	private void initWebView() {
		// Views are found by resource name, so the activity's layout must already be set and
		// contain these ids, or findViewById returns null and the next call throws.
		mWebView = (WebView) activity.findViewById(ReflectUtils.getId(activity, "webView"));
		mLoadingLayout = (LinearLayout) activity.findViewById(ReflectUtils.getId(activity, "ll_loading_dialog"));
		mWebView.setBackgroundColor(Color.TRANSPARENT);
		WebSettings settings = mWebView.getSettings();
		mWebView.requestFocus();
		settings = mWebView.getSettings();
		settings.setUserAgentString(
				"User-Agent: MQQBrowser/26 Mozilla/5.0 (Linux; U; Android 2.3.7; zh-cn; MB200 Build/GRJ22; CyanogenMod-7) AppleWebKit/533.1 (KHTML, like Gecko) Version/4.0 Mobile Safari/533.1");
		settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
		settings.setSupportMultipleWindows(true);
		settings.setJavaScriptEnabled(true);
		settings.setSavePassword(false);
		settings.setJavaScriptCanOpenWindowsAutomatically(true);
		// Raises the minimum font size by 8 over the current setting.
		settings.setMinimumFontSize(settings.getMinimumFontSize() + 8);
		settings.setAllowFileAccess(false);
		settings.setTextSize(WebSettings.TextSize.NORMAL);
		mWebView.setWebChromeClient(new WebChromeClient() {
			public void onProgressChanged(WebView view, int newProgress) {
				if (newProgress >= 100) {
					Logger.getLogger().i("-----web load finish ------> " + newProgress);
				}
				super.onProgressChanged(view, newProgress);
			}

			// Returning true tells the WebView the alert is handled; result.confirm() in the
			// button is what lets the page's script continue.
			public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
				AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext());
				builder.setMessage(message).setPositiveButton("确定", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						result.confirm();
					}
				});
				// Swallow key presses so the alert can only be closed with its button
				builder.setOnKeyListener(new DialogInterface.OnKeyListener() {

					@Override
					public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
						return true;
					}
				});
				builder.setCancelable(false);
				builder.create().show();
				return true;
			}
		});
		mWebView.setWebViewClient(new WebViewClient() {
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				Logger.getLogger().i("-------------->" + url);
				// Both branches return true, so the WebView never loads these links; when the
				// package is absent nothing happens.
				if (url.contains("platformapi/startapp")) {
					if (url.startsWith("alipays")) {
						try {
							if (isExistMsp(activity)) {
								activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
							}
							return true;
						} catch (Exception e) {
							e.printStackTrace();
							return true;
						}
					} else if (url.startsWith("intent")) {
						if (isExistMsp(activity)) {
							try {
								// Clearing the component and adding BROWSABLE makes the intent
								// resolve only to activities that accept browsable links, not to a
								// class named in the URL.
								Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
								intent.addCategory(Intent.CATEGORY_BROWSABLE);
								intent.setComponent(null);
								activity.startActivityIfNeeded(intent, -1);
								return true;
							} catch (URISyntaxException e) {
								e.printStackTrace();
								return true;
							}
						} else {
							return true;
						}
					}
				}
				if (url.contains(ALIPAY_INSTALL_FLAG+ "/?arg=")) {
					mLoadingLayout.setVisibility(View.GONE);
					// arg is the text after the first '=' up to any next '='. Example:
					// "YT0xJmJjPTIz" decodes to "a=1&bc=23", which parseUrl turns into {a=1,
					// bc=23}.
					String arg = url.split("=")[1];
					String query = new String(Base64.decode(arg, Base64.DEFAULT));
					Logger.getLogger().i("------------> " + query);
					Map<String, String> map = parseUrl(query);
					if (null != installAlipay) {
						installAlipay.install(map);
					}
				}else if(url != null && url.startsWith(EXIT_MOBPAY)){
					PayCallbackInfo payCallbackInfo = new PayCallbackInfo();
					payCallbackInfo.setOrder3rd(GammPayFactory.getInstance().get(ConstantsUtil.KEY.ORDER3RD));
					// Success needs result=success or respCode=0000 and reports code 10; the bare
					// exit URL and any other query both report code 20, with different messages.
					if (url.contains("result=success") || url.contains("respCode=0000")) {
						payCallbackInfo.setExceptionMsg("支付成功");
						SDKLibPlatform.callback(10, payCallbackInfo);
					} else {
						if (url.trim().equals(EXIT_MOBPAY)) {
							payCallbackInfo.setExceptionMsg("退出支付");
						} else {
							payCallbackInfo.setExceptionMsg("支付失败");
						}
						SDKLibPlatform.callback(20, payCallbackInfo);
					}
					GammPayFactory.getInstance().exit();
				}else {
					// All other URLs load in this same view; returning true below means the
					// WebView never navigates by itself.
					loadUrl(view, url);
				}
				return true;
			}

			public void onPageFinished(WebView view, String url) {
				mLoadingLayout.setVisibility(View.GONE);
				Logger.getLogger().i("onPageFinished------------> " + url);
				super.onPageFinished(view, url);
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				mLoadingLayout.setVisibility(View.VISIBLE);
				Logger.getLogger().i("onPageStarted------------> " + url);
				// Once the JD Pay page was shown, coming back to the pay list closes the payment
				if ("https://m.jdpay.com/wepay/web/pay".equals(url.trim()) && !isFinish) {
					isFinish = true;
				}
				if (isFinish && "http://sdk.ball.pay.payvendor.example/app/paylist".equals(url.trim())) {
					GammPayFactory.getInstance().exit();
				}
				super.onPageStarted(view, url, favicon);
			}
		});
	}

	public void loadUrl(String url) {
		loadUrl(mWebView, url);
	}

	/**
	 * Connectivity comes from NetUtil; offline, the bundled default.html asset is shown instead of
	 * the URL.
	 */
	final void loadUrl(WebView view, String url) {
		if (NetUtil.isConnectInternet(activity)) {
			view.loadUrl(url);
		} else {
			Logger.getLogger().i("-------------------> no web " );
			view.loadUrl("file:///android_asset/default.html");
		}
	}

	/**
	 * May be null; install links are then ignored apart from hiding the loading layout.
	 */
	InstallAlipay installAlipay;

	public interface InstallAlipay {
		void install(Map<String, String> map);
	}

	public void setInstallAlipay(InstallAlipay installAlipay) {
		this.installAlipay = installAlipay;
	}

	/**
	 * Splits on '&' then on '='; a repeated key keeps its last value, and a value containing '='
	 * keeps only the part before it.
	 */
	public Map<String, String> parseUrl(String url) {
		Map<String, String> map = new HashMap<String, String>();
		String[] pairs = url.split("&");
		for (String pair : pairs) {
			String[] keyValue = pair.split("=");
			map.put(keyValue[0], keyValue[1]);
		}
		return map;
	}

	/**
	 * getPackageInfo throws NameNotFoundException when the fixed package is not installed, which
	 * is the false path.
	 */
	public boolean isExistMsp(Context cx) {
		boolean isExist = false;
		try {
			PackageInfo packageInfo = cx.getPackageManager().getPackageInfo("com.eg.android.AlipayGphone", PackageManager.GET_META_DATA);
			if (packageInfo != null) {
				isExist = true;
			}
		} catch (PackageManager.NameNotFoundException e) {
		}
		return isExist;
	}
}
