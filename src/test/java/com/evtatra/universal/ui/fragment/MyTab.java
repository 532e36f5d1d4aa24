/*
 * Starts HomeActivity with the StubServer running, switches to the My tab, and gives tests a
 * handle on that tab's fragment so they can click its views and read their text. Every click is
 * followed by idling the main looper, so work the click posts has run before the test checks
 * anything. Sign-in starts from the avatar and then uses SignIn.withQq, and opened() builds a
 * running instance of the screen that an activity started last.
 */
package com.evtatra.universal.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import com.evtatra.server.StubServer;
import com.evtatra.universal.ui.activity.HomeActivity;
import com.evtatra.universalb.R;

import org.robolectric.Robolectric;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Test helpers: the app started on its My tab and the screens it opens. */
final class MyTab {
    final HomeActivity home;

    /**
     * The server is started before the activity is built, so it is already running when the
     * activity's setup begins.
     */
    MyTab() throws Exception {
        StubServer.start();
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.tab_my).performClick();
        shadowOf(getMainLooper()).idle();
    }

    Fragment fragment() {
        // The tab's fragment is found by the tag "3". If no fragment has that tag, or its view has
        // not been created, tap and text fail with a NullPointerException.
        return home.getSupportFragmentManager().findFragmentByTag("3");
    }

    void tap(int id) {
        fragment().getView().findViewById(id).performClick();
        shadowOf(getMainLooper()).idle();
    }

    String text(int id) {
        return ((TextView) fragment().getView().findViewById(id)).getText().toString();
    }

    /** Signs in from the avatar. */
    void signIn(String account) throws Exception {
        tap(R.id.iv_user_icon);
        SignIn.withQq(home, account);
    }

    /** Starts the screen the activity started last, and checks its class. */
    static <T extends Activity> T opened(FragmentActivity from, Class<T> screen) {
        // getNextStartedActivity takes the intent off Robolectric's queue, so the next call sees
        // the start after this one.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }
}
