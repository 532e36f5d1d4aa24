/*
 * Exercises the SDK's entry points on the host activity that SdkHost sets up: init and its
 * one-time activation, login and role data, the forum, the group key and join, saved zones, quit,
 * and the splash screen. Answers sent to the init listener are read with answer(what). Background
 * results are polled with await. Where a test checks that something did not happen, sleepAndIdle
 * waits a fixed time first. SdkRoutes counts the server's activations, and ZTSharedPrefs holds the
 * values that decide whether a run counts as the first.
 */
package com.quadania.mobileappsdk.common;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;

import com.evtatra.server.SdkRoutes;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import static android.os.Looper.getMainLooper;
import static com.evtatra.universal.ui.fragment.SignIn.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class IZTLibBaseTest extends SdkHost {

    @Test
    public void initActivatesOnTheFirstRunOnly() {
        // Clearing LatestVersion makes the next init count as a first run. Init answers kind 8
        // with error code 0, and the server then records one activation for "1002".
        ZTSharedPrefs.putPair(host, "LatestVersion", "");
        sdk.initQuadaNia("1002", "嘟嘟直播", false, sdk.mListener);
        assertEquals(0, answer(8)[0]);
        await(() -> SdkRoutes.activations("1002") == 1);
        assertEquals("1.0", ZTSharedPrefs.getString(host, "LatestVersion"));
        // Once LatestVersion is "1.0", a second init still answers 8 with 0 but must not activate
        // again. The fixed wait gives a late request time to arrive before the count is checked.
        sdk.initQuadaNia("1002", "嘟嘟直播", false, sdk.mListener);
        assertEquals(0, answer(8)[0]);
        sleepAndIdle();
        assertEquals(1, SdkRoutes.activations("1002"));
    }

    @Test
    public void loginAndRoleCallsKeepTheirValuesAndLoginOkProbesTheNetwork() {
        sdk.loginQuadaNia("3", "三区", false);
        // Login answers kind 1. Each later call overwrites the user-info fields it carries. For
        // example, the level-up sets charlevel to "12" and zoneName to "四区", and loginOk then sets
        // charlevel to "13".
        assertEquals(0, answer(1)[0]);
        sdk.createRoleQuadaNia("r1", "张三", "1", "3", "三区");
        sdk.roleLevelUpQuadaNia("r1", "张三", "4", "四区", 12);
        assertEquals("12", IZTLibBase.getUserInfo().get("charlevel"));
        assertEquals("四区", IZTLibBase.getUserInfo().get("zoneName"));
        sdk.setZoneId("5");
        assertEquals("5", IZTLibBase.getUserInfo().get("zoneId"));
        sdk.loginOkQuadaNia("r1", "张三", "13", "6", "六区");
        assertEquals("13", IZTLibBase.getUserInfo().get("charlevel"));
        // loginOk also fetches a network rate in the background and stores it in network_rate, so
        // the test waits until that value is non-empty.
        await(() -> !ZTSharedPrefs.getString(host, "network_rate").isEmpty());
        // a game the config server does not know gets no rate
        ZTSharedPrefs.putPair(host, "network_rate", "");
        // An empty value cannot be awaited, so with game_id set to 9999 the test sleeps and then
        // checks that network_rate stayed empty.
        ZTSharedPrefs.putPair(host, "game_id", "9999");
        sdk.loginOkQuadaNia("r1", "张三", "13", "6", "六区");
        sleepAndIdle();
        assertEquals("", ZTSharedPrefs.getString(host, "network_rate"));
    }

    @Test
    public void bbsOpensTheGamesForumOrSaysThereIsNone() {
        sdk.openBBSZTGame(GAME, "1");
        // The forum is opened after the call returns, so the test waits for the started activity.
        // GAME maps to forum-1, while "1002" gets only a toast.
        await(() -> shadowOf(host).peekNextStartedActivity() != null);
        Intent forum = shadowOf(host).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, forum.getAction());
        assertEquals("http://bbs.gamecenter.example/forum-1.html", forum.getDataString());
        sdk.openBBSZTGame("1002", "1");
        await(() -> "该游戏暂无论坛".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void qqGroupKeyIsFetchedThenJoined() {
        sdk.isHasJoinQQGroup();
        // Answer kind 20 carries the group key in its data. joinQQGroup puts the key into a
        // URL-encoded parameter, so "k=" appears as "k%3D".
        Object[] group = answer(20);
        assertEquals(0, group[0]);
        assertEquals("Zt8kQ2pLx7", data(group).optString("qq_group_key"));
        sdk.joinQQGroup();
        Intent join = shadowOf(host).getNextStartedActivity();
        assertTrue(join.getDataString().startsWith("mqqopensdkapi://bizAgent/qm/qr?url="));
        assertTrue(join.getDataString().endsWith("k%3DZt8kQ2pLx7"));
        // no QQ on the device
        shadowOf(host.getApplication()).checkActivities(true);
        sdk.joinQQGroup();
        shadowOf(getMainLooper()).idle();
        assertEquals("未安装手Q或安装的版本不支持", ShadowToast.getTextOfLatestToast());
        // a game without a group
        IZTLibBase.getUserInfo().set("game_id", "1002");
        sdk.isHasJoinQQGroup();
        assertEquals(-1, answer(20)[0]);
    }

    @Test
    public void zoneIsSavedAndReadBack() {
        // The callbacks write into this array because lambdas can only capture effectively final
        // variables. The first slot holds the result for open-7 and the second the result for
        // open-8.
        final Object[][] got = new Object[2][];
        sdk.saveZoneId("open-7", GAME, "21");
        // saveZoneId takes no callback, so the test waits for its "save zone: " log line on the
        // tag "giant" before reading the zone back.
        await(() -> ShadowLog.getLogsForTag("giant").stream().anyMatch(l -> l.msg.startsWith("save zone: ")));
        sdk.getZoneIdforServices("open-7", GAME, (code, zone, msg) -> got[0] = new Object[]{code, zone});
        sdk.getZoneIdforServices("open-8", GAME, (code, zone, msg) -> got[1] = new Object[]{code, zone, msg});
        await(() -> got[0] != null && got[1] != null);
        assertEquals(0, got[0][0]);
        assertEquals("21", got[0][1]);
        assertEquals(1, got[1][0]);
        assertNull(got[1][1]);
        assertEquals("没有区服记录", got[1][2]);
    }

    @Test
    public void quitAnswersQuit() {
        sdk.quitQuadaNia();
        // Quit answers kind 4 with error code 0.
        assertEquals(0, answer(4)[0]);
    }

    @Test
    public void splashShowsItsLayoutForThreeSecondsInTheGamesOrientation() {
        ActivityController<QuadaNiaSplash> splash = Robolectric.buildActivity(QuadaNiaSplash.class).setup();
        // After the SDK was initialised with its landscape flag false, the splash asks for
        // portrait, and its layout is found by name.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, splash.get().getRequestedOrientation());
        assertTrue(ResourceUtil.getLayoutId(host, "quadania_splash") != 0);
        // The looper's clock is advanced by 2900 ms and then by 200 ms more. The splash must still
        // be open at 2900 ms and finishing at 3100 ms, which places its timeout between the two.
        shadowOf(getMainLooper()).idleFor(java.time.Duration.ofMillis(2900));
        assertFalse(splash.get().isFinishing());
        shadowOf(getMainLooper()).idleFor(java.time.Duration.ofMillis(200));
        assertTrue(splash.get().isFinishing());
        // After init is called again with the flag true, a new splash asks for sensor landscape.
        sdk.initQuadaNia(GAME, "嘟嘟直播", true, sdk.mListener);
        Activity landscape = Robolectric.buildActivity(QuadaNiaSplash.class).setup().get();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, landscape.getRequestedOrientation());
    }

    /**
     * Sleeps 300 ms in real time so work on other threads can finish, then idles the main looper
     * so whatever it posted runs.
     */
    static void sleepAndIdle() {
        try {
            Thread.sleep(300);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
        shadowOf(getMainLooper()).idle();
    }
}
