/*
 * Robolectric test that puts a message into the confirm dialog's arguments, shows the dialog and
 * checks that the message lands in its description view. It then clicks confirm and checks that
 * the listener ran exactly once and that the dialog is no longer showing.
 */
package com.evtatra.dudu.widget;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import com.evtatra.universalb.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DuDuCommonDialogTest {

    /** The confirm dialog the message and download screens show: texts from arguments, confirm reported. */
    @Test
    public void confirmReportsAndDismisses() {
        // Builds a started, resumed activity, because the dialog needs its support fragment
        // manager.
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        DuDuCommonDialog dialog = new DuDuCommonDialog();
        Bundle args = new Bundle();
        args.putString(DuDuCommonDialog.DIALOG_MESSAGE, "删除全部消息？");
        dialog.setArguments(args);
        // A one-element array lets the anonymous listener change the count, which a plain local
        // int could not.
        final int[] confirmed = {0};
        dialog.setOnClickListener(new DuDuCommonDialog.IOnClickListener() {
            public void onConfirm() { confirmed[0]++; }
            public void onCancel() { }
        });
        dialog.show(activity.getSupportFragmentManager());
        // Runs the queued main-looper work so the fragment has created its dialog and views before
        // they are looked up.
        shadowOf(getMainLooper()).idle();
        TextView message = (TextView) dialog.getDialog().findViewById(R.id.tv_des);
        assertEquals("删除全部消息？", message.getText().toString());
        dialog.getDialog().findViewById(R.id.tv_confirm).performClick();
        // Idles again so anything the click posted to the main looper has run before the checks
        // below.
        shadowOf(getMainLooper()).idle();
        assertEquals(1, confirmed[0]);
        assertFalse(dialog.isShowing());
    }
}
