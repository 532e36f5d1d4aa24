/*
 * Lets callers bind one gift entity into its grid cell's ViewHolder.
 */
package com.evtatra.dudu.gift;

import android.view.ViewGroup;

public interface GiftDisplayListener<T>{
    void onBindView(int position, ViewGroup parent, GiftsAdapter.ViewHolder holder, T entity);
}
