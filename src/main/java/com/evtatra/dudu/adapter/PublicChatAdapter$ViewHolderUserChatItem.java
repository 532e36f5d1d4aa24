package com.evtatra.dudu.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.evtatra.universalb.R;

/**
 * Holds the message view of public_user_chat_item, which types 0, 2 and 6 use.
 */
public class PublicChatAdapter$ViewHolderUserChatItem {
    final PublicChatAdapter adapter;
    @InjectView(R.id.tv_msg)
    TextView tvMsg;

    PublicChatAdapter$ViewHolderUserChatItem(PublicChatAdapter adapter, View view) {
        this.adapter = adapter;
        ButterKnife.inject(this, view);
    }
}
