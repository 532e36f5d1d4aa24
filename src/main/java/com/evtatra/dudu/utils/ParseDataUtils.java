package com.evtatra.dudu.utils;

import android.content.Context;

import com.wifi.keyboard.data.EmoticonEntity;
import com.wifi.keyboard.utils.imageloader.Scheme;
import com.evtatra.dudu.bean.EmoticonSetBean;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Builds the emoticon lists of the emoticon keyboard's page sets.
 */
public class ParseDataUtils {

    /**
     * One emoticon_config.txt entry: emoticons start to end - 1, each typed as
     * "[" + zip_name + i + "]" and drawn with the drawable icon_name + i of ResApk.apk.
     */
    public static ArrayList<EmoticonEntity> parseDataFromApk(Context context, EmoticonSetBean.EmoticonSetEntity emoticonSet) {
        ArrayList<EmoticonEntity> emoticons = new ArrayList<>();
        for (int i = emoticonSet.getStart(); i < emoticonSet.getEnd(); i++) {
            emoticons.add(new EmoticonEntity(Scheme.APKDRAWABLE.toUri(emoticonSet.getIcon_name() + i),
                    "[" + emoticonSet.getZip_name() + i + "]"));
        }
        return emoticons;
    }

    /**
     * The image files of an unpacked emoticon folder in name order, each typed as "[name]".
     */
    public static ArrayList<EmoticonEntity> parseDataFromFolder(Context context, String folderPath) {
        ArrayList<EmoticonEntity> emoticons = new ArrayList<>();
        File[] files = new File(folderPath).listFiles();
        if (files != null) {
            Arrays.sort(files);
            for (File file : files) {
                String name = file.getName();
                int dot = name.lastIndexOf('.');
                if (file.isFile() && dot > 0) {
                    emoticons.add(new EmoticonEntity(Scheme.FILE.toUri(file.getAbsolutePath()), "[" + name.substring(0, dot) + "]"));
                }
            }
        }
        return emoticons;
    }

    /**
     * Entries of the form "dudu_emoji_0.png,[dudu_emoji_0]": the image name without its
     * extension under the given scheme, and the token.
     */
    public static ArrayList<EmoticonEntity> ParseXhsData(String[] data, Scheme scheme) {
        ArrayList<EmoticonEntity> emoticons = new ArrayList<>();
        for (String entry : data) {
            String[] parts = entry.split(",");
            String image = parts[0];
            int dot = image.lastIndexOf('.');
            emoticons.add(new EmoticonEntity(scheme.toUri(dot > 0 ? image.substring(0, dot) : image), parts[1]));
        }
        return emoticons;
    }
}
