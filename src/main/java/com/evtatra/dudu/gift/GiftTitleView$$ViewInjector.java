/*
 * Binds GiftTitleView's charge and balance text fields by id and clears them on reset; both ids
 * must be present in the source view tree or the lookup fails.
 */
package com.evtatra.dudu.gift;

import android.view.View;

import butterknife.ButterKnife;

import com.evtatra.universalb.R;

public class GiftTitleView$$ViewInjector<T extends com.evtatra.dudu.gift.GiftTitleView> implements ButterKnife.Injector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tv_gift_charge, "field 'tvGiftCharge'");
        target.tvGiftCharge = finder.castView(view, R.id.tv_gift_charge, "field 'tvGiftCharge'");
        view = finder.findRequiredView(source, R.id.tv_gift_balance, "field 'tvGiftBalance'");
        target.tvGiftBalance = finder.castView(view, R.id.tv_gift_balance, "field 'tvGiftBalance'");
    }

    @Override
    public void reset(T target) {
        // Afterwards the fields stay null until inject runs again.
        target.tvGiftCharge = null;
        target.tvGiftBalance = null;
    }
}
