package com.evtatra.dudu.gift;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Spinner;

import com.evtatra.dudu.PluginFiles;
import com.evtatra.dudu.utils.DuduImageLoader;
import com.evtatra.universalb.R;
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
import java.time.Duration;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GiftPanelTest {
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
        for (int i = 1; i <= 11; i++) {
            gifts.append(i > 1 ? "," : "").append("{\"gift_id\":").append(i).append(",\"type_id\":")
                    .append(i <= 10 ? 1 : 3).append(",\"icon\":\"dudu_gift_1\",\"num_id\":1}");
        }
        FileWriter writer = new FileWriter(new File(activity.getFilesDir(), "gift_config.txt"));
        writer.write("{\"giftType\":[{\"id\":1,\"name\":\"hot\"},{\"id\":2,\"name\":\"none\"},{\"id\":3,\"name\":\"rich\"}],"
                + "\"giftBean\":[" + gifts + "],\"giftNum\":[{\"id\":1,\"num\":1}]}");
        writer.close();

        PageSetAdapter adapter = GiftUtil.getPageSetAdapter(activity, null);
        assertEquals(2, adapter.getPageSetEntityList().size());
        GiftPageSetEntity hot = (GiftPageSetEntity) adapter.getPageSetEntityList().get(0);
        assertEquals("hot", hot.getSetName());
        assertEquals(8, ((GiftPageEntity) hot.getPageEntityList().get(0)).getGiftList().size());
        assertEquals(2, ((GiftPageEntity) hot.getPageEntityList().get(1)).getGiftList().size());
        assertEquals(3, adapter.getCount());
        assertSame(adapter.getPageSetEntityList().get(1), adapter.getPageSetEntity(2));

        new File(activity.getFilesDir(), "gift_config.txt").delete();
        assertNull(GiftUtil.getPageSetAdapter(activity, null));
        assertEquals(11, GiftUtil.getGifts().size());
    }

    @Test
    public void panelPagesThroughTypesAndPresentsTheChosenGiftAndQuantity() {
        final GiftsKeyboard panel = new GiftsKeyboard(activity, null);
        activity.setContentView(panel);
        final Object[] presented = new Object[3];
        panel.setAdapter(GiftUtil.getPageSetAdapter(activity, new GiftClickListener() {
            @Override
            public void onGiftClick(Object info, View v) {
                panel.updatePresentView((GiftConfigEntity.GiftBeanEntity) info);
            }
        }));
        panel.setOnGiftKeyboardClickListener(new GiftsKeyboard.OnGiftKeyboardClickListener() {
            public void onGiftTitleClose() {
            }

            public void onGiftTitleGuide() {
                presented[2] = "charge";
            }

            public void onGiftPresent(GiftConfigEntity.GiftBeanEntity gift, GiftConfigEntity.GiftNumEntity num) {
                presented[0] = gift;
                presented[1] = num;
            }
        });
        panel.setTitleCoin(120);
        shadowOf(getMainLooper()).idle();
        assertEquals("120", ((TextView) panel.findViewById(R.id.tv_gift_balance)).getText().toString());
        panel.findViewById(R.id.tv_gift_charge).performClick();
        assertEquals("charge", presented[2]);

        ViewPager pages = (ViewPager) panel.findViewById(R.id.vp_gifts);
        ViewGroup tabs = (ViewGroup) panel.findViewById(R.id.ly_gift_types);
        assertEquals("豪华", ((TextView) tabs.getChildAt(1)).getText().toString());
        tabs.getChildAt(1).performClick();
        assertEquals(1, pages.getCurrentItem());
        assertTrue(tabs.getChildAt(1).isSelected());
        pages.setCurrentItem(0);
        assertTrue(tabs.getChildAt(0).isSelected());
        shadowOf(getMainLooper()).idle();

        GridView grid = ((GiftPageView) pages.getChildAt(0)).getGridView();
        grid.getChildAt(4).performClick();
        shadowOf(getMainLooper()).idle();
        Spinner spinner = (Spinner) panel.findViewById(R.id.spinner);
        assertEquals(4, spinner.getCount());
        panel.findViewById(R.id.tv_gift_present).performClick();
        assertEquals("香吻", ((GiftConfigEntity.GiftBeanEntity) presented[0]).getName());
        assertEquals(1, ((GiftConfigEntity.GiftNumEntity) presented[1]).getNum());

        spinner.setSelection(0);
        shadowOf(getMainLooper()).idle();
        panel.findViewById(R.id.tv_gift_present).performClick();
        assertEquals(99, ((GiftConfigEntity.GiftNumEntity) presented[1]).getNum());
    }

    @Test
    public void comboCountsOnlyWithinItsWindow() throws InterruptedException {
        GiftComboView combo = new GiftComboView(activity, null);
        activity.setContentView(combo);
        final int[] combos = new int[1];
        combo.setOnGiftComboClickListener(new GiftComboView.OnGiftComboClickListener() {
            @Override
            public void onGiftCombo() {
                combos[0]++;
            }
        });
        combo.pushIn();
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(400));
        combo.findViewById(R.id.ly_gift_combo).performClick();
        assertEquals(1, combos[0]);

        Thread.sleep(5300);
        shadowOf(getMainLooper()).idle();
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(400));
        assertEquals(View.GONE, combo.getVisibility());
        combo.findViewById(R.id.ly_gift_combo).performClick();
        assertEquals(1, combos[0]);
    }
}
