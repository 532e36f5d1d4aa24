/*
 * Robolectric test that marks the four WifiDayStatus flags one at a time and, after each mark,
 * checks through done() that exactly the flags marked so far read as set.
 */
package com.evtatra.publics.wifi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/** Each of the day's flags is read back by its own check, and by no other. */
@RunWith(RobolectricTestRunner.class)
public class WifiDayStatusTest {

    /**
     * Joins all four checks in a fixed order into one string, so a single comparison shows which
     * flags are set; an empty string means none are.
     */
    private static String done() {
        return (WifiDayStatus.isLoginDone() ? "login " : "") + (WifiDayStatus.isTrialDone() ? "trial " : "")
                + (WifiDayStatus.isSyncDone() ? "sync " : "") + (WifiDayStatus.isEventDone() ? "event" : "");
    }

    @Test
    public void eachMarkIsReadByItsOwnCheck() {
        assertEquals("", done());
        WifiDayStatus.markLoginDone();
        assertEquals("login ", done());
        WifiDayStatus.markTrialDone();
        assertEquals("login trial ", done());
        WifiDayStatus.markSyncDone();
        assertEquals("login trial sync ", done());
        WifiDayStatus.markEventDone();
        assertEquals("login trial sync event", done());
    }
}
