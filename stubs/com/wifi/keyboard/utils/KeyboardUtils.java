// Stand-in for the emoticon keyboard library com.wifi.keyboard (not served by any registry):
// the second name the library uses for FontUtils (one role), plus the view's text size.
package com.wifi.keyboard.utils;

import android.widget.TextView;

public class KeyboardUtils extends FontUtils {
    /** The view's text size in pixels. */
    public static int getTextSize(TextView textView) {
        return (int) textView.getTextSize();
    }
}
