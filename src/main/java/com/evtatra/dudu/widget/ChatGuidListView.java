/*
 * Shows a vertical list of the strings in the chats_guide resource array and hands a tapped string
 * to a registered listener. The constructor inflates the layout into this view, binds rcvChats
 * through ButterKnife, then builds a ChatsAdapter over the array. Each view holder handles clicks
 * on its own text view. On a click it logs an event and forwards the shown text to the listener
 * held by the outer view. The listener is read at click time, so one set after construction still
 * applies.
 */
package com.evtatra.dudu.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.evtatra.publics.analytics.EventLogger;
import com.evtatra.universalb.R;

public class ChatGuidListView extends RelativeLayout implements AdapterView.OnItemClickListener {

    private Context mContext;
    /**
     * Package-private so ChatsViewHolder can reach it through adapter.listView; while it is null,
     * clicks are only logged.
     */
    ChatsGuideOnItemClickListener mChatsGuideOnItemClickListener;
    protected View view;
    @InjectView(R.id.rcv_chats)
    RecyclerView rcvChats;
    protected String[] chats;
    private ChatsAdapter mAdapater;

    public ChatGuidListView(Context context) {
        this(context, null);
    }

    public ChatGuidListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with this as the root attaches the layout to this view and returns this view,
        // so injection below fills this object's own fields.
        view = inflater.inflate(R.layout.dudu_chat_guide_list_view, this);
        // Must run before initViews, because rcvChats stays null until it is bound here.
        ButterKnife.inject(view);

        initViews();
    }

    private void initViews() {
        chats = mContext.getResources().getStringArray(R.array.chats_guide);

        mAdapater = new ChatsAdapter(this, mContext, chats);
        rcvChats.setLayoutManager(new LinearLayoutManager(mContext));
        rcvChats.setAdapter(mAdapater);
    }
    /**
     * Looks up the resource string at position and forwards it only when it is non-empty; position
     * must lie within chats.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (mChatsGuideOnItemClickListener != null) {
            String item = chats[position];
            if (!TextUtils.isEmpty(item)) {
                mChatsGuideOnItemClickListener.onChatGuideClick(item);
            }
        }
    }

    public void setChatsGuideOnItemClickListener(ChatsGuideOnItemClickListener listener) {
        mChatsGuideOnItemClickListener = listener;
    }

    static class ChatsAdapter extends RecyclerView.Adapter<ChatsAdapter.ChatsViewHolder> {
        final ChatGuidListView listView;
        private Context context;
        private String[] chats;

        public ChatsAdapter(ChatGuidListView listView, Context context, String[] chats) {
            super();
            this.listView = listView;
            this.context = context;
            this.chats = chats;
        }

        @Override
        public ChatsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.dudu_chat_guide_item, parent, false);
            ChatsViewHolder vh = new ChatsViewHolder(this, view);
            return vh;
        }

        @Override
        public void onBindViewHolder(ChatsViewHolder holder, int position) {
            holder.tv.setText(chats[position]);
        }

        @Override
        public int getItemCount() {
            // A null array yields an empty list instead of failing.
            return chats != null ? chats.length : 0;
        }

        static class ChatsViewHolder extends  RecyclerView.ViewHolder
           implements View.OnClickListener
        {
            final ChatsAdapter adapter;
            TextView tv;
            public ChatsViewHolder(ChatsAdapter adapter, View view) {
                super(view);
                this.adapter = adapter;
                tv = (TextView)view.findViewById(R.id.tv_content);
                // Only the text view takes the click, so taps elsewhere in the item row do
                // nothing.
                tv.setOnClickListener(this);
            }
            @Override
            public void onClick(View v)
            {
                EventLogger.logEvent("event_dudu_click_chat_secret_item");
                if (adapter.listView.mChatsGuideOnItemClickListener != null) {
                    // Passes the displayed text rather than a position, so unlike onItemClick
                    // there is no emptiness check.
                    adapter.listView.mChatsGuideOnItemClickListener.onChatGuideClick(tv.getText().toString());
                }
            }
        }
    }

    public interface ChatsGuideOnItemClickListener {
        void onChatGuideClick(String chat);
    }
}
