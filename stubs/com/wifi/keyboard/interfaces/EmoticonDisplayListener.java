// Stand-in for the emoticon keyboard library com.wifi.keyboard (not served by any registry):
// fills one grid cell of an emoticon page.
package com.wifi.keyboard.interfaces;

import android.view.ViewGroup;

import com.wifi.keyboard.adapter.EmoticonViewHolder;

public interface EmoticonDisplayListener<T> {
    void onBindView(int position, ViewGroup parent, EmoticonViewHolder viewHolder, T t, boolean isDelBtn);
}
