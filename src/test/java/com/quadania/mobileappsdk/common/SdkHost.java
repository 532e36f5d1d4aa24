/*
 * A base class for SDK tests. Before each test it starts the StubServer, builds a plain Activity
 * as the host, creates the IZTLibBase singleton on it, and initialises it with a listener that
 * appends every (what, errCode, data) answer to answers. The init answer is consumed at once, so
 * each test starts with no pending answers. After each test the singleton is deleted, so the next
 * test's newInstance starts fresh. follow fetches the page the web view loaded last and hands one
 * of its links to the view's client.
 */
package com.quadania.mobileappsdk.common;

import android.app.Activity;
import android.webkit.WebView;

import com.evtatra.server.StubServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static com.evtatra.universal.ui.fragment.SignIn.await;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A game screen that starts the SDK as DuduPayActivity does, and records the SDK's answers. */
public abstract class SdkHost {
    protected static final String GAME = "YOUR_QUADANIA_APP_ID";
    protected Activity host;
    protected IZTLibBase sdk;
    protected final List<Object[]> answers = new ArrayList<>();

    @Before
    public void startSdk() throws Exception {
        StubServer.start();
        host = Robolectric.buildActivity(Activity.class).setup().get();
        IZTLibBase.newInstance(host);
        sdk = IZTLibBase.getInstance();
        sdk.initQuadaNia(GAME, "嘟嘟直播", false, (what, errCode, data) -> answers.add(new Object[]{what, errCode, data}));
        // Consumes the init answer, kind 8, that setup itself caused.
        answer(8);
    }

    @After
    public void stopSdk() {
        IZTLibBase.delInstance();
    }

    /** Waits for the SDK's answer of this kind; returns {errcode, data}. */
    protected Object[] answer(int what) {
        await(() -> answers.stream().anyMatch(a -> (int) a[0] == what));
        // The oldest answer of this kind is removed, so repeated calls read same-kind answers in
        // the order they came. The returned pair is {errCode, data}, which makes answer(8)[0] the
        // error code.
        Object[] a = answers.stream().filter(x -> (int) x[0] == what).findFirst().get();
        answers.remove(a);
        return new Object[]{a[1], a[2]};
    }

    protected static JSONObject data(Object[] answer) {
        return (JSONObject) answer[1];
    }

    /** Follows the pay page's link with this text, as the web view would. */
    public static void follow(WebView web, String text) throws Exception {
        InputStream in = new URL(shadowOf(web).getLastLoadedUrl()).openStream();
        ByteArrayOutputStream html = new ByteArrayOutputStream();
        for (int b; (b = in.read()) >= 0; ) {
            html.write(b);
        }
        // The pattern matches an anchor whose text is exactly the given string. For example, <a
        // href="/pay/ok">Done</a> with the text "Done" yields "/pay/ok". The whole page becomes
        // the failure message when nothing matches.
        Matcher link = Pattern.compile("href=\"([^\"]+)\">" + text + "<").matcher(html.toString("UTF-8"));
        assertTrue(html.toString("UTF-8"), link.find());
        // The link is passed straight to the client's shouldOverrideUrlLoading, which is where a
        // tap on that link would reach the app.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, link.group(1));
    }
}
