/*
 * Robolectric tests of NetroidService, which downloads an APK, stores a record in DownloadRecords,
 * posts a notification and starts the installer activity. Downloads are started either through
 * NativeJSInterface and the resulting started-service intent, or by calling startDownload on a
 * built service. The tests then poll for the installer activity or for a task's status. A
 * connectivity broadcast, sent after switching the active network between Wi-Fi and mobile, drives
 * pause and resume, and a stored record with no task is picked up when Wi-Fi returns.
 */
package com.evtatra.publics.download.service;

import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.evtatra.publics.download.model.DownloadRecords;
import com.evtatra.publics.download.DownloadTests;
import com.evtatra.server.AdvertRoutes;
import com.evtatra.server.StubServer;
import com.evtatra.universal.AppInfo;
import com.evtatra.universal.app.NativeJSInterface;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.io.File;

import static android.os.Looper.getMainLooper;
import static com.evtatra.publics.download.DownloadTests.APK_URL;
import static com.evtatra.publics.download.DownloadTests.network;
import static com.evtatra.publics.download.DownloadTests.notificationTitle;
import static com.evtatra.universal.ui.fragment.SignIn.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NetroidServiceTest {
    /**
     * The application whose shadow records started services and activities and through which
     * broadcasts are sent.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        StubServer.start();
        // Each test begins on Wi-Fi, the network the connectivity test switches away from and back
        // to.
        network(ConnectivityManager.TYPE_WIFI);
    }

    @After
    public void tearDown() {
        AdvertRoutes.holdApkDownloads(false);
        DownloadTests.reset();
    }

    @Test
    public void advertDownloadShowsProgressAndOpensTheInstaller() throws Exception {
        new NativeJSInterface(app).startDownloadApk(APK_URL, "http://advert.example/img/speedgame_icon_96.png",
                "com.example.speedgame", "SpeedGame");
        // The interface only starts the service; Robolectric does not run it, so it is built here
        // with that intent.
        ServiceController<NetroidService> controller = Robolectric.buildService(NetroidService.class,
                shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
        final Intent[] installer = new Intent[1];
        // The first non-null activity is kept, and the leading check stops a later poll from
        // popping the queue again and overwriting it with null.
        await(() -> installer[0] != null || (installer[0] = shadowOf(app).getNextStartedActivity()) != null);

        File apk = new File(installer[0].getData().getPath());
        assertEquals("application/vnd.android.package-archive", installer[0].getType());
        // The file is named after the app name given above plus .apk, and its size shows real
        // content was written.
        assertTrue(apk.getName().equals("SpeedGame.apk") && apk.length() > 20000);
        // The stored record is looked up by its apkUrl, which must match the URL passed in.
        AppInfo record = DownloadRecords.getInstance(app).query("apkUrl=?", new String[]{APK_URL}).get(0);
        assertEquals(3, record.getStatus());
        assertEquals(apk.getPath(), record.getFilePath());
        assertEquals("下载完成", notificationTitle());
        // Destroys the service so it does not carry over into other tests.
        controller.destroy();
    }

    /** A finished download whose file is gone is fetched again to the same file, which opens the installer. */
    @Test
    public void finishedDownloadWithItsFileGoneDownloadsAgain() throws Exception {
        ServiceController<NetroidService> controller = Robolectric.buildService(NetroidService.class).create();
        controller.get().startDownload(APK_URL, "", "com.example.speedgame", "SpeedGame", true);
        File apk = installerFile();
        // Deleting the finished file sets up the case in which the record says done but the file
        // is missing.
        assertTrue(apk.delete());

        controller.get().startDownload(APK_URL, "", "com.example.speedgame", "SpeedGame", true);
        // The second download writes to the same path as the first and opens the installer again.
        assertEquals(apk, installerFile());
        assertTrue(apk.length() > 20000);
        controller.destroy();
    }

    /** Wi-Fi lost pauses the download and Wi-Fi back resumes it; a stored one with no task starts. */
    @Test
    public void connectivityChangesPauseAndResumeDownloads() throws Exception {
        // Held so the download is still running when the network changes below.
        AdvertRoutes.holdApkDownloads(true);
        ServiceController<NetroidService> first = Robolectric.buildService(NetroidService.class).create();
        first.get().startDownload(APK_URL, "", "com.example.speedgame", "SpeedGame", false);
        connectivityChange(ConnectivityManager.TYPE_MOBILE);
        // Released only after the switch to mobile, so that change reaches a running task; the
        // test then waits for status 2.
        AdvertRoutes.holdApkDownloads(false);
        waitForStatus(first.get(), 2);

        connectivityChange(ConnectivityManager.TYPE_WIFI);
        waitForStatus(first.get(), 3);
        first.destroy();

        // A stored record with status 2 for a different URL, with no task behind it, for the fresh
        // service below to pick up.
        DownloadRecords.getInstance(app).addAppInfo(new AppInfo("Old", APK_URL + "?v=old", 0, 0,
                "", "", 2, "com.example.old", false));
        NetroidService restarted = Robolectric.buildService(NetroidService.class).create().get();
        connectivityChange(ConnectivityManager.TYPE_WIFI);
        waitForStatus(restarted, 3);
        // The single task the restarted service runs is the one built from the stored record.
        assertEquals(APK_URL + "?v=old", restarted.tasks.get(0).apkUrl);
    }

    private File installerFile() {
        final Intent[] installer = new Intent[1];
        await(() -> (installer[0] = shadowOf(app).getNextStartedActivity()) != null);
        return new File(installer[0].getData().getPath());
    }

    private void connectivityChange(int type) {
        network(type);
        // Sends the connectivity broadcast after changing the network, then idles the main looper
        // so receivers run before the test continues.
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(getMainLooper()).idle();
    }

    private static void waitForStatus(final NetroidService service, final int status) throws Exception {
        // Requires exactly one task, so an extra task would keep the wait from succeeding.
        await(() -> service.tasks.size() == 1 && service.tasks.get(0).controller.getStatus() == status);
    }
}
