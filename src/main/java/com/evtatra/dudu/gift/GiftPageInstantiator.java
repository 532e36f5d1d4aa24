/*
 * Creates the grid view for one gift page on first request and caches it on the page entity, so
 * later requests for that page return the same view and adapter.
 */
package com.evtatra.dudu.gift;

import android.view.View;
import android.view.ViewGroup;

import com.wifi.keyboard.listener.PageViewInstantiateListener;

final class GiftPageInstantiator implements PageViewInstantiateListener<GiftPageEntity> {

    final GiftClickListener clickListener;

    GiftPageInstantiator(GiftClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public View instantiateItem(ViewGroup parent, int position, GiftPageEntity entity) {
        if (entity.getRootView() == null) {
            GiftPageView giftPageItem = new GiftPageView(parent.getContext());
            // The entity's row value is used as the column count, so a row of 4 gives four cells
            // across.
            giftPageItem.setNumColumns(entity.getRow());
            entity.setRootView(giftPageItem);
            GiftsAdapter adapter = new GiftsAdapter(parent.getContext(), entity, clickListener);
            giftPageItem.getGridView().setAdapter(adapter);
        }
        return entity.getRootView();
    }
}
