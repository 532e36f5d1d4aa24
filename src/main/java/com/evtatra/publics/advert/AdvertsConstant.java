/*
 * Shared advert constants and file helpers. It defines two type codes, returns the Adverts
 * subdirectory under the download directory (creating it when needed) and decodes a stored image
 * into a Bitmap.
 */
package com.evtatra.publics.advert;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import com.evtatra.universal.utils.FileUtil;

import java.io.File;

public class AdvertsConstant {

    public static final int TYPE_WELCOME = 1;
    public static final int TYPE_BOTTOM_POP = 2;

    /**
     * Every download target is resolved through here, so the directory is created the first time
     * it is found missing.
     */
    public static File getAdvertsDir() {
        File dir = new File(FileUtil.getDownLoadDir(), "Adverts");
        Log.d("AdvertsConstant", "getAdvertsDir = " + dir.toString());
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    public static Bitmap getBitmapFromFile(String fileName) {
        Bitmap bm = null;
        File f = new File(fileName);
        // Returns null when the file is absent, when decodeFile cannot decode it, or when decoding
        // throws.
        if (f.exists()) {
            // 尝试解码下载好的图片
            try {
                bm = BitmapFactory.decodeFile(fileName);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return bm;
    }
}
