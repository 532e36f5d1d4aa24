package com.evtatra.dudu.widget;

/**
 * Both callbacks carry no data; the caller reads any input itself.
 */
public interface ChatSecretListView$OnChatSecretClickListener {
        void onChatSecretClick();
        void onChatSecretClose();
    }
