/*
 * Round-trips values through the app's preference singletons: the user profile and control-master
 * string in UserInfoPrefs, the live channel and upload flag in DuduUserSP, and typed settings in
 * SPController. The first test also checks that clearing the user info empties the profile and
 * resets the DuduUserSP upload flag.
 */
package com.evtatra.universal.app;

import com.evtatra.dudu.utils.DuduUserSP;
import com.evtatra.universal.bean.UserInfoBean;
import com.evtatra.universal.core.controller.SPController;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class PreferenceStoreTest {

    /** Values come back under the type and file they were written with, also after logout. */
    @Test
    public void valuesReadBackAfterSaveAndClear() {
        UserInfoPrefs prefs = UserInfoPrefs.getInstance();
        UserInfoBean user = new UserInfoBean();
        user.setUid("u1");
        // 1500000000000 is far past the int range (about 2.1e9), so reading it back unchanged
        // shows luck_time is kept as a long.
        user.setLuck_time(1500000000000L);
        user.setWifiintuid(7);
        prefs.saveUserInfo(user);
        assertEquals(1500000000000L, prefs.getUserInfo().getLuck_time());
        assertEquals(7, prefs.getUserInfo().getWifiintuid());
        prefs.setControlMaster("a,b");
        assertEquals("a,b", prefs.getControlMaster());

        DuduUserSP dudu = DuduUserSP.getInstance();
        dudu.setDuDuShowChannel("http://live.example/channel");
        assertEquals("http://live.example/channel", dudu.getDuduShowChannel());
        dudu.setUploadDudu(true);
        // The upload flag was set to true just above, so the false read below shows that clearing
        // the user info also resets that DuduUserSP flag, while getLuckTime falls back to 0.
        prefs.clearUserInfo();
        assertNull(prefs.getUserInfo());
        assertEquals(0L, prefs.getLuckTime());
        assertFalse(dudu.isUploadDudu());
        // Resets the rest of the DuduUserSP state and the control-master string, which this test
        // set.
        dudu.clearDuduUserInfo();
        prefs.setControlMaster("");
    }

    @Test
    public void settingsKeepTheirTypes() {
        SPController sp = SPController.getInstance();
        // Long, int and boolean go through separate put/get overloads; each is read back with a
        // default of the same type, which picks the matching getter.
        sp.putValue("key_sign_time", 42L);
        sp.putValueInt("key_days_of_continuous_sign", 3);
        sp.putValue("setting_play_video_key", true);
        assertEquals(42L, sp.getValue("key_sign_time", 0L));
        assertEquals(3, sp.getValueInt("key_days_of_continuous_sign", 0));
        assertTrue(sp.getValue("setting_play_video_key", false));
    }
}
