/*
 * Binds tvHotText of a SearchHotAdapter.ViewHolder for ButterKnife.inject, failing with the field
 * name if the view is missing or of the wrong type, and nulls the field on reset.
 */
package com.evtatra.universal.ui.adapter;

import com.evtatra.universalb.R;

public class SearchHotAdapter$ViewHolder$$ViewInjector<T extends SearchHotAdapter.ViewHolder>
        implements butterknife.ButterKnife.Injector<T> {



    @Override
    public void inject(butterknife.ButterKnife.Finder finder, T target, Object source) {
        target.tvHotText = finder.castView(
                finder.findRequiredView(source, R.id.tv_hot_text, "field 'tvHotText'"),
                R.id.tv_hot_text, "field 'tvHotText'");
    }

    @Override
    public void reset(T target) {
        target.tvHotText = null;
    }
}
