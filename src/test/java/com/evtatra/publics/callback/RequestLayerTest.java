/*
 * Robolectric tests that send requests through the loading and encrypted senders to routes on the
 * stub server, which echoes back the method, the query, the body and the uid and cid headers it
 * received. Recorder catches whichever callback arrives, and await polls it while pumping the main
 * looper until a callback comes or time runs out. Routes are registered once for the class. The
 * tests cover parameter encoding, a posted body with headers, the error strings for 404, 500 and
 * an unparsable body, and that cancel suppresses the answer.
 */
package com.evtatra.publics.callback;

import android.app.Activity;

import com.evtatra.server.StubServer;
import com.evtatra.universal.app.UserInfoPrefs;
import com.evtatra.universal.bean.UserInfoBean;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;
import java.util.Map;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Requests through the request layer to stubs/server and back to the caller's listener. */
@RunWith(RobolectricTestRunner.class)
public class RequestLayerTest {
    /** The caller's answer class. */
    public static class Echo {
        /**
         * Filled from the echo's JSON, whose keys "code" and "seen" match these fields.
         */
        int code;
        Map<String, String> seen;
    }

    static class Recorder implements ResponseListener<Echo> {
        Echo response;
        String error;
        /**
         * Set by either callback, so await stops on success and on error alike.
         */
        boolean done;

        @Override
        public void onResponse(Echo response) {
            this.response = response;
            done = true;
        }

        @Override
        public void onErrorResponse(String errorMessage) {
            error = errorMessage;
            done = true;
        }

        Recorder await() throws InterruptedException {
            // Ten seconds by default, long enough for a round trip to the local stub server.
            return await(10000);
        }

        Recorder await(long millis) throws InterruptedException {
            // Each pass idles the main looper so callbacks posted there are delivered; the short
            // sleep gives the request thread time to work.
            for (long end = System.currentTimeMillis() + millis; !done && System.currentTimeMillis() < end; ) {
                shadowOf(getMainLooper()).idle();
                Thread.sleep(5);
            }
            // Returning this lets a test chain send(...).await() and read the fields directly.
            return this;
        }
    }

    @BeforeClass
    public static void routes() throws Exception {
        // Answers what reached the server: the query, or the posted body and the uid header.
        StubServer s = StubServer.start();
        s.route("request.example/echo", request -> {
            Map<String, Object> answer = new HashMap<>();
            answer.put("code", 0);
            // Copies the query so the extra keys added below do not change the request's own map.
            Map<String, String> seen = new HashMap<>(request.query);
            seen.put("method", request.method);
            seen.put("body", request.bodyText());
            seen.put("uid", request.headers.get("uid"));
            seen.put("cid", request.headers.get("cid"));
            answer.put("seen", seen);
            return StubServer.Response.json(answer);
        });
        // Status 200 with an HTML body, so the request succeeds but its body cannot be parsed as
        // JSON.
        s.route("request.example/broken", request -> StubServer.Response.text(200, "<html>" + request.path));
        // Throwing from the handler makes the stub answer 500, which the error test expects as
        // "HTTP 500".
        s.route("request.example/failing", request -> {
            throw new IllegalStateException("no " + request.param("id"));
        });
    }

    @Test
    public void loadingSenderShowsLoadingAndDeliversTheAnswer() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Map<String, String> params = new HashMap<>();
        // A value with non-ASCII characters, a space and an ampersand; it must come back unchanged
        // after URL encoding.
        params.put("nick", "小明 a&b");
        // as the dudu screens send it: encoded parameters, then raw JSON appended
        String url = UrlBuilder.buildUrl(activity, "http://request.example/echo", params) + "&json={\"userid\":7}";
        Recorder recorder = new Recorder();
        new LoadingRequestSender<>(activity, url, Echo.class, recorder).execute();
        // The loading dialog is already showing right after execute, before any answer has come
        // back.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        recorder.await();
        assertNull(recorder.error);
        assertEquals("GET", recorder.response.seen.get("method"));
        assertEquals("小明 a&b", recorder.response.seen.get("nick"));
        assertEquals("{\"userid\":7}", recorder.response.seen.get("json"));
        // Once the answer is delivered, the latest dialog has been dismissed.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void encryptedSenderPostsTheBodyWithTheCommonParamsAsHeaders() throws Exception {
        UserInfoBean user = new UserInfoBean();
        user.setUid("u42");
        user.setCid("c9");
        // Saves the user whose uid and cid the assertions below expect back as request headers.
        UserInfoPrefs.getInstance().saveUserInfo(user);
        // as DuduHomeActivity uploads the live account
        EncryptedRequestSender<Echo> sender = new EncryptedRequestSender<>(getApplication(), "http://request.example/echo",
                LoginRequestBuilder.buildParams(5, 6), CommonParams.getCommonParams(), Echo.class);
        Recorder recorder = new Recorder();
        sender.setCallback(recorder);
        sender.execute();

        recorder.await();
        assertEquals("POST", recorder.response.seen.get("method"));
        assertEquals("{\"duduid\":5,\"dudutoken\":6}", recorder.response.seen.get("body"));
        assertEquals("u42", recorder.response.seen.get("uid"));
        assertEquals("c9", recorder.response.seen.get("cid"));
    }

    @Test
    public void errorsReachOnErrorResponse() throws Exception {
        Recorder noRoute = send("http://request.example/missing").await();
        // An unrouted path gets a 404 from the stub, reported as the string "HTTP 404".
        assertEquals("HTTP 404", noRoute.error);
        Recorder failing = send("http://request.example/failing?id=3").await();
        assertEquals("HTTP 500", failing.error);
        // DuduFollowActivity tells an unparsable body by this name
        Recorder broken = send("http://request.example/broken").await();
        // The error text is also passed as the assertion message, so a failure shows what actually
        // arrived.
        assertTrue(broken.error, broken.error.contains("JsonSyntaxException"));
    }

    @Test
    public void cancelDropsTheAnswer() throws Exception {
        Recorder recorder = new Recorder();
        LoadingRequestSender<Echo> sender = new LoadingRequestSender<>(getApplication(),
                "http://request.example/echo", Echo.class, recorder);
        sender.execute();
        // Cancels straight after execute, before any answer can be delivered.
        sender.cancel();
        // A one-second wait is enough here, because a delivered answer from the local stub would
        // arrive well inside it.
        recorder.await(1000);
        assertFalse(recorder.done);
    }

    private static Recorder send(String url) {
        Recorder recorder = new Recorder();
        new LoadingRequestSender<>(getApplication(), url, Echo.class, recorder).execute();
        return recorder;
    }

    private static android.app.Application getApplication() {
        return org.robolectric.RuntimeEnvironment.getApplication();
    }
}
