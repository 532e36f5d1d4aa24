/*
 * Opens SettingActivity the way the app does, through the settings icon in the My tab's fragment,
 * and checks two of its screens. The play-video switch is stored in SPController and reads back
 * checked when the settings are reopened, and the About page shows the app version and copies the
 * Dudu id. open() is public so other tests reach the settings by the same path.
 */
package com.evtatra.universal.ui.activity;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.evtatra.dudu.utils.DuduUserSP;
import com.evtatra.server.StubServer;
import com.evtatra.universal.core.controller.SPController;
import com.evtatra.universal.ui.fragment.AboutUsFragment;
import com.evtatra.universalb.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Settings: the live room's video switch, and the screens it opens. */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    /** The settings as the app opens them: the My tab's settings icon. */
    public static SettingActivity open() throws Exception {
        StubServer.start();
        ActivityController<HomeActivity> app = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity home = app.get();
        // The tab click adds the My tab's fragment, found below by tag "3" once the main looper
        // has run.
        home.findViewById(R.id.tab_my).performClick();
        shadowOf(getMainLooper()).idle();
        home.getSupportFragmentManager().findFragmentByTag("3").getView().findViewById(R.id.iv_setting).performClick();
        // The intent is captured before home is destroyed; its target class is checked so a wrong
        // click target fails here.
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(SettingActivity.class.getName(), intent.getComponent().getClassName());
        app.pause().stop().destroy(); // the tabs' bus and receiver registrations outlive a test
        return Robolectric.buildActivity(SettingActivity.class, intent).setup().get();
    }

    /**
     * Clicks a view and returns the activity intent it started, or null when nothing was started.
     */
    private Intent tap(SettingActivity settings, int id) {
        settings.findViewById(id).performClick();
        return shadowOf(settings).getNextStartedActivity();
    }

    @Test
    public void videoSwitchIsStoredWhereTheLiveRoomReadsIt() throws Exception {
        CompoundButton playVideo = (CompoundButton) open().findViewById(R.id.sb_play_video);
        // With no stored value the switch starts off.
        assertFalse(playVideo.isChecked());
        playVideo.performClick();
        // DuDuShowActivity plays on a mobile network when this reads true
        assertTrue(SPController.getInstance().getValue("setting_play_video_key", false));
        // A second open() builds a fresh settings screen, which must read the stored true back
        // into its switch.
        assertTrue(((CompoundButton) open().findViewById(R.id.sb_play_video)).isChecked());
        // Clicking the first screen's switch again must store false.
        playVideo.performClick();
        assertFalse(SPController.getInstance().getValue("setting_play_video_key", false));
    }

    @Test
    public void aboutShowsTheVersionAndCopiesTheDuduId() throws Exception {
        // This uid is what the About page is expected to copy as the Dudu id.
        DuduUserSP.getInstance().setUid(8801);
        Intent intent = tap(open(), R.id.rl_setting_about);
        AboutUsFragment about = Robolectric.buildActivity(AboutUsFragment.class, intent).setup().get();
        assertEquals("当前版本：1.0", ((TextView) about.findViewById(R.id.tvAppVersion)).getText().toString());
        // The account uid row stays hidden in this setup while the Dudu id row is shown and
        // clickable.
        assertEquals(View.GONE, about.findViewById(R.id.tvAccountUID).getVisibility());
        about.findViewById(R.id.tvDuDuID).performClick();
        ClipboardManager clipboard = (ClipboardManager) about.getSystemService(Context.CLIPBOARD_SERVICE);
        // The number is copied as text: 8801 becomes "8801".
        assertEquals("8801", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }
}
