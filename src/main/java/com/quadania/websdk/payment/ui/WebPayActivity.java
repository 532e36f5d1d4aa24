/*
 * Shows the payment web page and carries out the Alipay or WeChat payment the page asks for.
 * onCreate fixes the orientation, turns GammPayFactory's map plus an is_client flag into a query
 * string and loads it after base_url. The page hands a map to InstallAlipayClass.install, which
 * stores it in alipayMap; installFinish, downloadApk and weixinPay all read that map later, so
 * they depend on install having run first. Leaving by a double back press or by refusing to
 * install reports code 50, and returning from WeChat after a request makes onResume call exit.
 */
package com.quadania.websdk.payment.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Base64;
import android.view.KeyEvent;
import android.widget.Toast;

import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.quadania.websdk.payment.alipay.AlipayUtil;
import com.quadania.websdk.payment.common.PayCallbackInfo;
import com.quadania.websdk.payment.common.SDKLibPlatform;
import com.quadania.websdk.payment.util.ApkUtil;
import com.quadania.websdk.payment.util.GammPayFactory;
import com.quadania.websdk.payment.util.Logger;
import com.quadania.websdk.payment.util.ParseOrderUtils;
import com.quadania.websdk.payment.util.ReflectUtils;
import com.quadania.websdk.payment.view.Web;

import java.util.Iterator;
import java.util.Map;

public class WebPayActivity extends Activity {

	// 处理网页发起的支付宝/微信支付请求
	public static class InstallAlipayClass implements Web.InstallAlipay {
		final WebPayActivity activity;

		public InstallAlipayClass(WebPayActivity activity) {
			this.activity = activity;
		}

		@Override
		public void install(Map<String, String> map) {
			try {
				activity.alipayMap = map;
				// Only two schemename values act: "alipay.dut" pays the Base64-decoded alipaystr
				// through AlipayUtil and "wxpay" starts WeChat; any other value does nothing.
				if ("alipay.dut".equals(activity.alipayMap.get("schemename"))) {
					String alipaystr = activity.alipayMap.get("alipaystr");
					if (alipaystr != null && alipaystr.length() > 0) {
						new AlipayUtil(activity, new String(Base64.decode(alipaystr, Base64.DEFAULT))).pay();
					} else {
						Toast.makeText(activity, "请重新尝试", Toast.LENGTH_LONG).show();
					}
				} else if ("wxpay".equals(activity.alipayMap.get("schemename"))) {
					Logger.getLogger().i("------------weixin start");
					// Without the WeChat app a dialog offers to install from the map's download
					// entry, and the payment is not attempted.
					if (!activity.isExistPackage("com.tencent.mm")) {
						activity.downloadApk("没有微信客户端,请先下载安装");
						return;
					}
					if (activity.mIsHorizontalScreen) {
						// Type 10 is the value that makes onCreate skip loading the page.
						GammPayFactory.getInstance().setType(10);
					}
					activity.weixinPay();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	}


	
	private Web mWeb;

	boolean mIsHorizontalScreen;

	Map<String, String> alipayMap;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
			mIsHorizontalScreen = GammPayFactory.getInstance().getmIsHorizontalScreen();
			if (mIsHorizontalScreen) {
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			} else {
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			}
			setContentView(ReflectUtils.getLayoutId(this, "gsdkweb_web"));
			GammPayFactory.getInstance().addActivity(this);
			mWeb = new Web(this);
			mWeb.setInstallAlipay(new InstallAlipayClass(this));
			Map<String, String> map = GammPayFactory.getInstance().getMap();
			try {
				// is_client is "1" when the Alipay app is installed; a failed check falls back to
				// "0".
				if (isExistMsp(this)) {
					map.put("is_client", "1");
				} else {
					map.put("is_client", "0");
				}
			} catch (Exception e) {
				e.printStackTrace();
				map.put("is_client", "0");
			}

			Iterator<String> iterator = map.keySet().iterator();
			// Each entry adds key=value&, then the last character is cut, so {a=1, b=2} gives
			// "?a=1&b=2" and an empty map gives "", leaving base_url alone. Order follows the
			// map's iteration order.
			String url = "?";
			while (iterator.hasNext()) {
				String tmpKey = iterator.next();
				url = url + tmpKey + "=" + map.get(tmpKey) + "&";
			}
			url = url.substring(0, url.length() - 1);
			Logger.getLogger().i(mIsHorizontalScreen + "----------> " + url);
			if (GammPayFactory.getInstance().getType() != 10) {
				String baseUrl = getString(ReflectUtils.getStringId(this, "base_url"));
				mWeb.loadUrl(baseUrl + url);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public void installFinish(String name) {
		// Both payments can start if the map holds both alipaystr and wxstr.
		if (alipayMap.containsKey("alipaystr")) {
			new AlipayUtil(this, new String(Base64.decode(alipayMap.get("alipaystr"), Base64.DEFAULT))).pay();
		}
		if (alipayMap.containsKey("wxstr")) {
			weixinPay();
		}
	}

	final boolean isExistPackage(String packageName) {
		try {
			// Only the lookup result matters: NameNotFoundException means the package is absent.
			getPackageManager().getPackageInfo(packageName, PackageManager.GET_META_DATA);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	final void downloadApk(String msg) {
		AlertDialog.Builder dialog = new AlertDialog.Builder(this);
		dialog.setTitle("提示");
		dialog.setMessage(msg);
		dialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialogInterface, int which) {
				dialogInterface.dismiss();
				new ApkUtil(WebPayActivity.this).install(alipayMap.get("download").replaceAll("%3A", ":").replaceAll("%2F", "/"));
			}
		});

		dialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				PayCallbackInfo payCallbackInfo = new PayCallbackInfo();
				payCallbackInfo.setOrder3rd(GammPayFactory.getInstance().get("order3rd"));
				payCallbackInfo.setExceptionMsg("取消安装插件");
				SDKLibPlatform.callback(50, payCallbackInfo);

				dialog.dismiss();
				GammPayFactory.getInstance().exit();
			}
		});
		dialog.show();
	}

