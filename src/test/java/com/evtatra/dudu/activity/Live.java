package com.evtatra.dudu.activity;

import com.evtatra.dudu.utils.DuduUserSP;
import com.evtatra.server.LiveRoutes;
import com.evtatra.server.StubServer;
import com.evtatra.universal.app.UserInfoPrefs;
import com.evtatra.universal.bean.UserInfoBean;

import java.time.Duration;
import java.util.concurrent.Callable;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

/** What the live tests share: the signed-in Wi-Fi account, and waiting for the server's answers. */
final class Live {
    private Live() {
    }

    /** Starts the server and signs a Wi-Fi account in, with no live account yet. */
    static void signIn(String uid, String name) throws Exception {
        StubServer.start();
        UserInfoBean user = new UserInfoBean();
        user.setUid(uid);
        user.setWifitoken("wt-" + uid);
        user.setWifiintuid(uid.hashCode() & 0xffff);
        UserInfoPrefs.getInstance().saveUserInfo(user);
        UserInfoPrefs.getInstance().setUserName(name);
        DuduUserSP.getInstance().clearDuduUserInfo();
    }

    static LiveRoutes.Account account() {
        return LiveRoutes.account(DuduUserSP.getInstance().getUid());
    }

    /** Runs the main looper (and its clock) until done says so, for at most 10 s. */
    static void await(Callable<Boolean> done) throws Exception {
        for (long end = System.currentTimeMillis() + 10000; !done.call(); ) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(5);
        }
    }
}
