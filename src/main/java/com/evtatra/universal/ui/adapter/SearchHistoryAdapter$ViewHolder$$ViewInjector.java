/*
 * Fills the two fields of a SearchHistoryAdapter.ViewHolder for ButterKnife.inject, and clears
 * them again on reset.
 */
package com.evtatra.universal.ui.adapter;

import com.evtatra.universalb.R;

public class SearchHistoryAdapter$ViewHolder$$ViewInjector<T extends SearchHistoryAdapter.ViewHolder>
        implements butterknife.ButterKnife.Injector<T> {

    @Override
    public void inject(butterknife.ButterKnife.Finder finder, T target, Object source) {
        // findRequiredView fails with the quoted field name if the id is absent. castView fails
        // the same way if the view is not of the field's type.
        target.tvHistoryText = finder.castView(finder.findRequiredView(source,
                R.id.tv_history_text, "field 'tvHistoryText'"), R.id.tv_history_text,
                "field 'tvHistoryText'");
        target.rlHistoryDel = finder.castView(finder.findRequiredView(source, R.id.rl_history_del,
                "field 'rlHistoryDel'"), R.id.rl_history_del, "field 'rlHistoryDel'");
    }

    @Override
    public void reset(T target) {
        target.tvHistoryText = null;
        target.rlHistoryDel = null;
    }
}
