/*
 * One finish action is shared by dialog cancel, button clicks and Runnable execution, so the same
 * object can serve as a dialog listener or as a scheduled task, as in InactivityTimer.
 */
package com.evtatra.universal.b;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * 结束监听。
 * 对话框取消、点击或被执行时调用{@link Activity#finish}。
 */
public final class FinishListener
        implements DialogInterface.OnCancelListener, DialogInterface.OnClickListener, Runnable {

    private final Activity activity;

    public FinishListener(Activity activity) {
        this.activity = activity;
    }

    public void onCancel(DialogInterface dialogInterface) {
        run();
    }

    public void onClick(DialogInterface dialogInterface, int i) {
        run();
    }

    public void run() {
        activity.finish();
    }

}
