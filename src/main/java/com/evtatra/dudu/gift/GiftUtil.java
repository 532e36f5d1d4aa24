/*
 * Loads the gift configuration JSON from the app's files directory and keeps its gift types, gifts
 * and counts in static lists. It then turns the gifts into one paged set per type for a
 * PageSetAdapter. getPageSetAdapter must run first: until it succeeds, the getters return empty
 * lists and getGiftDesName returns the default label. The static lists are shared by every caller
 * in the process.
 */
package com.evtatra.dudu.gift;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.wifi.keyboard.adapter.PageSetAdapter;
import com.evtatra.universal.app.WiFiApp;
import com.evtatra.universalb.R;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class GiftUtil {

    /**
     * The lists start empty, so the getters can be used before any configuration is loaded.
     */
    private static List<GiftConfigEntity.GiftTypeEntity> mGiftTypes = new ArrayList<>();
    private static List<GiftConfigEntity.GiftBeanEntity> mGifts = new ArrayList<>();
    private static List<GiftConfigEntity.GiftNumEntity> mGiftNums = new ArrayList<>();

    public static List<GiftConfigEntity.GiftTypeEntity> getGiftTypes() {
        return mGiftTypes;
    }

    public static List<GiftConfigEntity.GiftBeanEntity> getGifts() {
        return mGifts;
    }

    public static List<GiftConfigEntity.GiftNumEntity> getGiftNums() {
        // Sorts the shared list in place on every call, by GiftNumEntity's natural order, so lists
        // already handed out are reordered too.
        Collections.sort(mGiftNums);
        return mGiftNums;
    }

    public static PageSetAdapter getPageSetAdapter(Context context, GiftClickListener giftClickListener) {
        PageSetAdapter pageSetAdapter = new PageSetAdapter();
        GiftConfigEntity giftConfigEntity = getGiftConfig(context);
        if (giftConfigEntity != null) {
            // The lists are replaced, not emptied, so lists handed out earlier keep their data.
            mGiftTypes = giftConfigEntity.getGiftType();
            mGifts = giftConfigEntity.getGiftBean();
            mGiftNums = giftConfigEntity.getGiftNum();

            // Sets follow the type order, and a type with no gifts gets no set, so set positions
            // need not match type positions.
            for (GiftConfigEntity.GiftTypeEntity mGiftType : mGiftTypes) {
                List<GiftConfigEntity.GiftBeanEntity> gifts = getGiftsByType(mGiftType.getId(), mGifts);
                if (gifts.size() > 0) {
                    GiftUtil.addGiftPageSetEntity(pageSetAdapter, context, giftClickListener, mGiftType.getName(), gifts);
                }
            }
            return pageSetAdapter;
        }
        // On a missing, unreadable or malformed file nothing is replaced and callers get null.
        return null;
    }

    public static void addGiftPageSetEntity(PageSetAdapter pageSetAdapter, final Context context, GiftClickListener giftClickListener, String setName, List<GiftConfigEntity.GiftBeanEntity> giftList) {
        GiftPageSetEntity.Builder builder = new GiftPageSetEntity.Builder();
        // Each page is 2 rows of 4 columns, so 8 gifts per page; 10 gifts of one type give 2
        // pages.
        builder.setLine(2).setRow(4).setSetName(setName).setGiftList(giftList).setIPageViewInstantiateItem(new GiftPageInstantiator(giftClickListener));
        pageSetAdapter.add(builder.build());
    }

    public static List<GiftConfigEntity.GiftBeanEntity> getGiftsByType(int id, List<GiftConfigEntity.GiftBeanEntity> giftList) {
        // Returns a new list in the input's order; gifts of other types are skipped, and no match
        // gives an empty list.
        List<GiftConfigEntity.GiftBeanEntity> gifts = new ArrayList<>();
        for (GiftConfigEntity.GiftBeanEntity gift : giftList) {
            int type_id = gift.getType_id();
            if (id == type_id) {
                gifts.add(gift);
            }
        }
        return gifts;
    }

    /**
     * 获取礼物配置信息
     *
     * @param context Context
     * @return 礼物配置信息
     */
    private static GiftConfigEntity getGiftConfig(Context context) {
        String path = context.getFilesDir().getAbsolutePath() + File.separator + "gift_config.txt";
        File file = new File(path);
        // Lines are joined without separators; JSON treats line breaks between tokens as
        // whitespace, so the parse result is unchanged.
        StringBuffer buffer = new StringBuffer();
        String s;
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader(file));
            while ((s = reader.readLine()) != null) {
                buffer.append(s);
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return null;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            // The reader is closed on every path, and a failing close is ignored because the text
            // is already read or the method is already returning null.
            if (reader != null) {
                try { reader.close(); } catch (IOException ignored) { }
            }
        }
        GiftConfigEntity giftConfig;
        try {
            giftConfig = new Gson().fromJson(buffer.toString(), GiftConfigEntity.class);
        } catch (JsonParseException e) {
            // A truncated or malformed file gives null like an unreadable one.
            e.printStackTrace();
            return null;
        }

        return giftConfig;
    }

    public static String getGiftDesName(int giftid) {
        // This is a linear search by gift_id, and the first match wins when ids repeat.
        if (!mGifts.isEmpty()){
            for (GiftConfigEntity.GiftBeanEntity entity : mGifts) {
                if (entity.getGift_id() == giftid) {
                    return entity.getName();
                }
            }
        } else {
            return WiFiApp.getAppContext().getString(R.string.gift);
        }
        // An id that is not found falls back to the same localized default label as an empty list.
        return WiFiApp.getAppContext().getString(R.string.gift);
    }

}
