/*
 * Follows one advert APK download through the download manager screen: the stub server serves the
 * file, NativeJSInterface starts it, and the started NetroidService is built by hand and bound so
 * the screen can reach it. The test pauses the download, is refused a resume on a mobile network,
 * resumes on Wi-Fi, opens the installer and removes the entry. At each step it checks the row's
 * button text, the notification title and the stored records. tearDown releases any held APK
 * responses and resets the shared download state.
 */
package com.evtatra.universal.ui.activity;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.Button;
import android.widget.ListAdapter;

import com.evtatra.publics.download.model.DownloadRecords;
import com.evtatra.publics.download.service.NetroidService;
import com.evtatra.publics.download.DownloadTests;
import com.evtatra.server.AdvertRoutes;
import com.evtatra.server.StubServer;
import com.evtatra.universal.app.NativeJSInterface;
import com.evtatra.universalb.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import static android.os.Looper.getMainLooper;
import static com.evtatra.dudu.activity.LiveFollowHistoryTest.answer;
import static com.evtatra.publics.download.DownloadTests.APK_URL;
import static com.evtatra.publics.download.DownloadTests.network;
import static com.evtatra.publics.download.DownloadTests.notificationTitle;
import static com.evtatra.universal.ui.fragment.SignIn.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DownloadManagerActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() {
        // Runs after every test, so a failure before the hold is released still leaves the stub
        // server answering APK requests.
        AdvertRoutes.holdApkDownloads(false);
        DownloadTests.reset();
    }

    /** An advert's APK in the manager (opened from the settings): paused, refused off Wi-Fi, resumed, installed, removed. */
    @Test
    public void managerFollowsADownloadToItsInstallAndRemoval() throws Exception {
        StubServer.start();
        network(ConnectivityManager.TYPE_WIFI);
        // Holding the APK response keeps the download running when the manager opens, so it can
        // still be paused before it completes.
        AdvertRoutes.holdApkDownloads(true);
        new NativeJSInterface(app).startDownloadApk(APK_URL, "http://advert.example/img/speedgame_icon_96.png",
                "com.example.speedgame", "SpeedGame");
        // Robolectric only records services started with startService, so the service is built
        // from the recorded intent and given one start command here.
        ServiceController<NetroidService> service = Robolectric.buildService(NetroidService.class,
                shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
        // Binding to NetroidService then returns this instance's binder, so the manager talks to
        // the running download.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, NetroidService.class),
                service.get().onBind(null));
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(R.id.rl_setting_download).performClick();
        DownloadManagerActivity manager = Robolectric.buildActivity(DownloadManagerActivity.class,
                shadowOf(settings).getNextStartedActivity()).setup().get();
        // Runs the pending main-looper work, such as the service connection callback, before
        // manager.downloadService is used.
        shadowOf(getMainLooper()).idle();

        manager.downloadService.pauseDownload(APK_URL);
        // With the hold released, the resumed download can finish at once.
        AdvertRoutes.holdApkDownloads(false);
        View row = row(manager, "继续");
        assertEquals("已暂停", notificationTitle());

        // On a mobile network the resume click is expected to be refused with the Wi-Fi-only
        // toast.
        network(ConnectivityManager.TYPE_MOBILE);
        row.findViewById(R.id.btn_status).performClick();
        assertEquals(app.getString(R.string.only_in_wifi_can_download), ShadowToast.getTextOfLatestToast());
        network(ConnectivityManager.TYPE_WIFI);
        row.findViewById(R.id.btn_status).performClick();
        row = row(manager, "安装");
        assertEquals("下载完成", notificationTitle());

        // Drops intents already recorded at app level, so the next one read is the one the install
        // click starts.
        shadowOf(app).clearNextStartedActivities();
        row.findViewById(R.id.btn_status).performClick();
        Intent installer = shadowOf(app).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", installer.getType());
        // The installer intent's data path points at the downloaded file, which the removal below
        // must delete.
        File apk = new File(installer.getData().getPath());
        assertTrue(apk.exists());

        row.findViewById(R.id.iv_remove).performClick();
        // Confirms the remove dialog; the file, the list rows, the stored record and the
        // notification are each checked as gone.
        answer(manager, "DuDuCommonDialog", R.id.tv_confirm);
        assertFalse(apk.exists());
        // A count of 0 means the list is empty, against the 2 rows row() waits for while the
        // download is listed.
        assertEquals(0, manager.pinnedHeaderListView.getAdapter().getCount());
        assertEquals(0, DownloadRecords.getInstance(app).query("apkUrl=?", new String[]{APK_URL}).size());
        assertEquals(null, notificationTitle());
    }

    /** The one download row, once its button shows the text. */
    private static View row(final DownloadManagerActivity manager, final String button) throws Exception {
        // A one-element array lets the polling lambda hand the row it found back to the caller.
        final View[] row = new View[1];
        await(() -> {
            ListAdapter adapter = manager.pinnedHeaderListView.getAdapter();
            // The adapter is expected to hold two rows with the download at position 1; any other
            // count yields null and polling continues.
            row[0] = adapter.getCount() == 2 ? adapter.getView(1, null, manager.pinnedHeaderListView) : null;
            return row[0] != null && button.equals(((Button) row[0].findViewById(R.id.btn_status)).getText().toString());
        });
        return row[0];
    }
}
