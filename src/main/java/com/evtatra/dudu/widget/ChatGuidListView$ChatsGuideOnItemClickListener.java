package com.evtatra.dudu.widget;

public interface ChatGuidListView$ChatsGuideOnItemClickListener {
        /**
         * Receives the text of the chosen guide phrase.
         */
        void onChatGuideClick(String chat);
    }
