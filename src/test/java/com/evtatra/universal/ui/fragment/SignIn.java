package com.evtatra.universal.ui.fragment;

import android.app.AlertDialog;
import android.support.v4.app.FragmentActivity;
import android.widget.EditText;

import com.evtatra.universal.app.UserInfoPrefs;
import com.evtatra.universalb.R;

import org.robolectric.shadows.ShadowAlertDialog;

import java.util.function.BooleanSupplier;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Test helpers: wait for answers from stubs/server, sign in through the open sign-in dialog. */
public final class SignIn {
    private SignIn() {
    }

    /** Runs the main looper until the condition holds (10 s at most); answers come from other threads. */
    public static void await(BooleanSupplier condition) {
        await(condition, 10000);
    }

    /** Runs the main looper until the condition holds, for at most this many milliseconds. */
    public static void await(BooleanSupplier condition, long millis) {
        for (long end = System.currentTimeMillis() + millis; System.currentTimeMillis() < end; ) {
            shadowOf(getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        shadowOf(getMainLooper()).idle();
        assertTrue("timed out", condition.getAsBoolean());
    }

    /** Signs in with QQ as the account in the open sign-in dialog, and waits until it is stored. */
    public static void withQq(FragmentActivity activity, String account) throws Exception {
        await(() -> activity.getSupportFragmentManager().findFragmentByTag("login") != null);
        LoginFragment login = (LoginFragment) activity.getSupportFragmentManager().findFragmentByTag("login");
        login.getDialog().findViewById(R.id.tv_login_qq).performClick();
        AlertDialog platform = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(platform).getView()).setText(account);
        platform.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        await(() -> !login.isAdded() && !UserInfoPrefs.getInstance().getUid().isEmpty());
    }
}
