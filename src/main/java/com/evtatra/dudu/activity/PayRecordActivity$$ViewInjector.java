/*
 * Fills the four view fields of a PayRecordActivity with views looked up by id in the given
 * source, and clears them again on reset.
 */
package com.evtatra.dudu.activity;

import butterknife.ButterKnife;

import com.evtatra.universalb.R;

public class PayRecordActivity$$ViewInjector<T extends PayRecordActivity> implements ButterKnife.Injector<T> {
  /**
   * Each field is found as a required view and cast to the field's declared type; the quoted field
   * name is the label used if the lookup or cast fails.
   */
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    target.tvActionbarTitle = finder.castView(finder.findRequiredView(source, R.id.tv_actionbar_title, "field 'tvActionbarTitle'"), R.id.tv_actionbar_title, "field 'tvActionbarTitle'");
    target.recyclerView = finder.castView(finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'"), R.id.recycler_view, "field 'recyclerView'");
    target.swipeRefreshLayout = finder.castView(finder.findRequiredView(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'"), R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'");
    target.rlEmptyView = finder.castView(finder.findRequiredView(source, R.id.rl_empty, "field 'rlEmptyView'"), R.id.rl_empty, "field 'rlEmptyView'");
  }

  /**
   * Nulls the same four fields that inject filled, so the target no longer holds those views.
   */
  @Override public void reset(T target) {
    target.tvActionbarTitle = null;
    target.recyclerView = null;
    target.swipeRefreshLayout = null;
    target.rlEmptyView = null;
  }
}
