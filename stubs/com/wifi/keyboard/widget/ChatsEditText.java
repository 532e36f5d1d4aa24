// Stand-in for the emoticon keyboard library com.wifi.keyboard (not served by any registry):
// the chat bar's EmoticonsEditText, telling a listener when its size changes (the soft
// keyboard opening shrinks it).
package com.wifi.keyboard.widget;

import android.content.Context;
import android.util.AttributeSet;

public class ChatsEditText extends EmoticonsEditText {
    private OnSizeChangedListener mOnSizeChangedListener;

    public ChatsEditText(Context context) {
        super(context);
    }

    public ChatsEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnSizeChangedListener(OnSizeChangedListener listener) {
        mOnSizeChangedListener = listener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (mOnSizeChangedListener != null) {
            mOnSizeChangedListener.onSizeChange(w, h, oldw, oldh);
        }
    }

    public interface OnSizeChangedListener {
        void onSizeChange(int w, int h, int oldw, int oldh);
    }
}
