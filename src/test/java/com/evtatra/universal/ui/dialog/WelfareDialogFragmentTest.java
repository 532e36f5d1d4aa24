/*
 * Drives the welfare dialog under Robolectric in two ways: through the home screen's Wi-Fi list,
 * where a faked scan result is clicked and a CONNECTED broadcast makes the tab show the dialog
 * under the tag "welfare", and by showing a new WelfareDialogFragment directly with chosen
 * arguments. Both connected and shown return the dialog's tv_welfare view, the claim button, which
 * is a CountDownTextView whose countdown runs on its own thread in real time. For that reason the
 * tests wait through SignIn.await instead of only idling the main looper. In the first test,
 * UserInfoPrefs carries state from step to step (the weluse flag, then the surplus time), so its
 * steps must run in this order.
 */
package com.evtatra.universal.ui.dialog;

import android.content.Context;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.widget.ListView;
import android.widget.TextView;

import com.evtatra.server.MyRoutes;
import com.evtatra.server.StubServer;
import com.evtatra.universal.app.UserInfoPrefs;
import com.evtatra.universal.ui.activity.HomeActivity;
import com.evtatra.universal.ui.fragment.SignIn;
import com.evtatra.universal.widget.CountDownTextView;
import com.evtatra.universalb.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowScanResult;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import static android.os.Looper.getMainLooper;
import static com.evtatra.universal.ui.fragment.WifiConnectFragmentTest.broadcast;
import static com.evtatra.universal.ui.fragment.WifiConnectFragmentTest.networkState;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The welfare dialog, as the Wi-Fi tab shows it once the device is on a network. */
@RunWith(RobolectricTestRunner.class)
public class WelfareDialogFragmentTest {
    /** The link comes up; returns the claim button of the welfare dialog the tab shows. */
    private static TextView connected(FragmentManager fm) throws Exception {
        // The broadcast is built with WifiConnectFragmentTest's helpers. The fragment can be found
        // before its dialog exists, so the wait also requires getDialog to be non-null before
        // findViewById is called on it.
        broadcast(networkState(NetworkInfo.DetailedState.CONNECTED, NetworkInfo.State.CONNECTED));
        SignIn.await(() -> fm.findFragmentByTag("welfare") != null
                && ((DialogFragment) fm.findFragmentByTag("welfare")).getDialog() != null);
        return (TextView) ((DialogFragment) fm.findFragmentByTag("welfare")).getDialog().findViewById(R.id.tv_welfare);
    }

    @Test
    public void joiningANetworkCountsDownThenOffersTheClaimWhichAddsFreeTimeOnceADay() throws Exception {
        // Every test here starts StubServer before building HomeActivity. The free time a claim is
        // expected to add is MyRoutes.WELFARE_MINUTES.
        StubServer.start();
        WifiManager wifi = (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
        // One open network (capabilities only [ESS], level -40, frequency 2412) gives the Wi-Fi
        // list exactly one row, so the click at position 0 picks it.
        shadowOf(wifi).setScanResults(Collections.singletonList(
                ShadowScanResult.newInstance("CafeOpen", "02:00:00:00:00:01", "[ESS]", -40, 2412)));
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Idling lets the list fill from the scan results before the item click; without it
        // position 0 may not exist yet.
        shadowOf(getMainLooper()).idle();
        ((ListView) home.findViewById(R.id.lv_wifi)).performItemClick(null, 0, 0);
        TextView claim = connected(home.getSupportFragmentManager());
        // The first time, the claim waits for the app's use to be counted down.
        DialogFragment welfare = (DialogFragment) home.getSupportFragmentManager().findFragmentByTag("welfare");
        // The arguments hold the countdown twice, once as KEY_MIN and once as KEY_TIMEMILLIS. The
        // assertion ties them: for example, 5 minutes must give 5 × 60 × 1000 = 300000 ms. The
        // 1000L makes that last multiplication long.
        Bundle countdown = welfare.getArguments();
        int minutes = countdown.getInt(WelfareDialogFragment.KEY_MIN);
        assertEquals(minutes * 60 * 1000L, countdown.getLong(WelfareDialogFragment.KEY_TIMEMILLIS));
        TextView desc = (TextView) welfare.getDialog().findViewById(R.id.tv_weluse_desc);
        assertFalse(claim.isEnabled());
        // While counting, the description is weluse_desc formatted with the same minutes, and the
        // weluse flag stays false.
        assertEquals(home.getString(R.string.weluse_desc, minutes), desc.getText().toString());
        assertFalse(UserInfoPrefs.getInstance().getAppWeluse());
        // The countdown's own thread counts in real time: its last second is left.
        ((CountDownTextView) claim).setTime(1000);
        // Once the last second runs out, the button enables, the description switches to
        // weluse_fare and the weluse flag becomes true. The reconnect below depends on that flag,
        // since its claim is enabled at once.
        SignIn.await(claim::isEnabled);
        assertEquals(home.getString(R.string.weluse_fare), desc.getText().toString());
        assertTrue(UserInfoPrefs.getInstance().getAppWeluse());

        // Signed out, the claim asks for a sign-in first.
        claim.performClick();
        // The first click, made while signed out, is not expected to add time. Only after withQq
        // signs in welfare-user does the second click reach the welfaresuccess fragment.
        SignIn.withQq(home, "welfare-user");
        claim.performClick();
        SignIn.await(() -> home.getSupportFragmentManager().findFragmentByTag("welfaresuccess") != null);
        // After one claim, the surplus time equals exactly MyRoutes.WELFARE_MINUTES.
        assertEquals(MyRoutes.WELFARE_MINUTES, UserInfoPrefs.getInstance().getSurplusTime());

        // Off the network and on again: the second claim of the day is refused.
        broadcast(networkState(NetworkInfo.DetailedState.DISCONNECTED, NetworkInfo.State.DISCONNECTED));
        // The disconnect and reconnect make the tab show the dialog again, so connected looks up
        // the fragment and claim button afresh.
        claim = connected(home.getSupportFragmentManager());
        assertTrue(claim.isEnabled());
        claim.performClick();
        // The refusal appears only as the welfare_has_acc toast, and the surplus time stays at one
        // claim's worth.
        SignIn.await(() -> home.getString(R.string.welfare_has_acc).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(MyRoutes.WELFARE_MINUTES, UserInfoPrefs.getInstance().getSurplusTime());
    }

    /** The countdown threads running now. */
    private static Set<Thread> countdownThreads() {
        // Threads are matched by the binary name of CountDownTextView's nested TimeThread class.
        // getAllStackTraces lists only live threads, so a thread that has ended drops out of the
        // set.
        Set<Thread> threads = new HashSet<>();
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread.getClass().getName().equals(CountDownTextView.class.getName() + "$TimeThread")) {
                threads.add(thread);
            }
        }
        return threads;
    }

