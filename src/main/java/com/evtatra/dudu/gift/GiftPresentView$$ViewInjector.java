/*
 * Binds GiftPresentView's five widget fields to views found by id, and clears them again on reset.
 */
package com.evtatra.dudu.gift;

import android.view.View;

import butterknife.ButterKnife;

import com.evtatra.universalb.R;

public class GiftPresentView$$ViewInjector<T extends com.evtatra.dudu.gift.GiftPresentView> implements ButterKnife.Injector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, T target, Object source) {
        View view;
        // findRequiredView fails with the quoted field name when an id is absent, so each of these
        // ids must exist in the view tree passed as source.
        view = finder.findRequiredView(source, R.id.iv_gift_selected, "field 'ivGiftSelected'");
        // castView converts the found view to the field's declared type; the fields are assigned
        // directly, so they cannot be private in the target.
        target.ivGiftSelected = finder.castView(view, R.id.iv_gift_selected, "field 'ivGiftSelected'");
        view = finder.findRequiredView(source, R.id.spinner, "field 'spinner'");
        target.spinner = finder.castView(view, R.id.spinner, "field 'spinner'");
        view = finder.findRequiredView(source, R.id.tv_gift_present, "field 'tvGiftPresent'");
        target.tvGiftPresent = finder.castView(view, R.id.tv_gift_present, "field 'tvGiftPresent'");
        view = finder.findRequiredView(source, R.id.iv_spinner_arrow, "field 'ivSpinnerArrow'");
        target.ivSpinnerArrow = finder.castView(view, R.id.iv_spinner_arrow, "field 'ivSpinnerArrow'");
        view = finder.findRequiredView(source, R.id.tv_spinner_prompt, "field 'tvSpinnerPrompt'");
        target.tvSpinnerPrompt = finder.castView(view, R.id.tv_spinner_prompt, "field 'tvSpinnerPrompt'");
    }

    @Override
    public void reset(T target) {
        // Nulling the fields drops the references to the views.
        target.ivGiftSelected = null;
        target.spinner = null;
        target.tvGiftPresent = null;
        target.ivSpinnerArrow = null;
        target.tvSpinnerPrompt = null;
    }
}
