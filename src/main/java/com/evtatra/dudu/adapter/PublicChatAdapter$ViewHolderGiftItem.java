package com.evtatra.dudu.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.evtatra.universalb.R;

/**
 * Holds the views of public_chat_gift_item, which types 4 and 5 share. The fields are filled when
 * constructed.
 */
public class PublicChatAdapter$ViewHolderGiftItem {
    @InjectView(R.id.iv_gift)
    ImageView ivGift;
    final PublicChatAdapter adapter;
    @InjectView(R.id.tv_gift_msg)
    TextView tvGiftMsg;
    @InjectView(R.id.tv_gift_nick)
    TextView tvGiftNick;

    PublicChatAdapter$ViewHolderGiftItem(PublicChatAdapter adapter, View view) {
        this.adapter = adapter;
        // ButterKnife fills the @InjectView fields here, so they are set before any bind.
        ButterKnife.inject(this, view);
    }
}
