package com.evtatra.universal.utils;

import android.text.TextUtils;

import com.evtatra.universal.app.WiFiApp;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Files under the app's download folder (WiFiApp.externalPath) and zip extraction.
 */
public class FileUtil {

    /** The download folder, created when missing. */
    public static File getDownLoadDir() {
        File dir = new File(WiFiApp.externalPath);
        dir.mkdirs();
        return dir;
    }

    /** The path of a folder of this name inside the download folder. */
    public static String getFolderPath(String folderName) {
        return new File(getDownLoadDir(), folderName).getAbsolutePath();
    }

    public static boolean fileExist(String path) {
        return !TextUtils.isEmpty(path) && new File(path).exists();
    }

    public static void deleteAPKFile(String path) {
        if (!TextUtils.isEmpty(path)) {
            new File(path).delete();
        }
    }

    /** The last path segment of a URL without its query ("http://h/a/b.png?x=1" gives "b.png"). */
    public static String getFilenameFromUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        int query = url.indexOf('?');
        String path = query >= 0 ? url.substring(0, query) : url;
        return path.substring(path.lastIndexOf('/') + 1);
    }

    /**
     * Extracts the entries whose file name is a key of units into the folder that is its value;
     * other entries are skipped. The stream is closed.
     */
    public static void unzip(InputStream in, Map<String, String> units) throws IOException {
        ZipInputStream zip = new ZipInputStream(in);
        try {
            ZipEntry entry;
            while ((entry = zip.getNextEntry()) != null) {
                String name = new File(entry.getName()).getName();
                if (!entry.isDirectory() && units.containsKey(name)) {
                    copy(zip, new File(units.get(name), name));
                }
            }
        } finally {
            zip.close();
        }
    }

    /** Extracts every entry into the folder, keeping the paths inside the zip. The stream is closed. */
    public static void unzip(InputStream in, String folderPath) throws IOException {
        ZipInputStream zip = new ZipInputStream(in);
        try {
            ZipEntry entry;
            while ((entry = zip.getNextEntry()) != null) {
                if (entry.getName().contains("..")) {
                    continue;
                }
                File file = new File(folderPath, entry.getName());
                if (entry.isDirectory()) {
                    file.mkdirs();
                } else {
                    copy(zip, file);
                }
            }
        } finally {
            zip.close();
        }
    }

    private static void copy(InputStream in, File file) throws IOException {
        file.getParentFile().mkdirs();
        OutputStream out = new FileOutputStream(file);
        try {
            byte[] buffer = new byte[8192];
            int count;
            while ((count = in.read(buffer)) > 0) {
                out.write(buffer, 0, count);
            }
        } finally {
            out.close();
        }
    }
}
