/*
 * A dialog fragment that shows a title, a message and two action buttons, each text optional, and
 * reports which button was used. onCreateDialog inflates the layout and binds the four views.
 * onActivityCreated then reads the texts from the argument bundle under the four public keys and
 * wires the buttons. Clicks and cancels go to one optional IOnClickListener, which has to be set
 * before the user acts for any callback to fire.
 */
package com.evtatra.dudu.widget;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.evtatra.universalb.R;

/**
 * 通用dialog弹框
 */
public class DuDuCommonDialog extends DialogFragment implements View.OnClickListener {

    /**
     * Bundle keys for the four texts, read in onActivityCreated.
     */
    public static final String DIALOG_TITLE = "dialog_title";
    public static final String DIALOG_MESSAGE = "dialog_message";
    public static final String DIALOG_BTN_LEFT = "dialog_btn_left";
    public static final String DIALOG_BTN_RIGHT = "dialog_btn_right";

    @InjectView(R.id.tv_title)
    TextView tvTitle;
    @InjectView(R.id.tv_cancel)
    TextView tvLeftAction;
    @InjectView(R.id.tv_confirm)
    TextView tvRightAction;
    @InjectView(R.id.tv_des)
    TextView tvMessage;

    private IOnClickListener mOnClickListener;

    public DuDuCommonDialog() {}

    @Override
    public @NonNull Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View view = inflater.inflate(R.layout.dialog_dudu_common, null);
        ButterKnife.inject(this, view);
        builder.setView(view);
        Dialog dialog = builder.create();
        // Touching outside cancels the dialog, which reaches onCancel below and so the listener's
        // onCancel.
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle args = getArguments();
        // With no arguments nothing is filled in and the buttons get no click listener, so tapping
        // them does nothing.
        if(args != null){
            String title = args.getString(DIALOG_TITLE);
            String message = args.getString(DIALOG_MESSAGE);
            String left = args.getString(DIALOG_BTN_LEFT);
            String right = args.getString(DIALOG_BTN_RIGHT);
            initData(title, message, left, right);
            setupListener();
        }
    }

    /**
     * Null or empty strings are skipped rather than written, so the layout's own text stays for
     * that view.
     */
    private void initData(String title, String message, String left, String right){
        if(!TextUtils.isEmpty(title)){
            tvTitle.setText(title);
        }
        if(!TextUtils.isEmpty(message)){
            tvMessage.setText(message);
        }
        if(!TextUtils.isEmpty(left)){
            tvLeftAction.setText(left);
        }
        if(!TextUtils.isEmpty(right)){
            tvRightAction.setText(right);
        }
    }

    private void setupListener(){
        tvRightAction.setOnClickListener(this);
        tvLeftAction.setOnClickListener(this);
    }

    public boolean isShowing() {
        return getDialog() == null ? false : getDialog().isShowing();
    }

    /**
     * Runs only while the fragment is not added. The remove before add affects only this instance.
     * commitAllowingStateLoss lets the call go ahead after the host has saved its state, and any
     * exception is printed instead of thrown.
     */
    public void show(FragmentManager manager) {
        if (!isAdded()) {
            try {
                FragmentTransaction ft = manager.beginTransaction();
                ft.remove(this);
                ft.add(this, "DuDuCommonDialog");
                ft.commitAllowingStateLoss();
            }catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Either button first notifies the listener, then dismisses. Dismissing does not pass
        // through onCancel(DialogInterface), so the cancel callback fires only once.
        switch (v.getId()){
            case R.id.tv_cancel:
                if(mOnClickListener != null){
                    mOnClickListener.onCancel();
                }
                dismissAllowingStateLoss();
                break;
            case R.id.tv_confirm:
                if(mOnClickListener != null){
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
        if(mOnClickListener != null){
            mOnClickListener.onCancel();
        }
    }

    public void setOnClickListener(IOnClickListener onClickListener){
        mOnClickListener = onClickListener;
    }

    public interface IOnClickListener{
        void onConfirm();
        void onCancel();
    }
}
