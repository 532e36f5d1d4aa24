package com.evtatra.dudu.activity;

import android.text.TextUtils;
import android.view.View;

import com.evtatra.dudu.utils.DuduUtils;

class ChatSendClickListener implements View.OnClickListener {
    final DuDuShowActivity activity;

    ChatSendClickListener(DuDuShowActivity activity) {
        this.activity = activity;
    }

    /**
     * Sends the typed text after DuduUtils converts its emoticons, then clears the field and
     * resets the keyboard. Empty text sends nothing and leaves the keyboard untouched.
     */
    public void onClick(View view) {
        String chatContent = activity.ekBar.getEtChat().getText().toString();
        if (!TextUtils.isEmpty(chatContent)) {
            activity.sendUserChatMsg(DuduUtils.emoticonChangeFrom(chatContent));
            activity.ekBar.getEtChat().setText("");
            activity.ekBar.reset();
        }
    }
}