    /** Shows the dialog on the home screen with these arguments; returns its claim button. */
    private static CountDownTextView shown(HomeActivity home, Bundle arguments) {
        // show is given only the fragment manager. Idling the main looper runs the pending
        // transaction, so getDialog is no longer null when the claim button is looked up.
        WelfareDialogFragment welfare = new WelfareDialogFragment();
        welfare.setArguments(arguments);
        welfare.show(home.getSupportFragmentManager());
        shadowOf(getMainLooper()).idle();
        return (CountDownTextView) welfare.getDialog().findViewById(R.id.tv_welfare);
    }

    @Test
    public void closingTheDialogEndsItsCountdownThread() throws Exception {
        StubServer.start();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // The snapshot taken before showing lets the test count only the thread this dialog
        // starts, ignoring any left over from other code.
        Set<Thread> before = countdownThreads();
        // No countdown: the claim is open at once and the thread waits for a time.
        CountDownTextView claim = shown(home, null);
        assertTrue(claim.isEnabled());
        Set<Thread> started = countdownThreads();
        started.removeAll(before);
        assertEquals(1, started.size());
        // The close button sits in the dialog's layout, reached through the claim button's root
        // view.
        claim.getRootView().findViewById(R.id.iv_close).performClick();
        shadowOf(getMainLooper()).idle();
        for (Thread thread : started) {
            // Each thread gets up to 2 seconds to end after the close, and then it must no longer
            // be alive.
            thread.join(2000);
            assertFalse(thread.isAlive());
        }
    }

    @Test
    public void finishedCountdownCountsAgainWithANewTime() throws Exception {
        StubServer.start();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        Bundle countdown = new Bundle();
        // Only 1000 ms are set in KEY_TIMEMILLIS, so the countdown ends within the wait on the
        // next line.
        countdown.putInt(WelfareDialogFragment.KEY_MIN, 1);
        countdown.putLong(WelfareDialogFragment.KEY_TIMEMILLIS, 1000);
        CountDownTextView claim = shown(home, countdown);
        SignIn.await(claim::isEnabled);
        // A finished countdown shows the welfare string on the button.
        assertEquals(home.getString(R.string.welfare), claim.getText().toString());
        // setTime(3000) starts the count again from three seconds. After one second has passed,
        // the text is countdonw_time_left formatted with 0, 0, 0 and 2, the 2 being the seconds
        // left.
        claim.setTime(3000);
        SignIn.await(() -> home.getString(R.string.countdonw_time_left, 0, 0, 0, 2).equals(claim.getText().toString()), 3000);
        SignIn.await(claim::isFinishing);
    }
}
