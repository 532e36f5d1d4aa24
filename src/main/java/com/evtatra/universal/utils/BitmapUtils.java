package com.evtatra.universal.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * Bitmaps from the app's resources.
 */
public class BitmapUtils {

    /** Decodes an image resource as it is stored (no density scaling). */
    public static Bitmap decodeRaw(Context context, int resId) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inScaled = false;
        return BitmapFactory.decodeResource(context.getResources(), resId, options);
    }
}
