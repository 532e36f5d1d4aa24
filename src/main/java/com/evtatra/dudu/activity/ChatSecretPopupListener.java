package com.evtatra.dudu.activity;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import com.nineoldandroids.animation.Animator;
import com.evtatra.universalb.R;

import java.util.Random;

class ChatSecretPopupListener implements Animator.AnimatorListener {
    final DuDuShowActivity activity;

    ChatSecretPopupListener(DuDuShowActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        // mChatSecret must be non-empty, because nextInt(0) throws.
        int nRandomIndex = new Random().nextInt(activity.mChatSecret.length);
        String strFirstChar = activity.mChatSecret[nRandomIndex];
        String strNick = "";
        // Falls back to a fixed string when there is no performer info or its nick is empty.
        if (activity.mCurPerPerformerInfo == null || TextUtils.isEmpty(activity.mCurPerPerformerInfo.getNick())) {
            strNick = activity.getString(R.string.dudu_beautiful_woman);
        } else {
            strNick = activity.mCurPerPerformerInfo.getNick();
        }
        String strTxt = activity.getString(R.string.dudu_chat_to_me, strNick, strFirstChar);
        SpannableString spannableString = new SpannableString(strTxt);
        // This colours the first strNick.length() characters, so the formatted text must start
        // with the nick.
        spannableString.setSpan(new ForegroundColorSpan(activity.getResources().getColor(R.color.blue_24a7f2)), 0, strNick.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        activity.viewChatSecret.setContext(spannableString);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // The open button goes GONE only after the animation ends, not on cancel.
        activity.ivSecretOpen.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
