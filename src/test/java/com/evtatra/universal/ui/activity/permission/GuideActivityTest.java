/*
 * Walks the permission guide screens: from settings to the device's own guide list, on to the list
 * of every guide, and into each brand's detail, checking the brand extra, title and text. Another
 * test fakes the manufacturer and installs a package to check which rows the device's own list
 * holds, and a third checks that an unknown brand closes the detail screen. Build.MANUFACTURER is
 * changed by reflection, so restore puts it back after each test.
 */
package com.evtatra.universal.ui.activity.permission;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.widget.ListView;
import android.widget.TextView;

import com.evtatra.universal.ui.activity.SettingActivity;
import com.evtatra.universal.ui.activity.SettingActivityTest;
import com.evtatra.universalb.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The permission guides: the device's own, all of them, and each brand's detail. */
@RunWith(RobolectricTestRunner.class)
public class GuideActivityTest {
    /**
     * Captured when each test instance is created, before any test changes it.
     */
    private final String manufacturer = Build.MANUFACTURER;

    @After
    public void restore() {
        ReflectionHelpers.setStaticField(Build.class, "MANUFACTURER", manufacturer);
    }

    private static Intent tapRow(ListView list, int position) {
        // performItemClick needs a row view, so the adapter builds one for the position, and the
        // position doubles as the id.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        // The list's context is the activity hosting it, whose shadow records the detail intent.
        return shadowOf((android.app.Activity) list.getContext()).getNextStartedActivity();
    }

    @Test
    public void everyGuideOpensItsDetail() throws Exception {
        SettingActivity settings = SettingActivityTest.open();
        settings.findViewById(R.id.rl_setting_guide).performClick();
        UserGuideAcvitivy mine = Robolectric.buildActivity(UserGuideAcvitivy.class,
                shadowOf(settings).getNextStartedActivity()).setup().get();
        mine.findViewById(R.id.rl_all_guide).performClick();
        AllGuideActivity all = Robolectric.buildActivity(AllGuideActivity.class,
                shadowOf(mine).getNextStartedActivity()).setup().get();
        shadowOf(getMainLooper()).idle();
        ListView list = (ListView) all.findViewById(R.id.lv_all_guide);
        // The order must match the all-guides list rows: brands[i] is the expected extra and
        // titles[i] the detail's action-bar title.
        String[] brands = {"360", "xiaomi", "meizu", "huawei"};
        String[] titles = {"360手机卫士", "小米手机", "魅族手机", "华为手机"};
        for (int i = 0; i < brands.length; i++) {
            Intent intent = tapRow(list, i);
            assertEquals(brands[i], intent.getStringExtra("guide_detail"));
            GuideDetailActivity detail = Robolectric.buildActivity(GuideDetailActivity.class, intent).setup().get();
            assertEquals(titles[i], ((TextView) detail.findViewById(R.id.tv_actionbar_title)).getText().toString());
            assertTrue(((TextView) detail.findViewById(R.id.tv_guide_detail)).getText().length() > 0);
        }
    }

    @Test
    public void ownListHas360WhenInstalledAndTheVendorsGuide() {
        // With this manufacturer and the installed security package, the list is expected to hold
        // the package's guide first and the manufacturer's second.
        ReflectionHelpers.setStaticField(Build.class, "MANUFACTURER", "Xiaomi");
        PackageInfo safe = new PackageInfo();
        safe.packageName = "com.qihoo360.mobilesafe";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(safe);
        UserGuideAcvitivy mine = Robolectric.buildActivity(UserGuideAcvitivy.class).setup().get();
        ListView list = (ListView) mine.findViewById(R.id.lv_user_guide);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("360", list.getAdapter().getItem(0));
        assertEquals("xiaomi", tapRow(list, 1).getStringExtra("guide_detail"));
    }

    @Test
    public void unknownBrandHasNoGuide() {
        GuideDetailActivity detail = Robolectric.buildActivity(GuideDetailActivity.class,
                new Intent().putExtra("guide_detail", "oppo")).setup().get();
        assertTrue(detail.isFinishing());
    }
}
