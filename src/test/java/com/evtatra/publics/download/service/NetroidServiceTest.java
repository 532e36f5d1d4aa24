package com.evtatra.publics.download.service;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.evtatra.publics.download.model.DownloadRecords;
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
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NetroidServiceTest {
    static final String APK_URL = "http://advert.example/apk/speedgame.apk";
    private Application app;

    @Before
    public void setUp() throws Exception {
        StubServer.start();
        app = RuntimeEnvironment.getApplication();
        network(ConnectivityManager.TYPE_WIFI);
    }

    @After
    public void tearDown() {
        AdvertRoutes.holdApkDownloads(false);
    }

    @Test
    public void advertDownloadShowsProgressAndOpensTheInstaller() throws Exception {
        new NativeJSInterface(app).startDownloadApk(APK_URL, "http://advert.example/img/speedgame_icon_96.png",
                "com.example.speedgame", "SpeedGame");
        Intent started = shadowOf(app).getNextStartedService();
        ServiceController<NetroidService> controller = Robolectric.buildService(NetroidService.class, started).create();
        controller.startCommand(0, 1);
        Intent installer = waitForInstaller();

        File apk = new File(installer.getData().getPath());
        assertEquals("application/vnd.android.package-archive", installer.getType());
        assertTrue(apk.getName().equals("SpeedGame.apk") && apk.length() > 20000);
        AppInfo record = DownloadRecords.getInstance(app).query2("apkUrl=?", new String[]{APK_URL}).get(0);
        assertEquals(3, record.getStatus());
        assertEquals(apk.getPath(), record.getFilePath());
        assertEquals("下载完成", notificationTitle());
        controller.destroy();
    }

    /** Wi-Fi lost pauses the download and Wi-Fi back resumes it; a stored one with no task starts. */
    @Test
    public void connectivityChangesPauseAndResumeDownloads() throws Exception {
        AdvertRoutes.holdApkDownloads(true);
        ServiceController<NetroidService> first = Robolectric.buildService(NetroidService.class).create();
        first.get().startDownload(APK_URL, "", "com.example.speedgame", "SpeedGame", false);
        connectivityChange(ConnectivityManager.TYPE_MOBILE);
        AdvertRoutes.holdApkDownloads(false);
        waitForStatus(first.get(), 2);

        connectivityChange(ConnectivityManager.TYPE_WIFI);
        waitForStatus(first.get(), 3);
        first.destroy();

        DownloadRecords.getInstance(app).addAppInfo(new AppInfo("Old", APK_URL + "?v=old", 0, 0,
                "", "", 2, "com.example.old", false));
        NetroidService restarted = Robolectric.buildService(NetroidService.class).create().get();
        connectivityChange(ConnectivityManager.TYPE_WIFI);
        waitForStatus(restarted, 3);
        assertEquals(APK_URL + "?v=old", restarted.tasks.get(0).apkUrl);
    }

    private void connectivityChange(int type) {
        network(type);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(getMainLooper()).idle();
    }

    private static void waitForStatus(NetroidService service, int status) throws InterruptedException {
        for (int i = 0; i < 1000 && (service.tasks.size() != 1 || status(service, 0) != status); i++) {
            shadowOf(getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals(1, service.tasks.size());
        assertEquals(status, status(service, 0));
    }

    private static int status(NetroidService service, int i) {
        return service.tasks.get(i).controller.getStatus();
    }

    private Intent waitForInstaller() throws InterruptedException {
        for (int i = 0; i < 1000; i++) {
            shadowOf(getMainLooper()).idle();
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null && Intent.ACTION_VIEW.equals(next.getAction())) {
                return next;
            }
            Thread.sleep(10);
        }
        throw new AssertionError("no installer started");
    }

    private String notificationTitle() {
        List<Notification> all = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        assertNotNull(all);
        return all.get(0).extras.getString(Notification.EXTRA_TITLE);
    }

    private void network(int type) {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                type, 0, true, NetworkInfo.State.CONNECTED));
    }
}