	private long exitTime = 0;

	private void exitApp() {
		try {
			// exitTime starts at 0, so the first back press always shows the toast; a second press
			// within 2000 ms reports code 50 with the order3rd and then calls GammPayFactory exit.
			if (System.currentTimeMillis() - this.exitTime > 2000L) {
				Toast.makeText(this, "再按一次  退出支付", Toast.LENGTH_LONG).show();
				this.exitTime = System.currentTimeMillis();
			} else {
				PayCallbackInfo payCallbackInfo = new PayCallbackInfo();
				payCallbackInfo.setOrder3rd(GammPayFactory.getInstance().get("order3rd"));
				payCallbackInfo.setExceptionMsg("中途退出");
				SDKLibPlatform.callback(50, payCallbackInfo);
				GammPayFactory.getInstance().exit();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key is always consumed, but only its first down event with no repeat calls
		// exitApp.
		boolean isRet = true;
		// 监听手机返回按钮按下事件
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			// 如果返回true，表示把这个事件接受了，不需要再向下传播了。
			// 如果返回false，则依然会向下传播，执行系统默认的处理方式。
			if (event.getAction() == KeyEvent.ACTION_DOWN && event.getRepeatCount() == 0) {
				exitApp();
			}
		} else {
			isRet = super.onKeyDown(keyCode, event);
		}
		return isRet;
	}

	boolean isClose = false;

	protected void onResume() {// 发起微信支付后回到本app时执行exit
		// isClose is set just before the WeChat request, so the resume after returning from WeChat
		// calls exit.
		if (isClose) {
			Logger.getLogger().i("---------onResume---weixin package");
			GammPayFactory.getInstance().exit();
		}
		super.onResume();
	}

	private IWXAPI api;

	final void weixinPay() {
		String wxPayStr = alipayMap.get("wxstr");
		Logger.getLogger().i("------------weixin package");
		// A missing or empty wxstr shows a toast and returns without any callback.
		if ((wxPayStr == null) || (wxPayStr.length() <= 0)) {
			Toast.makeText(this, "订单失效，请退出重新尝试", Toast.LENGTH_LONG).show();
			return;
		}
		// wxstr is Base64 text that ParseOrderUtils splits into fields; a key it lacks leaves the
		// matching PayReq field null.
		Map<String, String> map = ParseOrderUtils.parse(new String(Base64.decode(wxPayStr, Base64.DEFAULT)));
		this.api = WXAPIFactory.createWXAPI(this, null);
		this.api.registerApp(map.get("appid"));

		PayReq req = new PayReq();
		req.appId = map.get("appid");
		req.partnerId = map.get("partnerid");
		req.prepayId = map.get("prepayid");
		req.nonceStr = map.get("noncestr");
		req.timeStamp = map.get("timestamp");
		req.packageValue = map.get("package");
		req.sign = map.get("sign");
		this.isClose = true;
		GammPayFactory.getInstance().setAppid(map.get("appid"));
		this.api.sendReq(req);
	}

	/**
	 * 是否安装支付宝
	 */
	public boolean isExistMsp(Context context) {
		try {
			// Alipay counts as installed when its package is found; not found returns false.
			PackageInfo packageInfo = context.getPackageManager().getPackageInfo("com.eg.android.AlipayGphone",
					PackageManager.GET_META_DATA);
			if (packageInfo == null) {
				return false;
			} else {
				return true;
			}
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

}
