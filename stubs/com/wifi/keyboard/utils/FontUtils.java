// Stand-in for the emoticon keyboard library com.wifi.keyboard (not served by any registry):
// text measures for sizing images shown in a line of text.
package com.wifi.keyboard.utils;

import android.graphics.Paint;
import android.widget.TextView;

public class FontUtils {
    /** The height of one line of the view's font, in pixels. */
    public static int getFontHeight(TextView textView) {
        Paint.FontMetrics fm = textView.getPaint().getFontMetrics();
        return (int) Math.ceil(fm.descent - fm.ascent);
    }
}
