/*
 * Builds its content in onCreate, wires the four share buttons and the close button to one click
 * handler, and applies the touch-outside cancel choice given to the constructor. Each click first
 * dismisses the dialog and then passes the tapped view to the callback, whose id tells the caller
 * which target was chosen.
 */
package com.evtatra.universal.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.evtatra.universalb.R;

/**
 * Share targets without login: WeChat moments, WeChat, QQ, Weibo, and close. A tap closes the
 * dialog and goes to the callback.
 */
public class SimpleShareDialog extends Dialog implements View.OnClickListener {

    public interface Callback {
        void onClick(View v);
    }

    private static final int[] IDS = {R.id.tv_pengyou, R.id.tv_wechat, R.id.tv_qq, R.id.tv_sina, R.id.iv_close};

    private final boolean cancelOnTouchOutside;
    private Callback callback;

    public SimpleShareDialog(Context context, int theme, boolean cancelOnTouchOutside) {
        super(context, theme);
        this.cancelOnTouchOutside = cancelOnTouchOutside;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.simple_share_dialog);
        setCanceledOnTouchOutside(cancelOnTouchOutside);
        for (int id : IDS) {
            findViewById(id).setOnClickListener(this);
        }
    }

    public void setonClickListener(Callback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        // Dismissed before the callback, so the dialog goes whatever the callback does, and also
        // when no callback is set.
        dismiss();
        if (callback != null) {
            callback.onClick(v);
        }
    }
}
