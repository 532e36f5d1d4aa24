package com.evtatra.dudu.activity;

import android.text.TextUtils;
import android.view.View;

import com.evtatra.dudu.utils.DuduUtils;

class ChatSendClickListener implements View.OnClickListener {
    final DuDuShowActivity this$0;

    ChatSendClickListener(DuDuShowActivity activity) {
        this.this$0 = activity;
    }

    /**
     * Sends the typed text after DuduUtils converts its emoticons, then clears the field and
     * resets the keyboard. Empty text sends nothing and leaves the keyboard untouched.
     */
    public void onClick(View view) {
        String chatContent = this.this$0.ekBar.getEtChat().getText().toString();
        if (!TextUtils.isEmpty(chatContent)) {
            this.this$0.sendUserChatMsg(DuduUtils.emoticonChangeFrom(chatContent));
            this.this$0.ekBar.getEtChat().setText("");
            this.this$0.ekBar.reset();
        }
    }
}
