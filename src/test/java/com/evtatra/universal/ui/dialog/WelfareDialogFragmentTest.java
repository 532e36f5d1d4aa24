package com.evtatra.universal.ui.dialog;

import android.os.Bundle;
import android.widget.TextView;

import com.evtatra.server.MyRoutes;
import com.evtatra.server.StubServer;
import com.evtatra.universal.app.UserInfoPrefs;
import com.evtatra.universal.ui.activity.HomeActivity;
import com.evtatra.universal.ui.fragment.SignIn;
import com.evtatra.universalb.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
public class WelfareDialogFragmentTest {
    @After
    public void signOut() {
        UserInfoPrefs.getInstance().clearUserInfo();
    }

    private static WelfareDialogFragment show(HomeActivity home, long countdown) {
        WelfareDialogFragment welfare = new WelfareDialogFragment();
        Bundle args = new Bundle();
        args.putInt(WelfareDialogFragment.KEY_MIN, 1);
        args.putLong(WelfareDialogFragment.KEY_TIMEMILLIS, countdown);
        welfare.setArguments(args);
        welfare.show(home.getSupportFragmentManager());
        return welfare;
    }

    @Test
    public void countdownEnablesTheClaimWhichAddsFreeTimeOnceADay() throws Exception {
        StubServer.start();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        WelfareDialogFragment welfare = show(home, 3000);
        SignIn.await(() -> welfare.getDialog() != null);
        TextView claim = (TextView) welfare.getDialog().findViewById(R.id.tv_welfare);
        assertFalse(claim.isEnabled());
        SignIn.await(claim::isEnabled);

        // Signed out, the claim asks for a sign-in first.
        claim.performClick();
        SignIn.withQq(home, "welfare-user");
        claim.performClick();
        SignIn.await(() -> home.getSupportFragmentManager().findFragmentByTag("welfaresuccess") != null);
        assertEquals(MyRoutes.WELFARE_MINUTES, UserInfoPrefs.getInstance().getSurplusTime());

        // The second claim of the day is refused.
        WelfareDialogFragment again = show(home, 0);
        SignIn.await(() -> again.getDialog() != null);
        again.getDialog().findViewById(R.id.tv_welfare).performClick();
        SignIn.await(() -> home.getString(R.string.welfare_has_acc).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(MyRoutes.WELFARE_MINUTES, UserInfoPrefs.getInstance().getSurplusTime());
    }
}
