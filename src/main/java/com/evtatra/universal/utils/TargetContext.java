package com.evtatra.universal.utils;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;

/**
 * A context whose resources and package name are those of an APK file that is not installed
 * (the downloaded ResApk.apk). While the file is missing or unreadable it answers with the base
 * context's own.
 */
public class TargetContext extends ContextWrapper {
    private Resources resources;
    private String packageName;

    public TargetContext(Context base, String apkPath) {
        super(base);
        PackageManager pm = base.getPackageManager();
        PackageInfo info = pm.getPackageArchiveInfo(apkPath, 0);
        if (info != null) {
            info.applicationInfo.sourceDir = apkPath;
            info.applicationInfo.publicSourceDir = apkPath;
            try {
                resources = pm.getResourcesForApplication(info.applicationInfo);
                packageName = info.packageName;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public Resources getResources() {
        return resources != null ? resources : super.getResources();
    }

    @Override
    public String getPackageName() {
        return packageName != null ? packageName : super.getPackageName();
    }
}
