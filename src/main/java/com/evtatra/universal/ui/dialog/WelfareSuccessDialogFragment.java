/*
 * Shows the dialog confirming a claimed reward, opened by WelfareDialogFragment after a successful
 * reply. onCreateDialog inflates the layout and binds its two views. onActivityCreated clears the
 * window background and attaches the click listener, and onResume sizes the window from dimension
 * resources. Tapping tv_mytime starts FreeTimeActivity and closes the dialog, while iv_close only
 * closes it. show adds the fragment only when it is not already added, so one reused instance is
 * never added twice.
 */
package com.evtatra.universal.ui.dialog;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.evtatra.universal.ui.activity.FreeTimeActivity;
import com.evtatra.universalb.R;

/**
 * Description:福利领取成功DialogFragment
 */
public class WelfareSuccessDialogFragment extends DialogFragment implements View.OnClickListener {

    @InjectView(R.id.tv_mytime)
    TextView tvMyTime;
    @InjectView(R.id.iv_close)
    ImageView ivClose;


    /**
     * The layout is inflated without a parent and bound at once, so initData in onActivityCreated
     * can use the fields.
     */
    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), R.style.WelfareDialogStyle);
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View contentView = inflater.inflate(R.layout.dialog_welfare_success,null);
        dialog.setContentView(contentView);
        ButterKnife.inject(this,contentView);
        return dialog;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        initData();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Sizing is redone on every resume, after the window exists, and uses the two dimensions
        // converted to whole pixels.
        int width = getResources().getDimensionPixelSize(R.dimen.welfare_dialog_success_width);
        int height = getResources().getDimensionPixelSize(R.dimen.welfare_dialog_success_height);
        getDialog().getWindow().setLayout(width, height);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.reset(this);
    }

    private void initData() {
        tvMyTime.setOnClickListener(this);
        ivClose.setOnClickListener(this);
    }

    /**
     * Skipped while already added. Otherwise the fragment is removed and re-added under the tag
     * "welfaresuccess" with commitAllowingStateLoss, which tolerates a saved state. Exceptions are
     * only printed.
     */
    public void show(FragmentManager fm) {
        if (!this.isAdded()) {
            try {
                FragmentTransaction ft = fm.beginTransaction();
                ft.remove(this);
                ft.add(this, "welfaresuccess");
                ft.commitAllowingStateLoss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Opening the time activity also dismisses this dialog, so it does not reappear over the
     * screen when the user comes back.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_mytime:
                Intent intent = new Intent(getActivity(), FreeTimeActivity.class);
                startActivity(intent);
                dismissAllowingStateLoss();
                break;
            case R.id.iv_close:
                dismissAllowingStateLoss();
                break;
        }
    }

}
