/*
 * Downloads a package archive from a URL into external storage while a horizontal progress dialog
 * shows the percentage, then hands the file to the system installer. install(String) builds the
 * dialog and target path and starts a DownLoadFileThreadTask thread; that thread calls getFile and
 * then either install(File) or downloadFailed. The static stopThread flag links the dialog's
 * cancel button, the copy loop and the thread's result check, so a cancel stops the copy and
 * suppresses both installing and the failure callback. Cancel and failure both report code 50 with
 * the stored third-party order id and then exit the payment.
 */
package com.quadania.websdk.payment.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.widget.Toast;

import com.quadania.websdk.payment.common.PayCallbackInfo;
import com.quadania.websdk.payment.common.SDKLibPlatform;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class ApkUtil {
	protected static final String TAG = "ApkUtil";
	/**
	 * Created by install(String) and also handed to the download task, which updates and dismisses
	 * it.
	 */
	private ProgressDialog pd;
	private Activity activity;

	public ApkUtil(Activity activity) {
		this.activity = activity;
	}

	/**
	 * Shared by every ApkUtil instance and the download thread: true means keep copying, and the
	 * cancel button sets it false.
	 */
	public static boolean stopThread = true;

	// Downloads the file into filepath; returns null when the server does not answer 200
	public static File getFile(String path, String filepath, ProgressDialog pd) throws IOException {
		URL url = new URL(path);
		HttpURLConnection urlConn = (HttpURLConnection) url.openConnection();
		urlConn.setRequestMethod("GET");
		// Only connecting is limited, to five seconds.
		urlConn.setConnectTimeout(5 * 1000);
		if (urlConn.getResponseCode() == HttpURLConnection.HTTP_OK) {
			// Used as the divisor when turning bytes read into a percentage.
			int length = urlConn.getContentLength();
			pd.setMax(100);
			InputStream is = urlConn.getInputStream();
			File file = new File(filepath);
			FileOutputStream fos = new FileOutputStream(file);
			int len = -1;
			int count = 0;
			byte[] buf = new byte[1024];
			// The loop ends at end of stream or once cancel clears stopThread; the partial file is
			// still returned, so callers must check stopThread before using it.
			while (((len = is.read(buf)) != -1) && (stopThread)) {
				fos.write(buf, 0, len);
				count += len;
				// Example: 512000 of 1024000 bytes gives 51200000 / 1024000 = 50; multiplying by
				// 100L in long keeps counts above about 21 million bytes from overflowing int.
				float percent = count * 100L / length;
				pd.setProgress((int) percent);
			}
			fos.flush();
			fos.close();
			is.close();
			return file;
		}
		return null;
	}

	/**
	 * An ACTION_VIEW intent with the package-archive MIME type and a file Uri opens the system
	 * installer.
	 */
	private void install(File file) {
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
		activity.startActivity(intent);
	}

	/**
	 * Returns the host app's versionName; any exception yields the fixed fallback text instead.
	 */
	public String getVersion() {
		try {
			String pkName = activity.getPackageName();
			return activity.getPackageManager().getPackageInfo(pkName, 0).versionName;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "版本号未知";
	}

	/**
	 * Scans every installed package, including ones uninstalled with data kept, and returns true
	 * at the first match on the fixed package name.
	 */
	public static boolean isInstall(Context cx) {
		PackageManager pm = cx.getPackageManager();
		List<PackageInfo> packgeInfos = pm.getInstalledPackages(PackageManager.GET_UNINSTALLED_PACKAGES);
		for (PackageInfo pi : packgeInfos) {
			if (pi.packageName.equals("giant.activity")) {
				return true;
			}

		}
		return false;
	}

	@SuppressLint("SimpleDateFormat")
	public void install(String url) {
		// Without mounted external storage nothing is downloaded and only a toast is shown.
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			String dateFormat = "yyyyMMddhhmmss";
			SimpleDateFormat formatter = new SimpleDateFormat(dateFormat);
			Date curDate = new Date(System.currentTimeMillis());
			// Name is "gaint_" plus a 14-digit timestamp to the second plus ".apk", so two calls
			// in the same second share one path.
			String apkName = "gaint_" + formatter.format(curDate) + ".apk";
			final String filepath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + apkName;
			pd = new ProgressDialog(activity);
			pd.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
			pd.setMessage("正在下载...");
			pd.setCancelable(false);
			// Reset here because an earlier cancel leaves the static flag false.
			stopThread = true;
			pd.setButton(Dialog.BUTTON_NEGATIVE, "取消", new Dialog.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					// Clearing the flag first makes the copy loop stop, so the partial file can be
					// deleted and the payment reported as cancelled.
					stopThread = false;
					File file = new File(filepath);
					if (file.exists()) {
						file.delete();
					}

					PayCallbackInfo payCallbackInfo = new PayCallbackInfo();
					payCallbackInfo.setOrder3rd(GammPayFactory.getInstance().get(ConstantsUtil.KEY.ORDER3RD));
					payCallbackInfo.setExceptionMsg("取消下载插件");
					SDKLibPlatform.callback(50, payCallbackInfo);

					dialog.dismiss();
					GammPayFactory.getInstance().exit();
				}
			});
			pd.show();
			DownLoadFileThreadTask threadTask = new DownLoadFileThreadTask(url, filepath, pd);
			Thread thread = new Thread(threadTask);
			thread.start();
		} else {
			Toast.makeText(activity, "sd卡不可用", Toast.LENGTH_SHORT).show();
		}
	}

	class DownLoadFileThreadTask implements Runnable {
		private String path;
		private String filepath;
		private ProgressDialog pd;

		public DownLoadFileThreadTask(String path, String filepath, ProgressDialog pd) {
			this.path = path;
			this.filepath = filepath;
			this.pd = pd;
		}

		public void run() {
			try {
				// Runs off the UI thread; getFile blocks until the copy ends, fails or is
				// cancelled.
				File file = getFile(path, filepath, pd);
				pd.dismiss();
				// stopThread false means the cancel handler has already reported, so neither
				// install nor a second callback happens.
				if (file != null && file.exists() && stopThread) {
					install(file);
				} else if (stopThread) {
					downloadFailed();
				}
			} catch (Exception e) {
				e.printStackTrace();
				pd.dismiss();
				if (stopThread) {
					downloadFailed();
				}
			}
		}
	}

	// A download that fails answers the caller and closes the payment, as a cancelled one does
	private void downloadFailed() {
		// Posted to the UI thread because the download thread calls this.
		activity.runOnUiThread(new Runnable() {
			public void run() {
				PayCallbackInfo payCallbackInfo = new PayCallbackInfo();
				payCallbackInfo.setOrder3rd(GammPayFactory.getInstance().get(ConstantsUtil.KEY.ORDER3RD));
				payCallbackInfo.setExceptionMsg("下载插件失败");
				SDKLibPlatform.callback(50, payCallbackInfo);
				GammPayFactory.getInstance().exit();
			}
		});
	}
}
