/*
 * Robolectric tests of the adverts at home-screen start. The fetched list is stored in the adverts
 * content provider, the advert service downloads the images, and the welcome and footer adverts
 * show and react to clicks. startAndPrefetch runs a first start, runs the advert service by hand
 * until all three images exist, then resets every row's limiTime. start builds a fresh
 * HomeActivity and waits for the stored rows. A separate test uses a local JDK HTTP server to send
 * an image with no length and checks that it is stored whole.
 */
package com.evtatra.publics.advert;

import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.webkit.WebView;

import com.evtatra.publics.download.DownloadTests;
import com.evtatra.server.StubServer;
import com.evtatra.universal.ui.activity.HomeActivity;
import com.evtatra.universal.ui.activity.WebViewActivity;
import com.evtatra.universal.ui.fragment.SignIn;
import com.evtatra.universalb.R;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.time.Duration;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The adverts as the home screen gets them at start: list, images, welcome and footer adverts. */
@RunWith(RobolectricTestRunner.class)
public class AdvertsAtStartTest {
    /**
     * The Robolectric application: its content resolver holds the advert table, and its shadow
     * records the services and activities that are started.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        // The stub server is started before each test, since HomeActivity makes its requests as
        // soon as it is set up.
        StubServer.start();
    }

    @After
    public void tearDown() {
        // Deletes everything under the download path, so image files left by one test cannot
        // satisfy the file waits of the next.
        DownloadTests.reset();
    }

    @Test
    public void listIsFetchedStoredAndItsImagesPrefetched() throws Exception {
        // Seeds a welcome row that the fetched list does not contain; the assertion below expects
        // it to be gone once start has stored the list.
        ContentValues retired = new ContentValues();
        retired.put("advertId", 90);
        retired.put("advertType", AdvertsConstant.TYPE_WELCOME);
        retired.put("imageUrl", "http://advert.example/img/retired_480.png");
        app.getContentResolver().insert(Adverts.CONTENT_URI, retired);
        startAndPrefetch();
        // Ordering by advertId makes the joined ids compare in a fixed order.
        Cursor c = app.getContentResolver().query(Adverts.CONTENT_URI, null, null, null, "advertId");
        StringBuilder ids = new StringBuilder();
        while (c.moveToNext()) {
            ids.append(c.getInt(c.getColumnIndex("advertId"))).append(' ');
        }
        c.close();
        // 90 was retired by the server; 202 is for another channel.
        assertEquals("101 102 201 ", ids.toString());
    }

    @Test
    public void welcomeAdvertCountsDownOrIsSkippedAndOpensItsPageOrApk() throws Exception {
        startAndPrefetch();
        HomeActivity home = start();
        final View welcome = welcome(home);
        SignIn.await(() -> welcome.getVisibility() == View.VISIBLE);
        // Advances main-looper time by one second; the advert must still be visible after that, so
        // its countdown runs longer than a second.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.VISIBLE, welcome.getVisibility());
        welcome.findViewById(R.id.iv_advert).performClick();
        Intent page = shadowOf(home).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        // The recorded intent is replayed into a real WebViewActivity to read the URL its web view
        // was asked to load.
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, page).setup().get();
        assertEquals("http://advert.example/page?id=101",
                shadowOf((WebView) web.findViewById(R.id.web_view)).getLastLoadedUrl());
        // Clicking the round progress bar skips the advert and hides the whole welcome view at
        // once.
        welcome.findViewById(R.id.roundProgressBar).performClick();
        assertEquals(View.GONE, welcome.getVisibility());

        // The least shown advert comes next: the game, whose click downloads its APK.
        final View next = welcome(start());
        SignIn.await(() -> next.getVisibility() == View.VISIBLE);
        next.findViewById(R.id.iv_advert).performClick();
        // The APK advert starts a service rather than an activity, and the file to fetch travels
        // in its download_url extra.
        Intent download = shadowOf(app).getNextStartedService();
        assertEquals("http://advert.example/apk/speedgame.apk", download.getStringExtra("download_url"));
        // Three more seconds of looper time let the countdown hide this advert without any skip
        // click.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(View.GONE, next.getVisibility());
    }

    @Test
    public void footerAdvertOnTheWifiTabCloses() throws Exception {
        startAndPrefetch();
        View footer = start().findViewById(R.id.advert_footer);
        assertEquals(View.VISIBLE, footer.getVisibility());
        footer.findViewById(R.id.iv_close).performClick();
        assertEquals(View.GONE, footer.getVisibility());
    }

    /** An advert image sent with no length (chunked) is stored once it is read to its end. */
    @Test
    public void imageSentWithoutALengthIsStored() throws Exception {
        final byte[] png = StubServer.data("advert/img/welcome_480.png");
        // Port 0 on the loopback address lets the system pick a free port, which is read back
        // below to build the URL.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/img/chunked_480.png", exchange -> {
            // A response length of 0 makes the JDK server send the body chunked, with no
            // Content-Length, which is the case under test.
            exchange.sendResponseHeaders(200, 0);
            exchange.getResponseBody().write(png);
            // Closing the exchange ends the chunked body, so the reader sees the end of the
            // stream.
            exchange.close();
        });
        server.start();
        try {
            File stored = new File(AdvertsConstant.getAdvertsDir(), "chunked_480.png");
            AdvertDownLoadRequest.getInstance().downloadFile(stored.getPath(),
                    "http://127.0.0.1:" + server.getAddress().getPort() + "/img/chunked_480.png");
            // The stored file must hold every served byte.
            assertEquals(png.length, stored.length());
        } finally {
            // Stops with no delay, and runs even when the assertion fails.
            server.stop(0);
        }
    }

    /** A first start: the list is stored and the service the provider starts fetches the images. */
    private void startAndPrefetch() throws Exception {
        start();
        Intent service;
        // Drains every started service intent, because getNextStartedService removes each one it
        // returns; only AdvertsService intents are run, and the rest are dropped.
        while ((service = shadowOf(app).getNextStartedService()) != null) {
            if (AdvertsService.class.getName().equals(service.getComponent().getClassName())) {
                // Robolectric does not run started services by itself, so the advert service is
                // built and handed its intent by hand.
                Robolectric.buildService(AdvertsService.class, service).create().startCommand(0, 1);
            }
        }
        SignIn.await(() -> new File(AdvertsConstant.getAdvertsDir(), "welcome_480.png").exists()
                && new File(AdvertsConstant.getAdvertsDir(), "game_480.png").exists()
                && new File(AdvertsConstant.getAdvertsDir(), "footer_480.png").exists());
        // Drops services started during the wait, so later checks see only the ones the test's own
        // clicks start.
        shadowOf(app).clearStartedServices();
        // A download queued before this test may have brought an image early, so that the first
        // start already showed its advert: count the showings from none.
        ContentValues none = new ContentValues();
        // With a null selection the update sets limiTime to 0 on every advert row.
        none.put("limiTime", 0);
        app.getContentResolver().update(Adverts.CONTENT_URI, none, null, null);
    }

    private HomeActivity start() throws Exception {
        final HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // The welcome advert shows once the list has come back and is stored.
        SignIn.await(() -> {
            Cursor c = app.getContentResolver().query(Adverts.CONTENT_URI, null, null, null, null);
            // The fetched list leaves three rows here (101, 102 and 201), so at least three means
            // it has arrived and been stored.
            boolean stored = c.getCount() >= 3;
            c.close();
            return stored;
        });
        return home;
    }

    private static View welcome(HomeActivity home) {
        // The welcome view is reached through its countdown bar: the bar's direct parent is the
        // view that turns visible and gone.
        return (View) home.findViewById(R.id.roundProgressBar).getParent();
    }
}
