package com.evtatra.dudu.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.evtatra.universalb.R;

/**
 * Shows the phrases from R.array.chats_guide as a vertical list and passes a tapped phrase to the
 * listener.
 */
public class ChatGuidListView extends RelativeLayout implements AdapterView.OnItemClickListener {

    private Context mContext;
    ChatGuidListView$ChatsGuideOnItemClickListener mChatsGuideOnItemClickListener;
    protected View view;
    @InjectView(R.id.rcv_chats)
    RecyclerView rcvChats;
    protected String[] chats;
    private ChatGuidListView$ChatsAdapter mAdapater;

    public ChatGuidListView(Context context) {
        this(context, null);
    }

    public ChatGuidListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with this as root attaches the layout, so rcvChats can be found under view
        // during injection.
        view = inflater.inflate(R.layout.dudu_chat_guide_list_view, this);
        ButterKnife.inject(view);

        // Must run after injection, because initViews uses rcvChats.
        initViews();
    }

    private void initViews() {
        chats = mContext.getResources().getStringArray(R.array.chats_guide);

        // The adapter reads the listener through this view at click time, so a listener set later
        // still takes effect.
        mAdapater = new ChatGuidListView$ChatsAdapter(this, mContext, chats);
        rcvChats.setLayoutManager(new LinearLayoutManager(mContext));
        rcvChats.setAdapter(mAdapater);
    }
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (mChatsGuideOnItemClickListener != null) {
            String item = chats[position];
            // Empty phrases are not passed on.
            if (!TextUtils.isEmpty(item)) {
                mChatsGuideOnItemClickListener.onChatGuideClick(item);
            }
        }
    }

    public void setChatsGuideOnItemClickListener(ChatGuidListView$ChatsGuideOnItemClickListener listener) {
        mChatsGuideOnItemClickListener = listener;
    }
}
