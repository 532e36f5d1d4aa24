package com.evtatra.universal.utils;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;

/**
 * Finds drawables by name in another package's resources (those of ResApk.apk, through
 * TargetContext).
 */
public class ReflectResource {
    private final Resources resources;
    private final String packageName;

    public ReflectResource(Resources resources, String packageName) {
        this.resources = resources;
        this.packageName = packageName;
    }

    /** The drawable (or mipmap) of this name; throws Resources.NotFoundException when absent. */
    public Drawable getResApkDrawable(String name) {
        int id = ResUtil.getDrawIdByName(resources, packageName, name);
        if (id == 0) {
            throw new Resources.NotFoundException(name);
        }
        return resources.getDrawable(id);
    }
}
