package com.evtatra.dudu.widget;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.evtatra.publics.analytics.EventLogger;
import com.evtatra.universalb.R;

/**
 * One phrase row. Tapping its text logs an event and passes that text to the list's listener.
 */
class ChatGuidListView$ChatsAdapter$ChatsViewHolder extends  RecyclerView.ViewHolder
   implements View.OnClickListener
{
    final ChatGuidListView$ChatsAdapter adapter;
    TextView tv;
    public ChatGuidListView$ChatsAdapter$ChatsViewHolder(ChatGuidListView$ChatsAdapter adapter, View view) {
        super(view);
        this.adapter = adapter;
        tv = (TextView)view.findViewById(R.id.tv_content);
        tv.setOnClickListener(this);
    }
    @Override
    public void onClick(View v)
    {
        EventLogger.logEvent("event_dudu_click_chat_secret_item");
        // The listener is read at click time. With no listener, the tap is only logged.
        if (adapter.listView.mChatsGuideOnItemClickListener != null) {
            adapter.listView.mChatsGuideOnItemClickListener.onChatGuideClick(tv.getText().toString());
        }
    }
}
