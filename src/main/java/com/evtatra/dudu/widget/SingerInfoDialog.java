/*
 * Builds the singer card from its fragment arguments in onCreateDialog and wraps it in a plain
 * AlertDialog that closes on a touch outside. Each of the three buttons first dismisses the
 * dialog, then calls the matching SingerInfoCallBack method if one was set. show adds the fragment
 * by tag only when it is not already added.
 */
package com.evtatra.dudu.widget;

import android.app.AlertDialog;
import android.app.Dialog;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.evtatra.dudu.bean.CurPerformerInfoBean;
import com.evtatra.universalb.R;

/**
 * The current singer's card: avatar, nick, level and fans, with follow, secret-chat and gift
 * buttons. Arguments: "singer_info" (CurPerformerInfoBean) and "follow" (already followed).
 */
public class SingerInfoDialog extends DialogFragment implements View.OnClickListener {
    /**
     * A plain field, not part of the arguments; while it is null the buttons only close the
     * dialog.
     */
    private SingerInfoCallBack callBack;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_singer_info, null);
        // The arguments must carry a singer under "singer_info"; "follow" reads as false when it
        // is absent.
        CurPerformerInfoBean singer = getArguments().getParcelable("singer_info");
        boolean follow = getArguments().getBoolean("follow");
        ((SimpleDraweeView) view.findViewById(R.id.iv_singer_avatar)).setImageURI(
                Uri.parse("http://img.example/userheadimg/" + singer.getPerformerId() + ".jpeg"));
        ((TextView) view.findViewById(R.id.tv_singer_nick)).setText(singer.getNick());
        ((TextView) view.findViewById(R.id.tv_singer_level)).setText(getString(R.string.dudu_singer_level, singer.getLevel()));
        ((TextView) view.findViewById(R.id.tv_singer_fans)).setText(getString(R.string.dudu_singer_fans, singer.getFansNum()));
        TextView tvFollow = (TextView) view.findViewById(R.id.tv_singer_follow);
        tvFollow.setText(follow ? R.string.giraffe_followed : R.string.giraffe_follow);
        // An already followed singer gets a disabled button, so onFollow is only reached for a
        // singer not yet followed.
        tvFollow.setEnabled(!follow);
        tvFollow.setOnClickListener(this);
        view.findViewById(R.id.tv_singer_secret).setOnClickListener(this);
        view.findViewById(R.id.tv_singer_gift).setOnClickListener(this);
        Dialog dialog = new AlertDialog.Builder(getActivity()).setView(view).create();
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }

    public void setCallBack(SingerInfoCallBack callBack) {
        this.callBack = callBack;
    }

    public void show(FragmentManager manager) {
        // Prevents adding the same fragment twice when show is called again while the card is
        // open. commitAllowingStateLoss lets the add go through even after the activity's state
        // has been saved.
        if (!isAdded()) {
            manager.beginTransaction().add(this, "SingerInfoDialog").commitAllowingStateLoss();
        }
    }

    @Override
    public void onClick(View v) {
        // Dismisses before the null check, so the dialog closes even when there is no callback.
        dismissAllowingStateLoss();
        if (callBack == null) {
            return;
        }
        switch (v.getId()) {
            case R.id.tv_singer_follow:
                callBack.onFollow();
                break;
            case R.id.tv_singer_secret:
                callBack.onSecret();
                break;
            case R.id.tv_singer_gift:
                callBack.onGift();
                break;
        }
    }

    /**
     * What the singer info dialog's buttons ask the room to do.
     */
    public interface SingerInfoCallBack {
        void onFollow();

        void onSecret();

        void onGift();
    }
}
