/*
 * Robolectric tests of FileDownloader with two parallel slots, each fetching the APK from the stub
 * server. Events records every listener callback as a string, so a test can wait for "finish" and
 * check the order of calls. The tests cover resuming from a .tmp part file, a failed download left
 * paused and then resumed once the server is back, and the two-task limit, where pausing one task
 * lets a waiting one start. tearDown releases any held APK downloads and runs the shared clean-up.
 */
package com.evtatra.publics.download.netroid;

import com.evtatra.publics.download.DownloadTests;
import com.evtatra.publics.download.RequestQueueFactory;
import com.evtatra.publics.download.netroid.downloader.DownloadController;
import com.evtatra.publics.download.netroid.downloader.FileDownloader;
import com.evtatra.server.AdvertRoutes;
import com.evtatra.server.StubServer;
import com.evtatra.universal.ui.fragment.SignIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class FileDownloaderTest {
    private static final String APK_URL = DownloadTests.APK_URL;
    /**
     * The bytes the stub serves for the APK, read once per test instance and compared with what is
     * stored.
     */
    private final byte[] served;
    private File dir;
    private FileDownloader downloader;

    public FileDownloaderTest() throws Exception {
        served = StubServer.data("advert/apk/speedgame.apk");
    }

    @Before
    public void setUp() throws Exception {
        StubServer.start();
        dir = RuntimeEnvironment.getApplication().getCacheDir();
        // The second argument caps running tasks at two, as the third test checks with
        // getDownloadingCount.
        downloader = new FileDownloader(RequestQueueFactory.newRequestQueue(RuntimeEnvironment.getApplication(), null), 2);
    }

    @After
    public void tearDown() {
        AdvertRoutes.holdApkDownloads(false);
        DownloadTests.reset();
    }

    @Test
    public void resumedDownloadAppendsAfterTheStoredPart() throws Exception {
        File target = new File(dir, "a.apk");
        // A 1000-byte part of 7s in target.tmp stands for an earlier, interrupted download.
        byte[] stored = new byte[1000];
        Arrays.fill(stored, (byte) 7);
        Files.write(new File(target + ".tmp").toPath(), stored);
        Events events = new Events();
        DownloadController controller = downloader.add(target.getPath(), APK_URL, events);
        waitFor(events, "finish");

        // Expected file: the 1000 stored 7s, then the served bytes from offset 1000 on; so the
        // resumed request must start at byte 1000 and append after the part.
        byte[] expected = Arrays.copyOf(stored, served.length);
        System.arraycopy(served, 1000, expected, 1000, served.length - 1000);
        assertArrayEquals(expected, Files.readAllBytes(target.toPath()));
        // On success the .tmp part no longer exists; only the target file remains.
        assertFalse(new File(target + ".tmp").exists());
        // The first two callbacks are always pre, then net.
        assertEquals(Arrays.asList("pre", "net"), events.list.subList(0, 2));
        // Progress is recorded as downloaded/total, and a full-size entry must appear.
        assertTrue(events.list.contains("progress " + served.length + "/" + served.length));
        assertEquals(Arrays.asList("success", "finish"), events.list.subList(events.list.size() - 2, events.list.size()));
        assertEquals(DownloadController.STATUS_SUCCESS, controller.getStatus());
    }

    @Test
    public void failedDownloadIsPausedAndResumable() throws Exception {
        // Clearing the http.proxyHost system property makes this first attempt fail; starting the
        // stub server again below lets the resumed attempt succeed.
        System.clearProperty("http.proxyHost");
        File target = new File(dir, "b.apk");
        Events events = new Events();
        DownloadController controller = downloader.add(target.getPath(), APK_URL, events);
        waitFor(events, "finish");
        assertTrue(events.list.contains("error"));
        // A failed download ends in STATUS_PAUSE rather than a final state, which is what makes
        // resume possible.
        assertEquals(DownloadController.STATUS_PAUSE, controller.getStatus());

        StubServer.start();
        // Emptied so the next waitFor sees only the finish of the resumed run.
        events.list.clear();
        assertTrue(controller.resume());
        waitFor(events, "finish");
        assertTrue(events.list.contains("success"));
        assertArrayEquals(served, Files.readAllBytes(target.toPath()));
    }

    @Test
    public void atMostTwoRunAndAPauseLetsTheNextOneStart() throws Exception {
        // Holding the APK responses keeps the first two downloads running, so the third has to
        // wait for a slot.
        AdvertRoutes.holdApkDownloads(true);
        Events[] events = {new Events(), new Events(), new Events()};
        DownloadController[] tasks = new DownloadController[3];
        for (int i = 0; i < 3; i++) {
            tasks[i] = downloader.add(new File(dir, "c" + i + ".apk").getPath(), APK_URL, events[i]);
        }
        assertEquals(2, downloader.getDownloadingCount());
        assertEquals(DownloadController.STATUS_WAITING, tasks[2].getStatus());

        assertTrue(tasks[0].pause());
        // The freed slot is taken at once: the third task is already downloading when pause
        // returns.
        assertEquals(DownloadController.STATUS_DOWNLOADING, tasks[2].getStatus());
        AdvertRoutes.holdApkDownloads(false);
        for (Events e : events) {
            waitFor(e, "finish");
        }
        // Pausing a running task reports cancel to its listener, followed by finish.
        assertTrue(events[0].list.contains("cancel"));
        assertEquals(DownloadController.STATUS_PAUSE, tasks[0].getStatus());
        assertEquals(DownloadController.STATUS_SUCCESS, tasks[1].getStatus());
        assertEquals(DownloadController.STATUS_SUCCESS, tasks[2].getStatus());
        // Finished tasks leave the downloader; a paused one stays to be resumed.
        assertEquals(null, downloader.get(new File(dir, "c1.apk").getPath(), APK_URL));
        assertEquals(tasks[0], downloader.get(new File(dir, "c0.apk").getPath(), APK_URL));
    }

    private static void waitFor(final Events events, final String event) throws Exception {
        SignIn.await(() -> events.list.contains(event));
    }

    static class Events extends Listener<Void> {
        final List<String> list = new ArrayList<>();

        @Override
        public void onPreExecute() {
            list.add("pre");
        }

        @Override
        public void onNetworking() {
            list.add("net");
        }

        /**
         * Note the order: the callback gets the total first, but the string puts the downloaded
         * size first, as in "progress 1000/5000".
         */
        @Override
        public void onProgressChange(long fileSize, long downloadedSize) {
            list.add("progress " + downloadedSize + "/" + fileSize);
        }

        @Override
        public void onSuccess(Void response) {
            list.add("success");
        }

        @Override
        public void onError(RequestError error) {
            list.add("error");
        }

        @Override
        public void onCancel() {
            list.add("cancel");
        }

        @Override
        public void onFinish() {
            list.add("finish");
        }
    }
}
