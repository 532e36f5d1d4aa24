// Stand-in for the emoticon keyboard library com.wifi.keyboard (not served by any registry):
// a click on an emoticon cell or on the delete cell of a page.
package com.wifi.keyboard.interfaces;

public interface EmoticonClickListener {
    void onEmoticonClick(Object o, int actionType, boolean isDelBtn);
}
