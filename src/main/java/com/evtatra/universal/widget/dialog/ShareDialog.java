package com.evtatra.universal.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.evtatra.universalb.R;

/**
 * The invite dialog at the bottom of the screen: the share platforms for a signed-in user, a
 * sign-in button otherwise, the rules link and a close button. Every tap goes to the callback.
 */
public class ShareDialog extends Dialog implements View.OnClickListener {
    private static final int[] CLICKABLE = {R.id.iv_close, R.id.share_goto, R.id.tv_pengyou, R.id.tv_wechat,
            R.id.tv_sina, R.id.tv_qq, R.id.tv_qzone, R.id.landing};
    private Callback mCallback;

    public ShareDialog(Context context, int themeResId) {
        super(context, themeResId);
        setContentView(R.layout.share_dialog);
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        for (int id : CLICKABLE) {
            findViewById(id).setOnClickListener(this);
        }
    }

    /** Shows the share platforms when signed in, the sign-in button when not. */
    public void setLoginStatus(boolean isLogin) {
        findViewById(R.id.ll_login_share).setVisibility(isLogin ? View.VISIBLE : View.GONE);
        findViewById(R.id.ll_unlogin_share).setVisibility(isLogin ? View.GONE : View.VISIBLE);
    }

    public void setonClickListener(Callback callback) {
        mCallback = callback;
    }

    @Override
    public void onClick(View v) {
        if (mCallback != null) {
            mCallback.onClick(v);
        }
    }

    public interface Callback {
        void onClick(View view);
    }
}
