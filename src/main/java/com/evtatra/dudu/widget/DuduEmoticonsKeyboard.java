/*
 * Builds the room's chat bar from a layout and wires its parts together. The face button swaps
 * between the soft keyboard and the emoticon panel, and touching the chat box closes the panel.
 * Each time the panel opens or closes, the registered OnFuncKeyBoardListeners are told. The
 * emoticon pager and its tab bar follow each other through onPageSelected and onToolBarItemClick,
 * and both need setAdapter to have been called first. A runnable started in the constructor
 * reposts itself and lowers the free-flower cooldown stored in DuduUserSP once a second, until
 * releaseThread removes it.
 */
package com.evtatra.dudu.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wifi.keyboard.adapter.PageSetAdapter;
import com.wifi.keyboard.data.PageSetEntity;
import com.wifi.keyboard.widget.ChatsEditText;
import com.wifi.keyboard.widget.EmoticonsToolBarView;
import com.wifi.keyboard.widget.OnFuncKeyBoardListener;
import com.evtatra.dudu.utils.DuduUserSP;
import com.evtatra.universalb.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The live room's chat bar: the chat box, the emoticon button opening the emoticon pages with
 * their tab bar, the free-flower button, the gift button and the send button. Views added with
 * addFuncView show above the bar while the soft keyboard is up. The flower button counts down the
 * free-flower cooldown the room page reports (DuduUserSP, seconds) and works again when it reaches 0.
 */
