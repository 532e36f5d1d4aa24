/*
 * Builds a chat panel with a title bar, one chat line, a text input with face and send buttons,
 * and a close icon, and turns taps on them into listener calls. The constructor inflates the
 * layout, binds its views, adds one guide item row to llSecretChats, then attaches the click
 * handlers. setContext writes text into that row. Lifting a finger off the input, or tapping send
 * or face, calls onChatSecretClick, and the close icon calls onChatSecretClose. The button and
 * icon taps also log an event; the input touch does not.
 */
package com.evtatra.dudu.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.wifi.keyboard.widget.EmoticonsEditText;
import com.evtatra.publics.analytics.EventLogger;
import com.evtatra.universalb.R;

public class ChatSecretListView extends DuduPopView implements View.OnClickListener {

    /**
     * While this is null, taps are still logged but nothing is called.
     */
    OnChatSecretClickListener mOnChatSecretClickListener;
    private String[] chats;
    private Context mContext;

    @InjectView(R.id.iv_secret_close)
    ImageView ivSecretClose;
    @InjectView(R.id.rl_secret_title)
    RelativeLayout rlSecretTitle;
    @InjectView(R.id.ll_secret_chats)
    LinearLayout llSecretChats;
    @InjectView(R.id.et_secret_chat)
    EmoticonsEditText etSecretChat;
    @InjectView(R.id.btn_secret_face)
    ImageView btnSecretFace;
    @InjectView(R.id.btn_secret_send)
    Button btnSecretSend;
    @InjectView(R.id.rl_secret_input)
    RelativeLayout rlSecretInput;
    @InjectView(R.id.ll_secret_content)
    LinearLayout llSecretContent;

    public ChatSecretListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        // initView must come first, since setListener uses fields that are bound only during
        // initView.
        initView(context);
        setListener();
    }

    private void initView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.dudu_chat_secret_view, this);
        // Inflating with this as the root returns this view, so its fields are bound before
        // initEditView and initContentView use them.
        ButterKnife.inject(view);

        initEditView();
        initContentView();
    }

    private void initEditView() {
        etSecretChat.setHint(mContext.getString(R.string.dudu_chat_hint));
        // Lifting the finger off the input reports a click. Returning false lets the edit text still
        // handle the touch itself.
        etSecretChat.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_UP && mOnChatSecretClickListener != null) {
                    mOnChatSecretClickListener.onChatSecretClick();
                }

                return false;
            }
        });

        btnSecretSend.setOnClickListener(this);
        btnSecretFace.setOnClickListener(this);
    }

    private void initContentView() {
        // Passing llSecretChats without attaching gives the row that parent's layout params; using
        // childCount as the index appends it after any children the layout already has.
        View view = LayoutInflater.from(mContext).inflate(R.layout.dudu_chat_guide_item, llSecretChats, false);
        int childCount = llSecretChats.getChildCount();
        llSecretChats.addView(view, childCount);
    }

    /**
     * Writes into the tv_content of the first child of llSecretChats; if the layout adds no
     * children there itself, that child is the row from initContentView. Does nothing when there
     * is no child or it has no tv_content.
     */
    public void setContext(CharSequence context) {
        if (llSecretChats.getChildCount() != 0) {
            View toChild = llSecretChats.getChildAt(0);
            if (toChild != null) {
                TextView tv = (TextView) toChild.findViewById(R.id.tv_content);
                if (tv != null) {
                    tv.setText(context);
                }
            }
        }
    }

    private void setListener() {
        ivSecretClose.setOnClickListener(this);
        // Registering a listener makes these containers clickable, so they take taps themselves;
        // onClick has no case for their ids, so such taps do nothing.
        rlSecretInput.setOnClickListener(this);
        llSecretContent.setOnClickListener(this);
    }


    @Override
    public View getContentView() {
        return llSecretContent;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_secret_close:
                EventLogger.logEvent("event_dudu_click_chat_secret_close");
                if (mOnChatSecretClickListener != null) {
                    mOnChatSecretClickListener.onChatSecretClose();
                }
                break;
            // Send and face share one branch, so both log the same event and make the same
            // listener call.
            case R.id.btn_secret_send:
            case R.id.btn_secret_face:
                EventLogger.logEvent("event_dudu_click_chat_secret_send");
                if (mOnChatSecretClickListener != null) {
                    mOnChatSecretClickListener.onChatSecretClick();
                }
                break;
            default:
                break;
        }
    }

    public void setOnChatSecretClickListener(OnChatSecretClickListener listener) {
        mOnChatSecretClickListener = listener;
    }

    public interface OnChatSecretClickListener {
            void onChatSecretClick();
            void onChatSecretClose();
        }
}
