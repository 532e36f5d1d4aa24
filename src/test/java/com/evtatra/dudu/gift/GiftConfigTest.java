/*
 * Tests how GiftUtil reads gift_config.txt from the activity's files directory after
 * PluginFiles.install. The config has three types and eleven gifts: ten of type 1 and one of type
 * 3. Only types with gifts should get a page set, each page holds eight gifts, and the adapter
 * counts pages across all sets. A deleted or truncated file gives a null adapter. DuduImageLoader
 * is released after each test.
 */
package com.evtatra.dudu.gift;

import android.app.Activity;

import com.evtatra.dudu.PluginFiles;
import com.evtatra.dudu.utils.DuduImageLoader;
import com.wifi.keyboard.adapter.PageSetAdapter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

/** The gift config's rules: a page set for each type that has gifts, eight gifts a page; no config, no pages. */
@RunWith(RobolectricTestRunner.class)
public class GiftConfigTest {
    private Activity activity;

    @Before
    public void setUp() throws IOException {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        PluginFiles.install(activity);
    }

    @After
    public void tearDown() {
        DuduImageLoader.release();
    }

    @Test
    public void configGivesEachTypeWithGiftsItsPagesOfEight() throws IOException {
        StringBuilder gifts = new StringBuilder();
        // Gifts 1 to 10 get type 1 and gift 11 gets type 3, so type 2 ("none") has no gifts and
        // should get no set.
        for (int i = 1; i <= 11; i++) {
            gifts.append(i > 1 ? "," : "").append("{\"gift_id\":").append(i).append(",\"type_id\":")
                    .append(i <= 10 ? 1 : 3).append(",\"icon\":\"dudu_gift_1\",\"num_id\":1}");
        }
        FileWriter writer = new FileWriter(new File(activity.getFilesDir(), "gift_config.txt"));
        writer.write("{\"giftType\":[{\"id\":1,\"name\":\"hot\"},{\"id\":2,\"name\":\"none\"},{\"id\":3,\"name\":\"rich\"}],"
                + "\"giftBean\":[" + gifts + "],\"giftNum\":[{\"id\":1,\"num\":1}]}");
        writer.close();

        PageSetAdapter adapter = GiftUtil.getPageSetAdapter(activity, null);
        // Two sets: "hot" with pages of 8 and 2 gifts, and "rich" with one page, so 3 pages in
        // all. Page index 2 falls in the second set.
        assertEquals(2, adapter.getPageSetEntityList().size());
        GiftPageSetEntity hot = (GiftPageSetEntity) adapter.getPageSetEntityList().get(0);
        assertEquals("hot", hot.getSetName());
        assertEquals(8, ((GiftPageEntity) hot.getPageEntityList().get(0)).getGiftList().size());
        assertEquals(2, ((GiftPageEntity) hot.getPageEntityList().get(1)).getGiftList().size());
        assertEquals(3, adapter.getCount());
        assertSame(adapter.getPageSetEntityList().get(1), adapter.getPageSetEntity(2));

        // With the file gone no adapter is built, yet getGifts still holds the eleven gifts read
        // earlier.
        new File(activity.getFilesDir(), "gift_config.txt").delete();
        assertNull(GiftUtil.getPageSetAdapter(activity, null));
        assertEquals(11, GiftUtil.getGifts().size());
    }

    @Test
    public void aTruncatedConfigGivesNoPages() throws IOException {
        FileWriter writer = new FileWriter(new File(activity.getFilesDir(), "gift_config.txt"));
        // The config stops in the middle of a key, so it cannot be parsed and no adapter results.
        writer.write("{\"giftType\":[{\"id\":1,\"name\":\"hot\"}],\"giftBean\":[{\"gift_id\":1,\"type_");
        writer.close();
        assertNull(GiftUtil.getPageSetAdapter(activity, null));
    }
}
