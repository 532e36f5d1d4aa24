package com.quadania.websdk.payment.util;

import android.content.Context;

/** Looks resources up by name in the app's package; 0 when there is none. */
public class ReflectUtils {

    public static int getLayoutId(Context context, String name) {
        return getResId(context, name, "layout");
    }

    public static int getStringId(Context context, String name) {
        return getResId(context, name, "string");
    }

    public static int getId(Context context, String name) {
        return getResId(context, name, "id");
    }

    public static int getResId(Context context, String name, String type) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
