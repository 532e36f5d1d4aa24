/*
 * Holds the peak and average speeds (in KB) and a network name, and writes them into its views
 * once onCreate has created them; setValue may be called before or after that. A tap on share
 * draws the result panel into a bitmap before dismissing, so the picture is taken while the views
 * are still laid out; a tap on close passes no bitmap. speedText formats a KB value for this
 * dialog and for other screens.
 */
package com.evtatra.universal.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.evtatra.universalb.R;

/**
 * The speed test's result: peak, average and network. "Share" hands a picture of the result to
 * the callback; "close" hands none. Either way the dialog goes.
 */
public class SpeedDialog extends Dialog implements View.OnClickListener {

    public interface Callback {
        void onClick(Bitmap shot, boolean close);
    }

    private long maxSpeed;
    private long avgSpeed;
    private String ssid;
    private Callback callback;
    private View content;
    private TextView tvMax;
    private TextView tvAvg;
    private TextView tvSsid;

    public SpeedDialog(Context context, int theme, long maxSpeed, long avgSpeed, String ssid) {
        super(context, theme);
        this.maxSpeed = maxSpeed;
        this.avgSpeed = avgSpeed;
        this.ssid = ssid;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_speed);
        content = findViewById(R.id.ll_speed_dialog);
        tvMax = (TextView) findViewById(R.id.tv_dialog_max);
        tvAvg = (TextView) findViewById(R.id.tv_dialog_avg);
        tvSsid = (TextView) findViewById(R.id.tv_dialog_ssid);
        findViewById(R.id.tv_speed_share).setOnClickListener(this);
        findViewById(R.id.iv_close).setOnClickListener(this);
        showValues();
    }

    public void setValue(long maxSpeed, long avgSpeed, String ssid) {
        this.maxSpeed = maxSpeed;
        this.avgSpeed = avgSpeed;
        this.ssid = ssid;
        // tvMax is null until onCreate runs; before then the new values are only stored, and
        // onCreate shows them.
        if (tvMax != null) {
            showValues();
        }
    }

    public void setonClickListener(Callback callback) {
        this.callback = callback;
    }

    private void showValues() {
        tvMax.setText(getContext().getString(R.string.speed_dialog_max, speedText(getContext(), maxSpeed)));
        tvAvg.setText(getContext().getString(R.string.speed_dialog_avg, speedText(getContext(), avgSpeed)));
        tvSsid.setText(ssid);
    }

    /**
     * A speed in KB as the dialog and the speed test's result panel show it: KB below 1000, MB
     * (KB / 1000) from there.
     */
    public static String speedText(Context context, long value) {
        // Example: 850 shows through the KB string as 850; 1536 becomes 1536 / 1000.0 = 1.536,
        // formatted to two decimals as 1.54 for the MB string.
        if (value < 1000) {
            return context.getString(R.string.speed_value_KB, value);
        }
        return context.getString(R.string.speed_value_MB, String.format("%.2f", value / 1000.0));
    }

    @Override
    public void onClick(View v) {
        boolean close = v.getId() == R.id.iv_close;
        Bitmap shot = close ? null : shot();
        dismiss();
        if (callback != null) {
            callback.onClick(shot, close);
        }
    }

    private Bitmap shot() {
        // Math.max(1, …) keeps the bitmap at least 1x1, because createBitmap rejects a zero width
        // or height when the panel has not been laid out.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, content.getWidth()), Math.max(1, content.getHeight()),
                Bitmap.Config.ARGB_8888);
        content.draw(new Canvas(bitmap));
        return bitmap;
    }
}
