package com.quadania.mobileappsdk.common;

import android.content.Context;

import com.quadania.websdk.payment.util.ReflectUtils;

/** Looks resources up by name in the app's package (through ReflectUtils); 0 when there is none. */
public class ResourceUtil {

    public static int getLayoutId(Context context, String name) {
        return ReflectUtils.getLayoutId(context, name);
    }

    public static int getDrawableId(Context context, String name) {
        return ReflectUtils.getResId(context, name, "drawable");
    }
}
