/*
 * Lists the app's download records in a pinned-header list and lets the user pause, resume,
 * install, open or delete each one. Records from DownloadRecords are split by matching their
 * package names against user-installed packages, and the two lists go into mSparseArray, which the
 * adapter draws as sections. A bound download service reports progress, success and cancel through
 * a callback that rebuilds or updates those lists, and button clicks call back into the service.
 * onResume binds the service and reloads the lists; onDestroy detaches the callback and unbinds.
 */
package com.evtatra.universal.ui.activity;

import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.InjectView;

import com.umeng.analytics.MobclickAgent;
import com.evtatra.publics.download.model.DownloadRecords;
import com.evtatra.publics.analytics.EventLogger;
import com.evtatra.universal.AppInfo;
import com.evtatra.universal.DownloadCallbackBinder;
import com.evtatra.universal.DownloadServiceInterface;
import com.evtatra.universal.DownloadServiceProxy;
import com.evtatra.universal.app.WiFiApp;
import com.evtatra.universal.ui.adapter.DownloadAdapter;
import com.evtatra.dudu.widget.DuDuCommonDialog;
import com.evtatra.universal.utils.AppUtil;
import com.evtatra.universal.utils.FileUtil;
import com.evtatra.universal.widget.pinnedheaderlistview.PinnedHeaderListView;
import com.evtatra.universalb.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class DownloadManagerActivity extends BaseV4Activity implements View.OnClickListener, DownloadAdapter.OnClickListener {

    private static String TAG = DownloadManagerActivity.class.getSimpleName();
    @InjectView(R.id.pinnedHeaderListView)
    PinnedHeaderListView pinnedHeaderListView;
    @InjectView(R.id.tv_actionbar_title)
    TextView tvActionbarTitle;
    /**
     * Section key to list: key 0 holds mAllApp when it is non-empty, otherwise installedApp; key 1
     * holds installedApp only when both lists are non-empty. The stored values are the same list
     * objects, so editing mAllApp or installedApp changes what the adapter shows.
     */
    SparseArray<List<AppInfo>> mSparseArray = new SparseArray<>();
    /**
     * Records whose package name matches an installed user app; these are removed from mAllApp.
     */
    List<AppInfo> installedApp;
    List<AppInfo> mAllApp;
    DownloadServiceInterface downloadService;
    /**
     * Once connected, the binder is wrapped and downloadCallback is registered so the service can
     * push updates to this screen. On disconnect the field is nulled, and every service call in
     * this class checks for null first.
     */
    ServiceConnection mConnection = new ServiceConnection() {

        @Override
        public void onServiceDisconnected(ComponentName name) {
            downloadService = null;
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            downloadService = DownloadServiceProxy.asInterface(service);
            try {
                downloadService.setCallback(downloadCallback);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    };
    /**
     * Status 3, set here on success, is the status for which the install button action and the
     * record dialog text are chosen.
     */
    DownloadCallbackBinder downloadCallback = new DownloadCallbackBinder() {

        @Override
        public void onSuccess(AppInfo info) {
            for (AppInfo appInfo : mAllApp) {
                if (TextUtils.equals(info.getApkUrl(), appInfo.getApkUrl())) {
                    appInfo.setStatus(3);
                }
            }
            initAdapter();
        }

        @Override
        public void onPreExecute() {
        }

        @Override
        public void onError(AppInfo info) {

        }

        @Override
        public void onFinish(AppInfo info) {
        }

        // A record that reaches cancel with status 4 is left as is; any other status is moved to
        // 2, and both 2 and 4 let the status button resume the download.
        @Override
        public void onCancel(AppInfo info) {
            if (info.getStatus() != 4) {
                for (AppInfo appInfo : mAllApp) {
                    if (TextUtils.equals(info.getApkUrl(), appInfo.getApkUrl())) {
                        appInfo.setStatus(2);
                    }
                }
                initAdapter();
            }
        }

        // Rebuilds both lists from the service's list using the same split as getInfo. The sparse
        // array is cleared first so that a section emptied since the last update does not keep its
        // old key.
        @Override
        public void onProgressChange(List<AppInfo> list) {
            mSparseArray.clear();
            installedApp.clear();
            mAllApp.clear();
            String[] installApps = getInstallApps();
            for (AppInfo info : list) {
                mAllApp.add(info);
                for (String installApp : installApps) {
                    if (installApp.equals(info.getPackageName())) {
                        info.setInstalled(true);
                        installedApp.add(info);
                    }
                }
            }
            // removeAll runs after the loop, because removing items from mAllApp while iterating
            // list into it would break the installed matching.
            mAllApp.removeAll(installedApp);
            inflateDate();
            initAdapter();
        }
    };
    private DownloadAdapter mAdapter;
    AppInfo removeInfo;
    /**
     * The delete confirmation dialog; kept so onDestroy can dismiss it.
     */
    private DuDuCommonDialog mDownloadFragment;
    /**
     * Handles the delete dialog using removeInfo, which onClick set when the remove icon was
     * tapped.
     */
    private DuDuCommonDialog.IOnClickListener mDownloadListener = new DuDuCommonDialog.IOnClickListener() {
        @Override
        public void onConfirm() {
            MobclickAgent.onEvent(WiFiApp.getAppContext(), "event_click_download_dialog_confirm");
            if (removeInfo != null) {
                // The database record is deleted and the download cancelled only while the service
                // is bound; the file is deleted in either case.
                if (downloadService != null) {
                    try {
                        DownloadRecords.getInstance(DownloadManagerActivity.this).delete("apkUrl=?", new String[]{removeInfo.getApkUrl()});
                        downloadService.cancelDownload(removeInfo.getApkUrl());
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }
                deleteFile(removeInfo.getFilePath());
                // An installed item sits in installedApp, which is either key 1 or, when mAllApp
                // is empty, key 0. Key 1 is dropped once installedApp empties while two sections
                // exist, and everything is cleared when both lists are empty.
                if (removeInfo.isInstalled()) {
                    removeSameUrl(installedApp, removeInfo.getApkUrl());
                    if (installedApp.size() == 0 && mSparseArray.size() == 2) {
                        mSparseArray.remove(1);
                    }
                    if (installedApp.size() == 0 && mAllApp.size() == 0) {
                        mSparseArray.clear();
                    }

                } else {
                    // For an item that is not installed, the sections are rebuilt from scratch,
                    // because removing the last pending item moves installedApp from key 1 to key
                    // 0.
                    mSparseArray.clear();
                    removeSameUrl(mAllApp, removeInfo.getApkUrl());
                    inflateDate();
                }
                initAdapter();
            }

        }

        @Override
        public void onCancel() {
            MobclickAgent.onEvent(WiFiApp.getAppContext(), "event_click_download_dialog_cancel");
        }
    };

    /**
     * Action of the download service; onResume limits it to this app's package before binding.
     */
    private static final String ACTION_BIND_SERVICE = "com.evtatra.universal.NetroidService";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_download_manager;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("DownloadManagerActivity"); //统计页面，"DownloadManagerActivity"为页面名称
        Intent intent = new Intent(ACTION_BIND_SERVICE);
        // Setting the package makes the bind intent explicit; recent Android releases reject
        // implicit intents for services.
        intent.setPackage(getPackageName());
        bindService(intent, mConnection, Service.BIND_AUTO_CREATE);
        // The lists are reloaded from the database on every resume, so changes made while paused
        // (such as an app being installed) show up.
        getInfo();
        initAdapter();
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("DownloadManagerActivity");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing while state may already be saved avoids the exception a plain dismiss can
        // throw during teardown.
        if (mDownloadFragment != null) {
            mDownloadFragment.dismissAllowingStateLoss();
        }
        // The service stops calling back into this screen. unbindService throws when the
        // connection is not bound, so the exception is caught here.
        try {
            if (downloadService != null) {
                downloadService.setCallback(null);
            }
            unbindService(mConnection);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initView() {
        tvActionbarTitle.setText(R.string.download_list);
        // The lists are created here, before any reload or service callback can fill them.
        installedApp = new ArrayList<>();
        mAllApp = new ArrayList<>();
    }

    /**
     * mSparseArray is never reassigned, only cleared and refilled, so after the first call the
     * adapter only needs a change notification.
     */
    final void initAdapter() {
        if (mAdapter == null) {
            mAdapter = new DownloadAdapter(this, mSparseArray);
            mAdapter.setBtnOnClickListener(this);
            pinnedHeaderListView.setAdapter(mAdapter);
        } else {
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Reloads every record from DownloadRecords (null selection and arguments) and splits it into
     * pending and installed lists. Each record is added to mAllApp; a record whose package name
     * equals an installed user package is flagged installed and added to installedApp, then all
     * such records are removed from mAllApp.
     */
    private void getInfo() {
        mSparseArray.clear();
        installedApp.clear();
        mAllApp.clear();
        List<AppInfo> list = DownloadRecords.getInstance(this).query(null, null);
        String[] installApps = getInstallApps();
        for (AppInfo info : list) {
            mAllApp.add(info);
            for (String installApp : installApps) {
                if (installApp.equals(info.getPackageName())) {
                    info.setInstalled(true);
                    installedApp.add(info);
                }
            }
        }
        mAllApp.removeAll(installedApp);
        inflateDate();
    }

    /**
     * Returns the package names of installed apps that are not system apps, in the order the
     * package manager lists them.
     */
    public String[] getInstallApps() {
        List<PackageInfo> allProgramList = getPackageManager().getInstalledPackages(0);
        List<PackageInfo> programList = new ArrayList<PackageInfo>();
        /* 去除非用户自己安装的程序 */
        for (int i = 0; i < allProgramList.size(); i++) {
            PackageInfo allProgramInfo = allProgramList.get(i);
            // FLAG_SYSTEM is a single bit, so the masked value is either zero or the flag itself.
            // For example, flags 0x81 masked with 0x1 gives 1, which marks a system app and is
            // skipped; flags 0x80 gives 0 and the app is kept.
            boolean isUser = ((allProgramInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) <= 0);
            if (isUser) {
                programList.add(programList.size(), allProgramInfo);
            }
        }
        String[] installPrograms = new String[programList.size()];
        for (int i = 0; i < installPrograms.length; i++) {
            installPrograms[i] = programList.get(i).applicationInfo.packageName;
        }
        return installPrograms;
    }

    /**
     * Starts the launcher activity of an installed package in a new task. It returns without doing
     * anything when the name is empty, the package is not found, or the package has no launcher
     * activity.
     */
    private void openApp(String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            return;
        }
        PackageInfo packageInfo = null;
        try {
            packageInfo = getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (packageInfo == null) {
            return;
        }
        Intent resolveIntent = new Intent(Intent.ACTION_MAIN, null);
        resolveIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        resolveIntent.setPackage(packageInfo.packageName);
        List<ResolveInfo> resolveinfoList = context.getPackageManager()
                .queryIntentActivities(resolveIntent, 0);
        // A package may have no launcher activity
        ResolveInfo resolveinfo = resolveinfoList.isEmpty() ? null : resolveinfoList.iterator().next();
        if (resolveinfo != null) {
            String packagename = resolveinfo.activityInfo.packageName;
            String className = resolveinfo.activityInfo.name;
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            ComponentName cn = new ComponentName(packagename, className);
            intent.setComponent(cn);
            startActivity(intent);
        }
    }

    /**
     * Click callback from the adapter. group is the section key in mSparseArray and position the
     * row inside that list. The remove icon opens a confirmation dialog; the status button opens,
     * installs, pauses or resumes depending on whether the app is installed and on its status.
     */
    @Override
    public void onClick(View v, int group, int position) {
        if (isFinishing())
            return;
        if (mSparseArray == null || mSparseArray.size() == 0) {
            return;
        }
        AppInfo info = mSparseArray.get(group).get(position);
        switch (v.getId()) {
            case R.id.iv_remove:
                MobclickAgent.onEvent(WiFiApp.getAppContext(), "event_click_download_delete");
                showMessageDialog(info);
                // Remembered for the dialog's confirm handler, which performs the actual delete.
                removeInfo = info;
                break;
            case R.id.btn_status:
                if (info.isInstalled()) {
                    MobclickAgent.onEvent(WiFiApp.getAppContext(), "event_click_download_open");
                    openApp(info.getPackageName());
                } else if (info.getStatus() == 3) {
                    MobclickAgent.onEvent(WiFiApp.getAppContext(), "event_click_download_install");
                    installImplNormal(info.getFilePath(), info.getApkUrl());
                } else if (info.getStatus() == 1) {
                    if (downloadService != null) {
                        try {
                            MobclickAgent.onEvent(WiFiApp.getAppContext(), "event_click_download_pause");
                            downloadService.pauseDownload(info.getApkUrl());
                        } catch (RemoteException e) {
                            e.printStackTrace();
                        }
                    }
                } else if (info.getStatus() == 2 || info.getStatus() == 4) {
                    if (downloadService != null) {
                        try {
                            MobclickAgent.onEvent(WiFiApp.getAppContext(), "event_click_download_resume");
                            downloadService.startDownload(info.getApkUrl());
                        } catch (RemoteException e) {
                            e.printStackTrace();
                        }
                    }
                }
                break;
        }
    }

    /**
     * Fills mSparseArray from the two lists without clearing it first, so callers clear it when a
     * section may have vanished. Examples: 2 pending and 0 installed gives {0: mAllApp}; 0 pending
     * and 3 installed gives {0: installedApp}; 2 and 3 gives {0: mAllApp, 1: installedApp}.
     */
    final void inflateDate() {
        if (mAllApp.size() == 0) {
            if (installedApp.size() != 0) {
                mSparseArray.put(0, installedApp);
            }
        } else {
            mSparseArray.put(0, mAllApp);
            if (installedApp.size() != 0) {
                mSparseArray.put(1, installedApp);
            }
        }

    }

    /**
     * Removes every entry whose apk URL equals url. The index steps back after each removal so the
     * element shifted into slot i is checked too; for [A, A, B] and url A, both A entries go and
     * [B] remains.
     */
    final void removeSameUrl(List<AppInfo> list, String url) {
        for (int i = 0; i < list.size(); i++) {
            if (TextUtils.equals(url, list.get(i).getApkUrl())) {
                list.remove(i);
                i--;
            }
        }
    }

    /**
     * Installs the downloaded apk, adding ".apk" to the path when it is missing. A missing file
     * shows a toast. A file that AppUtil.apkeffective rejects is logged, deleted and its record
     * removed, so the next reload no longer lists it.
     */
    private void installImplNormal(String apkPath, String apkUrl) {
        if (TextUtils.isEmpty(apkPath)) {
            return;
        }
        if (!apkPath.endsWith(".apk")) {
            apkPath = apkPath + ".apk";
        }
        File file = new File(apkPath);
        if (!file.isFile() || !file.exists()) {
            Toast.makeText(this, R.string.apk_file_deleted, Toast.LENGTH_SHORT).show();
            return;
        }
        boolean effective = AppUtil.apkeffective(WiFiApp.getAppContext(), apkPath);
        if (!effective) {
            EventLogger.logEvent("event_download_apk_parse_error");
            FileUtil.deleteAPKFile(apkPath);
            DownloadRecords.getInstance(DownloadManagerActivity.this).delete("apkUrl=?", new String[]{apkUrl});
            return;
        }
        Uri uri = Uri.fromFile(file);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // This MIME type is what the system package installer answers to; NEW_TASK is added
        // because the installer runs as a separate task.
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // A failure to start the installer, for example when no activity handles the intent, is
        // caught so the click does not crash the screen.
        try {
            startActivity(intent);
        } catch (Exception e) {
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            default:
                break;
        }
    }

    /**
     * Overrides Context.deleteFile to take a full path rather than a private file name. It tries
     * the path with ".apk" added, then the same name plus ".tmp"; for "/d/game" that is
     * "/d/game.apk", then "/d/game.apk.tmp". Returns false for an empty path or when neither file
     * exists.
     */
    @Override
    public boolean deleteFile(String destFileName) {
        boolean deleted = false;
        if (!TextUtils.isEmpty(destFileName)) {
            if (!destFileName.endsWith(".apk")) {
                destFileName = destFileName + ".apk";
            }
            File file = new File(destFileName);
            if (file.isFile() && file.exists()) {
                deleted = file.delete();
            } else {
                File tmpFile = new File(destFileName + ".tmp");
                if (tmpFile.isFile() && tmpFile.exists()) {
                    deleted = tmpFile.delete();
                }
            }
        }
        return deleted;

    }

    /**
     * Chooses the dialog text by status: status 3 gets the remove-record wording and every other
     * status the remove-task wording. The listener is attached to the new dialog so confirm and
     * cancel reach mDownloadListener.
     */
    private void showMessageDialog(AppInfo info) {
        String title;
        String message;
        if (info.getStatus() == 3) {
            title = getResources().getString(R.string.remove_download_record);
            message = getResources().getString(R.string.download_delete_remind_success);
        } else {
            title = getResources().getString(R.string.remove_download_task);
            message = getResources().getString(R.string.download_delete_remind_unsuccess);
        }
        Bundle bundle = new Bundle();
        mDownloadFragment = new DuDuCommonDialog();
        bundle.putString("dialog_title", title);
        bundle.putString("dialog_message", message);
        mDownloadFragment.setArguments(bundle);
        mDownloadFragment.show(getSupportFragmentManager());
        mDownloadFragment.setOnClickListener(mDownloadListener);
    }
}
