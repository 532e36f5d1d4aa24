// Stand-in for the emoticon keyboard library com.wifi.keyboard (not served by any registry):
// the views of one emoticon cell.
package com.wifi.keyboard.adapter;

import android.view.View;
import android.widget.ImageView;

public class EmoticonViewHolder {
    public View rootView;
    public View backgroundView;
    public ImageView emoticonView;
}
