package com.evtatra.universal.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.Window;

import com.evtatra.universalb.R;

/**
 * The loading dialog shown while a request runs. Touches outside don't close it. With a time-out
 * set, each show() hides it again after that many milliseconds if nothing did before.
 */
public class WifiLoadingDailog extends Dialog {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable timeOutHide = new Runnable() {
        @Override
        public void run() {
            hide();
        }
    };
    private int timeOut;

    public WifiLoadingDailog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_loading);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setCanceledOnTouchOutside(false);
    }

    public void setTimeOut(int timeOut) {
        this.timeOut = timeOut;
    }

    @Override
    public void show() {
        super.show();
        handler.removeCallbacks(timeOutHide);
        if (timeOut > 0) {
            handler.postDelayed(timeOutHide, timeOut);
        }
    }

    @Override
    public void hide() {
        handler.removeCallbacks(timeOutHide);
        super.hide();
    }

    @Override
    public void dismiss() {
        handler.removeCallbacks(timeOutHide);
        super.dismiss();
    }
}
