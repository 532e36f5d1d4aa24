/*
 * Checks the home screen's entry points: the launcher intent resolves to HomeActivity with the
 * Wi-Fi tab selected, a tab_index extra picks the starting tab, and a stored new-message flag
 * shows the My tab badge until clearMessageAlert hides it. The stub server is started before each
 * test.
 */
package com.evtatra.universal.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.evtatra.universal.core.controller.SPController;
import com.evtatra.server.StubServer;
import com.evtatra.universalb.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {
    @Before
    public void startServer() throws Exception {
        StubServer.start();
    }

    @Test
    public void launcherStartsHomeWithItsTabs() {
        // The launch intent comes from the package's declared launcher entry, so this also checks
        // that HomeActivity is that entry.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.evtatra.universal");
        assertEquals(HomeActivity.class.getName(), launch.getComponent().getClassName());
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, launch).setup().get();
        assertEquals("WiFi", ((TextView) home.findViewById(R.id.tab_wifi)).getText().toString());
        assertTrue(home.findViewById(R.id.tab_wifi).isSelected());
        home.findViewById(R.id.tab_my).performClick();
        // Clicking the My tab selects index 3, the same index SettingActivityTest uses as the
        // fragment tag "3".
        assertEquals(3, home.getCurrentTab());
    }

    @Test
    public void tabIndexExtraPicksTheLiveTab() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class,
                new Intent().putExtra("tab_index", 1)).setup().get();
        assertEquals(1, home.getCurrentTab());
    }

    @Test
    public void newMessageFlagShowsTheMyTabBadge() {
        // The flag is stored before the activity is built, so the badge must be shown from the
        // value read at startup.
        SPController.getInstance().putValue("notification_new_message_key", true);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        assertEquals(View.VISIBLE, home.findViewById(R.id.iv_message_alert).getVisibility());
        home.clearMessageAlert();
        assertEquals(View.GONE, home.findViewById(R.id.iv_message_alert).getVisibility());
        SPController.getInstance().putValue("notification_new_message_key", false);
    }
}
