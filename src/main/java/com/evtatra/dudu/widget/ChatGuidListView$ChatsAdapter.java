package com.evtatra.dudu.widget;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evtatra.universalb.R;

/**
 * Feeds the phrase array to the RecyclerView, one text row per entry.
 */
class ChatGuidListView$ChatsAdapter extends RecyclerView.Adapter<ChatGuidListView$ChatsAdapter$ChatsViewHolder> {
        final ChatGuidListView listView;
        private Context context;
        private String[] chats;

        public ChatGuidListView$ChatsAdapter(ChatGuidListView listView, Context context, String[] chats) {
            super();
            this.listView = listView;
            this.context = context;
            this.chats = chats;
        }

        @Override
        public ChatGuidListView$ChatsAdapter$ChatsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // attachToRoot is false because the RecyclerView adds the row itself.
            View view = LayoutInflater.from(context).inflate(R.layout.dudu_chat_guide_item, parent, false);
            ChatGuidListView$ChatsAdapter$ChatsViewHolder vh = new ChatGuidListView$ChatsAdapter$ChatsViewHolder(this, view);
            return vh;
        }

        @Override
        public void onBindViewHolder(ChatGuidListView$ChatsAdapter$ChatsViewHolder holder, int position) {
            // position runs from 0 to getItemCount() minus one, so it stays inside chats.
            holder.tv.setText(chats[position]);
        }

        @Override
        public int getItemCount() {
            // A null array gives an empty list rather than an exception.
            return chats != null ? chats.length : 0;
        }

        }
