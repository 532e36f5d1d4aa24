/*
 * Runs the speed test screen as opened from the Wi-Fi tab's speed button, against the stub server
 * that answers ping.xml and serves the download file. Each test calls open(), which keeps the home
 * controller, the home activity and the started-for-result intent in fields, and closeHome
 * destroys that home after each test. The tests cover a full run ending in the result dialog and
 * its sharing, cancel and restart clearing old samples, and a single ping.xml request when
 * cancelled early. They also cover the byte baseline reset on cancel and the result code that
 * returns home to the Wi-Fi tab.
 */
package com.evtatra.universal.ui.activity;

import android.app.Dialog;
import android.widget.TextView;

import com.evtatra.server.StubServer;
import com.evtatra.universal.ui.fragment.SignIn;
import com.evtatra.universal.widget.dialog.SimpleShareDialog;
import com.evtatra.universal.widget.dialog.SpeedDialog;
import com.evtatra.universalb.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.time.Duration;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The speed test, opened from the Wi-Fi tab; ping.xml and the file come from stubs/server. */
@RunWith(RobolectricTestRunner.class)
public class NetSpeedActivityTest {
    /**
     * Set by open(); closeHome uses it after each test, so every test has to call open().
     */
    private ActivityController<HomeActivity> app;
    private HomeActivity home;
    /**
     * Kept so goOnlineReturnsToTheWifiTab can hand the result back with the same request intent.
     */
    private ShadowActivity.IntentForResult started;

    @Before
    public void server() throws Exception {
        StubServer.start();
    }

    @After
    public void closeHome() {
        app.pause().stop().destroy();
    }

    private NetSpeedActivity open() {
        app = Robolectric.buildActivity(HomeActivity.class).setup();
        home = app.get();
        shadowOf(getMainLooper()).idle();
        home.findViewById(R.id.tv_wifi_speed).performClick();
        // The speed screen is started for a result, which is how its GOTOINTERNET code reaches
        // home.
        started = shadowOf(home).getNextStartedActivityForResult();
        return Robolectric.buildActivity(NetSpeedActivity.class, started.intent).setup().get();
    }

    private static Dialog latest() {
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void testEndsWithTheFileAndItsResultIsShared() throws Exception {
        NetSpeedActivity speed = open();
        // The speed dialog showing marks the end of the automatic run, after which _run must be
        // false.
        SignIn.await(() -> latest() instanceof SpeedDialog && latest().isShowing());
        assertFalse(speed._run);
        latest().findViewById(R.id.tv_speed_share).performClick();
        SimpleShareDialog share = (SimpleShareDialog) latest();
        assertTrue(share.isShowing());
        // The share click is expected to close the share dialog and toast share_success once the
        // looper runs.
        share.findViewById(R.id.tv_wechat).performClick();
        shadowOf(getMainLooper()).idle();
        assertFalse(share.isShowing());
        assertEquals(speed.getString(R.string.share_success), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void cancelShowsTheResultAndRestartMeasuresAfresh() throws Exception {
        NetSpeedActivity speed = open();
        // Waits for ping.xml to be read and the download URL set before the test button is used.
        SignIn.await(() -> speed.mDownLoadURL != null);
        speed.findViewById(R.id.tv_test).performClick();
        shadowOf(getMainLooper()).idle();
        SpeedDialog dialog = (SpeedDialog) latest();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.iv_close).performClick();
        // Advancing the clock a second lets delayed main-thread steps after closing run, so the
        // button shows its restart text.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("重新测速", ((TextView) speed.findViewById(R.id.tv_test)).getText().toString());

        // A max of 5.00MB/0.5s in the new result would mean this stale sample survived; restarting
        // must empty speedValue first.
        speed.speedValue.add(5000L); // a sample left from the first run
        speed.findViewById(R.id.tv_test).performClick();
        assertTrue(speed.speedValue.isEmpty());
        SignIn.await(() -> !speed._run && dialog.isShowing());
        assertNotEquals("最高速度：5.00MB/0.5s",
                ((TextView) dialog.findViewById(R.id.tv_dialog_max)).getText().toString());
    }

    private static StubServer.Response ping() throws IOException {
        return new StubServer.Response(200, "text/xml; charset=utf-8", StubServer.data("tools/ping.xml"));
    }

    @Test
    public void cancelBeforeTheFileIsNamedAsksForItOnce() throws Exception {
        StubServer server = StubServer.start();
        AtomicInteger pings = new AtomicInteger();
        CountDownLatch answer = new CountDownLatch(1);
        // The route counts requests and blocks until the latch opens, so the cancel click lands
        // while ping.xml is still pending.
        server.route("test.speedtest.example/ping.xml", request -> {
            pings.incrementAndGet();
            try {
                // The 5-second bound ends the block even if the latch is never opened.
                answer.await(5, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                throw new IOException(e);
            }
            return ping();
        });
        try {
            NetSpeedActivity speed = open();
            // The button shows cancel while ping.xml is on its way.
            speed.findViewById(R.id.tv_test).performClick();
            answer.countDown();
            SignIn.await(() -> speed.mDownLoadURL != null);
            // The half-second pause gives any second ping.xml request time to reach the server
            // before the count is checked.
            Thread.sleep(500);
            shadowOf(getMainLooper()).idle();
            assertEquals(1, pings.get());
        } finally {
            // Restores a plain ping route that answers without blocking or counting.
            server.route("test.speedtest.example/ping.xml", request -> ping());
        }
    }

    @Test
    public void failedDownloadClearsTheBaseline() {
        NetSpeedActivity speed = open();
        speed.rxBytes = 4096;
        speed.txBytes = 1024;
        // With a baseline of 4096 received and 1024 sent bytes, onCancel must zero both, so the
        // sum is 0 rather than 5120.
        speed.onCancel();
        assertEquals(0, speed.rxBytes + speed.txBytes);
        assertEquals("重新测速", ((TextView) speed.findViewById(R.id.tv_test)).getText().toString());
    }

    @Test
    public void goOnlineReturnsToTheWifiTab() {
        NetSpeedActivity speed = open();
        // Home is moved off tab 0 first, so landing on index 0 can only come from the result.
        home.showTab(2);
        speed.findViewById(R.id.tv_internet).performClick();
        assertEquals(NetSpeedActivity.GOTOINTERNET, shadowOf(speed).getResultCode());
        // Robolectric does not route results by itself, so the speed screen's result code is
        // delivered to home here.
        shadowOf(home).receiveResult(started.intent, shadowOf(speed).getResultCode(), null);
        assertEquals(0, home.getCurrentTab());
    }
}