public class DuduEmoticonsKeyboard extends LinearLayout implements ViewPager.OnPageChangeListener,
        EmoticonsToolBarView.OnToolBarItemClickListener {

    /**
     * Delay in milliseconds between countdown ticks; each tick takes one from the stored cooldown,
     * so the stored value counts seconds.
     */
    private static final long FLOWER_TICK = 1000;

    private final ChatsEditText mEtChat;
    private final View mBtnFace;
    private final View mBtnSend;
    private final View mGiftCharge;
    private final View mBtnGift;
    private final TextView mTvFlowerCd;
    private final LinearLayout mLyFuncKeyBoard;
    private final View mLyEmoticons;
    private final ViewPager mVpEmoticons;
    private final DuduEmoticonsToolBarView mToolBar;
    private PageSetAdapter mAdapter;
    private final List<OnFuncKeyBoardListener> mFuncListeners = new ArrayList<>();
    /**
     * Records whether the soft keyboard was last asked to show, not what the system reports. A tap
     * on the chat box or showSoftKeyboard sets it, and only hideSoftKeyboard clears it.
     */
    private boolean mSoftKeyboardPop;

    public DuduEmoticonsKeyboard(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.view_dudu_emoticons_keyboard, this);
        mEtChat = (ChatsEditText) findViewById(R.id.et_chat);
        mBtnFace = findViewById(R.id.btn_face);
        mBtnSend = findViewById(R.id.btn_send);
        mGiftCharge = findViewById(R.id.fl_gift_charge);
        mBtnGift = findViewById(R.id.btn_gift);
        mTvFlowerCd = (TextView) findViewById(R.id.tv_flower_cd);
        mLyFuncKeyBoard = (LinearLayout) findViewById(R.id.ly_func_keyboard);
        mLyEmoticons = findViewById(R.id.ly_emoticons);
        mVpEmoticons = (ViewPager) findViewById(R.id.vp_emoticons);
        mToolBar = (DuduEmoticonsToolBarView) findViewById(R.id.view_etv);

        mVpEmoticons.addOnPageChangeListener(this);
        mToolBar.setOnToolBarItemClickListener(this);
        mBtnFace.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A second press closes the panel and brings the keyboard back. A first press
                // hides the keyboard before showing the panel, so the two do not stack.
                if (isEmoticonPop()) {
                    closeEmoticons();
                    showSoftKeyboard();
                } else {
                    hideSoftKeyboard();
                    mLyEmoticons.setVisibility(VISIBLE);
                    for (OnFuncKeyBoardListener listener : mFuncListeners) {
                        // Listeners get the height from the panel's layout params, not a measured
                        // height.
                        listener.OnFuncPop(mLyEmoticons.getLayoutParams().height);
                    }
                }
            }
        });
        mEtChat.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // When the tap is released the panel closes. Returning false leaves the touch to
                // the chat box, so it still takes focus and places the cursor.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    closeEmoticons();
                    mSoftKeyboardPop = true;
                }
                return false;
            }
        });
        // Starts the countdown at once; from then on the runnable reposts itself every second.
        post(mFlowerTick);
    }

    public ChatsEditText getEtChat() {
        return mEtChat;
    }

    public View getBtnSend() {
        return mBtnSend;
    }

    /** The free-flower button. */
    public View getGiftCharge() {
        return mGiftCharge;
    }

    /** The gift button, which opens the gift panel. */
    public View getBtnGift() {
        return mBtnGift;
    }

    /** The area above the bar holding the views added with addFuncView. */
    public View getLayoutFuncKeyBoard() {
        return mLyFuncKeyBoard;
    }

    public void addFuncView(View view) {
        mLyFuncKeyBoard.addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void addOnFuncKeyBoardListener(OnFuncKeyBoardListener listener) {
        mFuncListeners.add(listener);
    }

    /** The emoticon pages, a tab for each emoticon set. */
    public void setAdapter(PageSetAdapter adapter) {
        // mAdapter must be set before onPageSelected below, which looks the page up in it. Each
        // call adds one toolbar tab per page set to the tabs already there.
        mAdapter = adapter;
        mVpEmoticons.setAdapter(adapter);
        for (PageSetEntity pageSet : adapter.getPageSetEntityList()) {
            mToolBar.addToolItemView(pageSet);
        }
        // Marks the toolbar tab for the page the pager shows now, so the tab bar starts in step
        // with the pager.
        onPageSelected(mVpEmoticons.getCurrentItem());
    }

    public boolean isSoftKeyboardPop() {
        return mSoftKeyboardPop;
    }

    public boolean isEmoticonPop() {
        return mLyEmoticons.getVisibility() == VISIBLE;
    }

    /** Closes the soft keyboard, the emoticon pages and the views above the bar. */
    public void reset() {
        hideSoftKeyboard();
        closeEmoticons();
        // Unlike closeEmoticons, this sends no listener call; the area above the bar is simply
        // hidden.
        mLyFuncKeyBoard.setVisibility(GONE);
        mEtChat.clearFocus();
    }

    /** Stops the free-flower countdown. */
    public void releaseThread() {
        removeCallbacks(mFlowerTick);
    }

    private final Runnable mFlowerTick = new Runnable() {
        @Override
        public void run() {
            // Trace: a stored 3 shows "3" and stores 2. A stored 1 shows "1" and stores 0 while
            // the button stays off. The next tick reads 0, hides the count and enables the button.
            // A stored 0 is never lowered further.
            int cd = DuduUserSP.getInstance().getDuduFreeGiftCd();
            if (cd > 0) {
                DuduUserSP.getInstance().setDuduFreeGiftCd(cd - 1);
            }
            mTvFlowerCd.setText(String.valueOf(cd));
            mTvFlowerCd.setVisibility(cd > 0 ? VISIBLE : GONE);
            mGiftCharge.setEnabled(cd <= 0);
            // Reposts even at 0, so a later cooldown written to DuduUserSP is picked up without a
            // restart; only releaseThread ends the chain.
            postDelayed(this, FLOWER_TICK);
        }
    };

    private void closeEmoticons() {
        // Only an open panel sends OnFuncClose, so repeated calls notify just once; the touch
        // listener calls this on every tap.
        if (isEmoticonPop()) {
            mLyEmoticons.setVisibility(GONE);
            for (OnFuncKeyBoardListener listener : mFuncListeners) {
                listener.OnFuncClose();
            }
        }
    }

    private void showSoftKeyboard() {
        mEtChat.requestFocus();
        ((InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(mEtChat, 0);
        mSoftKeyboardPop = true;
    }

    private void hideSoftKeyboard() {
        ((InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(mEtChat.getWindowToken(), 0);
        mSoftKeyboardPop = false;
    }

    @Override
    public void onToolBarItemClick(PageSetEntity pageSetEntity) {
        // Jumps to the first page of the tapped set; onPageSelected then moves the tab highlight.
        mVpEmoticons.setCurrentItem(mAdapter.getPageSetStartPosition(pageSetEntity));
    }

    @Override
    public void onPageSelected(int position) {
        // Highlights the set that owns the page, so swiping past a set's last page moves the tab
        // as well.
        mToolBar.setToolBtnSelect(mAdapter.getPageSetEntity(position));
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
