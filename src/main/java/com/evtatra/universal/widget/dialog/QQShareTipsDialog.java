/*
 * A title-less DialogFragment whose layout holds the QQ sharing tips and one button that dismisses
 * it.
 */
package com.evtatra.universal.widget.dialog;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.evtatra.universalb.R;

/**
 * Tells, before the first share to QQ, how a QQ invitation works; its button closes it.
 */
public class QQShareTipsDialog extends DialogFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Removes the window's title bar; the request is made here, before the content view is
        // returned and attached.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.qq_share_tips_dialog, container, false);
        view.findViewById(R.id.btn_qq_tips_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Allowing state loss lets the button close the dialog even after the host's state
                // has been saved.
                dismissAllowingStateLoss();
            }
        });
        return view;
    }

    public void show(FragmentManager fm) {
        // Skips a second show while this instance is already added, so repeated calls never add
        // the same fragment twice.
        if (!isAdded()) {
            show(fm, "qq_share_tips");
        }
    }
}
