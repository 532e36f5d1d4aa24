// Stand-in for the emoticon keyboard library com.wifi.keyboard (not served by any registry):
// told when the keyboard's function panel (the emoticon pages) opens or closes.
package com.wifi.keyboard.widget;

public interface OnFuncKeyBoardListener {
    void OnFuncPop(int height);

    void OnFuncClose();
}
