/*
 * Builds static tables that map bracketed emoticon codes and bare names to resource names. It also
 * returns the default emoticon entries as file,code strings.
 */
package com.evtatra.dudu.common;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class DuduEmoticons {
    public static String[] sDefaultEmoticonArray = {};

    public static final HashMap<String, String> sDuduEmoticons;

    public static final int EMOTICON_NUM_MAX = 200;

    public static String[] sDuduEmoticonArray = {};

    public static final HashMap<String, String> sDuduEmoticonHashMap;

    static {
        String realFace = "dudu_emoji_";

        // Dudu emoticons
        sDuduEmoticonHashMap = new HashMap<>();
        for (int i = 0; i < 200; i++) {
            // Codes 0 to 199 keep their number, e.g. [dudu_emoji_7] maps to dudu_emoji_7.
            sDuduEmoticonHashMap.put("[dudu_emoji_" + i + "]", realFace + i);
        }
        for (int i = 501; i < 559; i++) {
            // Codes 501 to 558 are shifted down by 400, e.g. [dudu_emoji_501] maps to
            // dudu_emoji_101, so they share names with codes 101 to 158.
            sDuduEmoticonHashMap.put("[dudu_emoji_" + i + "]", realFace + (i - 400));
        }

        sDuduEmoticons = new HashMap<>();
        for (int i = 0; i < 200; i++) {
            sDuduEmoticons.put("dudu_emoji_" + i, realFace + i);
        }
    }

    /**
     * Returns a new array on each call: 50 fixed entries such as dudu_emoji_3.png,[dudu_emoji_3],
     * followed by whatever sDefaultEmoticonArray holds at that moment.
     */
    public static final String[] getDefaultEmoticonArray() {
        List<String> emoticonList = new ArrayList<>();
        for (int i = 0; i < 50; i++) {
            emoticonList.add("dudu_emoji_" + i + ".png,[dudu_emoji_" + i + "]");
        }
        if (sDefaultEmoticonArray.length > 0) {
            emoticonList.addAll(Arrays.asList(sDefaultEmoticonArray));
        }
        String[] emoticonArray = new String[emoticonList.size()];
        emoticonList.toArray(emoticonArray);
        return emoticonArray;
    }
}
