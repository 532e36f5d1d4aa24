// Stand-in for the emoticon keyboard library com.wifi.keyboard (not served by any registry):
// makes the view of one pager page.
package com.wifi.keyboard.interfaces;

import android.view.View;
import android.view.ViewGroup;

public interface ViewInstantiator<T> {
    View instantiateItem(ViewGroup container, int position, T pageEntity);
}
