/*
 * Installs plugin units for a screen that shows a preview image and a progress button. initData
 * reads the units map, download URL, zip path and image URL from the intent extras and shows the
 * image. When at least one unit is present, it also starts PluginService with the same extras. The
 * activity binds to that service, and the service's state callbacks drive the button: state 5 ends
 * the screen with RESULT_OK and state 4 ends it with a failure toast. doPlugin offers a local path
 * as well: it unzips an existing zip on a background task, or first downloads it with
 * FileDownloader, whose success callback starts the same unzip.
 */
package com.evtatra.universal.ui.activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.InjectView;

import com.android.volley.toolbox.NetworkImageView;
import com.evtatra.dudu.service.PluginService;
import com.evtatra.dudu.service.PluginService.PluginBuild;
import com.evtatra.dudu.service.UpdatePluginListener;
import com.evtatra.dudu.utils.SerializableMap;
import com.evtatra.publics.analytics.EventLogger;
import com.evtatra.publics.callback.RequestQueueManager;
import com.evtatra.publics.download.RequestQueueFactory;
import com.evtatra.publics.download.netroid.FileDownloadRequest;
import com.evtatra.publics.download.netroid.Listener;
import com.evtatra.publics.download.netroid.RequestError;
import com.evtatra.publics.download.netroid.downloader.DownloadController;
import com.evtatra.publics.download.netroid.downloader.FileDownloader;
import com.evtatra.universal.utils.FileUtil;
import com.evtatra.universal.widget.AnimDownloadProgressButton;
import com.evtatra.universalb.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.text.DecimalFormat;
import java.util.Map;
import java.util.concurrent.Executors;

public class LoadPluginsActivity extends BaseV4Activity {

	/**
	 * Pattern with one digit after the point, so 12.34 formats as "12.3".
	 */
	private static final DecimalFormat DECIMAL_POINT = new DecimalFormat("0.0");

	private static String TAG = "LoadPluginsActivity";
	@InjectView(R.id.anim_btn)
	AnimDownloadProgressButton mDLButton;
	@InjectView(R.id.iv_show)
	NetworkImageView ivShow;
	@InjectView(R.id.tv_actionbar_title)
	TextView tvTitle;
	@InjectView(R.id.title_root)
	RelativeLayout titleRootView;

	/**
	 * Created in startService and passed to unbindService in stopService, so onDestroy relies on
	 * onCreate having bound it.
	 */
	private ConnectionService connectionService;
	/**
	 * Set when the bound service connects and cleared by stopService.
	 */
	PluginService pluginService;
	private UnzipAsyncTask mUnzipTask;

	/**
	 * Units map from KEY_UNITS in the extras, handed to FileUtil.unzip; it stays null when the
	 * extras carry no map.
	 */
	private Map<String, String> mUnits;
	private String zipFile;
	private String downloadUrl;
	private String imageUrl;

	/**
	 * Extra keys read by initData; the whole bundle holding them is also forwarded to
	 * PluginService.
	 */
	public final static String KEY_UNITS = "units";
	public final static String KEY_IMAGE = "image";
	public final static String KEY_DOWNLOAD_URL = "download_url";
	public final static String KEY_ZIP_FILE = "zip_file";

	/**
	 * mDownloder is created on the first downloadUnits call; mDownloadController is set as each
	 * request is built and is read by the back-key checks.
	 */
	FileDownloader mDownloder;
	DownloadController mDownloadController;

