package com.evtatra.dudu.gift;

import android.view.View;

/**
 * A tap on a gift of the gift pages: the gift (a GiftConfigEntity.GiftBeanEntity) and its cell.
 */
public interface GiftClickListener {
    void onGiftClick(Object info, View v);
}
