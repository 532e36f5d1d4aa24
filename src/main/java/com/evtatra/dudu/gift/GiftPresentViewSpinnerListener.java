/*
 * Records the count picked in the present view's spinner as that view's current count entity.
 */
package com.evtatra.dudu.gift;

import android.view.View;
import android.widget.AdapterView;

class GiftPresentViewSpinnerListener implements AdapterView.OnItemSelectedListener {

    final GiftPresentView presentView;

    GiftPresentViewSpinnerListener(GiftPresentView presentView) {
        this.presentView = presentView;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // The adapter must be a GiftNumAdapter, as set in GiftPresentView.initView.
        presentView.mCurrentNumEntity = (GiftConfigEntity.GiftNumEntity) ((GiftNumAdapter) parent.getAdapter()).getItem(position);
    }

    /**
     * The previous count stays current when the selection is cleared.
     */
    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