	private UnzipPostListener unzipPostListener;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_load_plugins;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// initData starts PluginService with the extras, then startService binds to it, so the
		// service is already started when the binding is made.
		initData();
		EventLogger.logEvent("event_dudu_loadplugin");
		startService();

	}

	@Override
	protected void onStart() {
		super.onStart();

	}

	@Override
	protected void onPostResume() {
		super.onPostResume();
	}

	/**
	 * False when the zip file is missing or unreadable, so the units were not installed.
	 */
	final boolean unzip() {
		// A missing zip path or units map counts as success, so the caller goes on to finish with
		// RESULT_OK without touching any file.
		if (TextUtils.isEmpty(zipFile) || mUnits == null)
			return true;
		try {
			FileUtil.unzip(new FileInputStream(zipFile), mUnits);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return false;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
		return true;
	}

	@SuppressWarnings("unchecked")
	private void initData() {
		tvTitle.setText("主播");
		titleRootView.setBackgroundResource(R.drawable.dudu_title_bar);
		backBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (mDownloadController != null && mDownloadController.isDownloading()) {

				}

			}
		});
		mDLButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});

		// KEY_UNITS must hold a SerializableMap; any other type makes the cast throw
		// ClassCastException.
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			SerializableMap map = (SerializableMap) bundle.get(KEY_UNITS);
			if (map != null) {
				mUnits = map.getMap();
			}

			downloadUrl = bundle.getString(KEY_DOWNLOAD_URL);
			zipFile = bundle.getString(KEY_ZIP_FILE);
			imageUrl = bundle.getString(KEY_IMAGE);

			ivShow.setImageUrl(imageUrl, RequestQueueManager.getInstance(this).getImageLoader());
			Log.d(TAG, "downloadUrl = " + downloadUrl);
			Log.d(TAG, "zipFile = " + zipFile);
			// With an empty or missing units map, the service is only bound and never started with
			// these extras.
			if (mUnits != null && mUnits.size() > 0) {
				Intent intent = new Intent(this, PluginService.class);
				intent.putExtras(bundle);
				startService(intent);
			}
		}

	}

	private void downloadUnits() {
		if (mDownloder == null) {
			// The anonymous subclass builds every request itself, so it can record the download
			// controller and set headers before the request runs.
			mDownloder = new FileDownloader(RequestQueueFactory.newRequestQueue(getApplicationContext(), null), 2) {

				@Override
				public FileDownloadRequest buildRequest(String filePath, String url) {
					// Keeps the controller that mDownloder.get returns for this path and URL,
					// which onKeyUp and the back button consult.
					mDownloadController = mDownloder.get(filePath, url);
					return new FileDownloadRequest(filePath, url) {

						@Override
						public void prepare() {
							// Ask the server not to compress the download
							addHeader("Accept-Encoding", "identity");
							super.prepare();
						}

					};
				}

			};
		}
		// With no URL there is nothing to fetch, so the screen closes without setting a result.
		if (TextUtils.isEmpty(downloadUrl)) {
			finish();
		} else {
			// Creates the parent directory of the zip, e.g. "/sdcard/p/u.zip" gives "/sdcard/p".
			// The path must contain a separator, because lastIndexOf returns -1 otherwise and
			// substring throws.
			String path = zipFile.substring(0, zipFile.lastIndexOf(File.separator));
			File f = new File(path);
			if (!f.exists())
				f.mkdirs();
			mDownloder.add(zipFile, downloadUrl, mDownloadListener);
		}
	}

	/**
	 * An existing zip is unzipped straight away, a missing one is downloaded first and unzipped in
	 * onSuccess, and an empty path just closes the screen.
	 */
	private void doPlugin() {
		if (!TextUtils.isEmpty(zipFile)) {
			if (FileUtil.fileExist(zipFile)) {
				taskUnzip();
			} else {
				downloadUnits();
			}
		} else {
			finish();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// cancel(true) interrupts the background unzip. After a cancel, AsyncTask calls
		// onCancelled instead of onPostExecute, so no result is set on a destroyed activity.
		if (mUnzipTask != null && mUnzipTask.getStatus() != AsyncTask.Status.FINISHED) {
			mUnzipTask.cancel(true);
		}

		// Releases the binding made in startService.
		stopService();
	}

	final void taskUnzip() {
		// Only one unzip runs at a time: a pending or running task makes this call do nothing, and
		// a finished one is replaced.
		if (mUnzipTask == null || mUnzipTask.getStatus() == AsyncTask.Status.FINISHED) {
			mUnzipTask = new UnzipAsyncTask(this);
			// Each task gets its own new single-thread executor rather than the shared serial
			// executor.
			mUnzipTask.executeOnExecutor(Executors.newSingleThreadExecutor());
		}
	}

	final void unzipPostExecute() {
		// Both the local unzip and service state 5 end here, telling the caller that the install
		// succeeded.
		setResult(Activity.RESULT_OK);
		finish();
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// Swallows the back key while a download is running, so the screen cannot be left
		// mid-download; every other key uses the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (mDownloadController != null && mDownloadController.isDownloading()) {
				return true;
			}
		}
		return super.onKeyUp(keyCode, event);
	}

	/**
	 * Runs unzip off the UI thread. onPreExecute switches the button to the install state, and
	 * onPostExecute either shows the failure toast and finishes or logs the event and sets
	 * RESULT_OK.
	 */
	static class UnzipAsyncTask extends AsyncTask<Void, Void, Boolean> {

		private final LoadPluginsActivity activity;

		UnzipAsyncTask(LoadPluginsActivity activity) {
			this.activity = activity;
		}

		@Override
		protected Boolean doInBackground(Void... params) {
			return activity.unzip();
		}

		@Override
		protected void onPostExecute(Boolean result) {
			// A failed unzip ends the screen as the plugin service's install failure does.
			if (!result) {
				Toast.makeText(activity, "安装失败 ，请重新安装", Toast.LENGTH_SHORT).show();
				activity.finish();
				return;
			}
			EventLogger.logEvent("event_dudu_plugin_unzip_complete");
			activity.unzipPostExecute();
		}

		@Override
		protected void onPreExecute() {
			// The view may already be reset when the task starts, so it is checked before use.
			if (activity.mDLButton != null) {
				activity.mDLButton.setState(2);
				activity.mDLButton.setCurrentText(activity.getString(R.string.plugin_units_install));

			}
		}
	}

	private Listener<Void> mDownloadListener = new Listener<Void>() {

		@Override
		public void onPreExecute() {
			super.onPreExecute();
			mDLButton.setCurrentText(getString(R.string.plugin_units_ready));
		}

		@TargetApi(Build.VERSION_CODES.HONEYCOMB)
		@Override
		public void onSuccess(Void obj) {
			EventLogger.logEvent("event_dudu_plugin_download_success");

			// taskUnzip skips this call if an unzip is already pending or running.
			taskUnzip();

		}

		@Override
		public void onFinish() {
			super.onFinish();
		}

		@Override
		public void onError(RequestError e) {
			super.onError(e);
		}

		@Override
		public void onProgressChange(long fileSize, long downloadedSize) {
			super.onProgressChange(fileSize, downloadedSize);
			if (mDLButton != null) {
				mDLButton.setState(1);
				// The percent is computed in long arithmetic, multiplying before dividing: 512 of
				// 2048 bytes gives 100 * 512 / 2048 = 25. A fileSize of 0 throws
				// ArithmeticException.
				mDLButton.setProgressText("", 100L * downloadedSize / fileSize);
			}
		}
	};

	/**
	 * Receives the binder from PluginService, stores the service on the activity and maps its
	 * reported states to button text, progress or the end of the screen.
	 */
	static class ConnectionService implements ServiceConnection {
		private final LoadPluginsActivity activity;

		ConnectionService(LoadPluginsActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			// The service must return a PluginBuild binder, or this cast throws
			// ClassCastException.
			PluginBuild build = (PluginBuild) service;
			activity.pluginService = build.getPluginService();

			activity.pluginService.setListener(new UpdatePluginListener() {

				@Override
				public void updatePluginState(int state, float progress) {
					// States reported by the plugin service
					switch (state) {
					// Ready: shows the ready text without changing the button state.
					case 1:
						if (activity.mDLButton != null)
							activity.mDLButton.setCurrentText(activity.getString(R.string.plugin_units_ready));
						break;
					// Progress: unlike the download listener, this case passes the service's float
					// progress through unchanged.
					case 2:
						if (activity.mDLButton != null) {
							activity.mDLButton.setState(1);
							activity.mDLButton.setProgressText("", progress);
						}
						break;
					// Installing: same button state and text as UnzipAsyncTask.onPreExecute.
					case 3:
						if (activity.mDLButton != null) {
							activity.mDLButton.setState(2);
							activity.mDLButton.setCurrentText(activity.getString(R.string.plugin_units_install));
						}
						break;
					// Install failed: same toast and finish as a failed local unzip.
					case 4:
						Toast.makeText(activity, "安装失败 ，请重新安装", Toast.LENGTH_SHORT).show();
						activity.finish();
						break;
					// Install done: ends with RESULT_OK.
					case 5:
						activity.unzipPostExecute();
						break;

					}
				}
			});
		}

		/**
		 * Leaves pluginService set after an unexpected disconnect; only stopService clears it.
		 */
		@Override
		public void onServiceDisconnected(ComponentName name) {

		}
	}

	public void stopService() {
		pluginService = null;
		unbindService(connectionService);
	}

	/**
	 * BIND_AUTO_CREATE creates the service if it is not running, so the binding works even when
	 * initData did not start it.
	 */
	private void startService() {
		connectionService = new ConnectionService(this);
		bindService(new Intent(this, PluginService.class), connectionService, BIND_AUTO_CREATE);
	}

	/**
	 * Callback type for the listener stored by setUnzipPostListener.
	 */
	public static interface UnzipPostListener {
		public void onPost();
	}

	public void setUnzipPostListener(UnzipPostListener unzipPostListener) {
		this.unzipPostListener = unzipPostListener;
	}

}
