/*
 * Shows a two-button confirm/cancel dialog as a DialogFragment. onCreateDialog inflates the
 * layout, injects the buttons and builds an AlertDialog that closes on an outside touch.
 * onActivityCreated runs after that injection and attaches the click handlers. A button click
 * notifies the optional IOnClickListener and then dismisses, while a back press or outside touch
 * reaches onCancel and notifies the listener's onCancel.
 */
package com.evtatra.dudu.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.evtatra.universalb.R;

public class FollowFragment extends DialogFragment implements
        View.OnClickListener {
    @InjectView(R.id.tv_cancel)
    TextView tvLeftAction;
    @InjectView(R.id.tv_confirm)
    TextView tvRightAction;
    private IOnClickListener mOnClickListener;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Use the Builder class for convenient dialog construction
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.fragment_follow, null);
        // 注入所有的控件
        ButterKnife.inject(this, dialogView);
        builder.setView(dialogView);
        // Create the AlertDialog object and return it
        Dialog dialog = builder.create();
        // An outside touch cancels the dialog, which runs onCancel below and so the listener's
        // onCancel.
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The injected fields are set by then, since onCreateDialog has already run.
        setupListener();

    }

    public boolean isShowing() {
        // A null dialog means it was never created or is gone, so it counts as not showing.
        return getDialog() == null ? false : getDialog().isShowing();
    }

    public void show(FragmentManager fm) {
        // Only acts when not yet added; any stale instance is removed before being added under the
        // tag. commitAllowingStateLoss lets this run after state is saved, and any exception is
        // printed and swallowed.
        if (!isAdded()) {
            try {
                FragmentTransaction ft = fm.beginTransaction();
                ft.remove(this);
                ft.add(this, "FollowFragment");
                ft.commitAllowingStateLoss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    private void setupListener() {
        tvRightAction.setOnClickListener(this);
        tvLeftAction.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.tv_cancel:
            if (mOnClickListener != null) {
                mOnClickListener.onCancel();
            }
            // Dismissing does not trigger onCancel(DialogInterface), so each click notifies the
            // listener once.
            dismissAllowingStateLoss();
            break;
        case R.id.tv_confirm:
            if (mOnClickListener != null) {
                mOnClickListener.onConfirm();
            }
            dismissAllowingStateLoss();
            break;
        default:
            break;
        }
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        // Covers back press and outside touch, which do not pass through onClick.
        if (mOnClickListener != null) {
            mOnClickListener.onCancel();
        }
    }

    /**
     * null is accepted; every call site checks for it before notifying.
     */
    public void setOnClickListener(IOnClickListener onClickListener) {
        mOnClickListener = onClickListener;
    }

    public interface IOnClickListener {
        void onCancel();
        void onConfirm();
    }
}
