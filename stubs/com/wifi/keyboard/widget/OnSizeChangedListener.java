// Stand-in for the emoticon keyboard library com.wifi.keyboard (not served by any registry):
// a view's size change.
package com.wifi.keyboard.widget;

public interface OnSizeChangedListener {
    void onSizeChanged(int w, int h, int oldw, int oldh);
}
