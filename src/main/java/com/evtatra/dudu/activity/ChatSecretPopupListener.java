package com.evtatra.dudu.activity;

import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import com.nineoldandroids.animation.Animator;
import com.evtatra.universalb.R;

import java.util.Random;

class ChatSecretPopupListener implements Animator.AnimatorListener {
    final /* synthetic */ DuDuShowActivity this$0;

    ChatSecretPopupListener(DuDuShowActivity this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        // mChatSecret must be non-empty, because nextInt(0) throws.
        int nRandomIndex = new Random().nextInt(this.this$0.mChatSecret.length);
        String strFirstChar = this.this$0.mChatSecret[nRandomIndex];
        String strNick = "";
        // Falls back to a fixed string when there is no performer info or its nick is empty.
        if (this.this$0.mCurPerPerformerInfo == null || TextUtils.isEmpty(this.this$0.mCurPerPerformerInfo.getNick())) {
            strNick = this.this$0.getString(R.string.dudu_beautiful_woman);
        } else {
            strNick = this.this$0.mCurPerPerformerInfo.getNick();
        }
        String strTxt = this.this$0.getString(R.string.dudu_chat_to_me, strNick, strFirstChar);
        SpannableString spannableString = new SpannableString(strTxt);
        // This colours the first strNick.length() characters, so the formatted text must start
        // with the nick. A flag of 33 means SPAN_EXCLUSIVE_EXCLUSIVE.
        spannableString.setSpan(new ForegroundColorSpan(this.this$0.getResources().getColor(R.color.blue_24a7f2)), 0, strNick.length(), 33);
        this.this$0.viewChatSecret.setContext(spannableString);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // The open button goes GONE only after the animation ends, not on cancel.
        this.this$0.ivSecretOpen.setVisibility(8);
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
