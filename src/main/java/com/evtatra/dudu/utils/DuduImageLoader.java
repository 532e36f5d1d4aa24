/*
 * Image loader singleton that adds APKDRAWABLE URIs to the base loader's schemes. These URIs
 * resolve to drawables in a separate resource APK at dex/ResApk.apk in the app's private storage.
 * Lookups go through a ReflectResource built once in the constructor from that APK's Resources and
 * package name. Lookup failures are printed and swallowed.
 */
package com.evtatra.dudu.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.wifi.keyboard.utils.imageloader.ImageLoader;
import com.wifi.keyboard.utils.imageloader.Scheme;
import com.evtatra.universal.utils.ReflectResource;
import com.evtatra.universal.utils.TargetContext;

import java.io.File;
import java.io.IOException;

public class DuduImageLoader extends ImageLoader {
    private static DuduImageLoader mInstance;

    /**
     * The context is used only by the call that creates the instance. Later calls return the same
     * object whatever context they pass, until release clears it.
     */
    public static DuduImageLoader getInstance(Context context) {
        if (mInstance == null) {
            synchronized (DuduImageLoader.class) {
                if (mInstance == null) {
                    mInstance = new DuduImageLoader(context);
                }
            }
        }
        return mInstance;
    }

    public static void release() {
        mInstance = null;
    }

    private ReflectResource mReflectResource;
    public DuduImageLoader(Context context) {
        super(context);
        Context targetContext = context;
        String dexOutputPath = context.getDir("dex", Context.MODE_PRIVATE).getAbsolutePath();
        String resPath = dexOutputPath + File.separator + "ResApk.apk";
        TargetContext apkContext = new TargetContext(targetContext, resPath);
        Resources resources = apkContext.getResources();
        String packageName = apkContext.getPackageName();
        mReflectResource = new ReflectResource(resources, packageName);
    }

    @Override
    public void displayImage(String uri, ImageView imageView) throws IOException {
        switch (Scheme.ofUri(uri)) {
            case APKDRAWABLE:
                displayImageFromApk(uri, imageView);
                break;
            default:
                super.displayImage(uri, imageView);
                break;
        }
    }

    protected void displayImageFromApk(String uri, ImageView imageView) {
        // The scheme prefix is cropped so that only the resource key is looked up. If the lookup
        // throws, the ImageView is left unchanged.
        String key = Scheme.APKDRAWABLE.crop(uri);
        Drawable drawable;
        try {
            drawable = mReflectResource.getResApkDrawable(key);
            imageView.setImageDrawable(drawable);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Unlike displayImageFromApk, this passes the argument as the key without cropping a scheme.
     * It returns null when the lookup fails.
     */
    public Drawable getDrawable(String uri) {
        Drawable drawable = null;
        try {
            drawable = mReflectResource.getResApkDrawable(uri);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return drawable;
    }
}
