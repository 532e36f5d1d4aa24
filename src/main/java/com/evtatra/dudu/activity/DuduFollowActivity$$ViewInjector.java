/*
 * Binds the five views of the follow screen's layout to the matching fields of a
 * DuduFollowActivity and clears them again. inject looks up each view by id through the
 * ButterKnife finder, which requires the view to exist, then casts it to the field's type. reset
 * nulls the same five fields so the activity stops holding those views.
 */
package com.evtatra.dudu.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.evtatra.universalb.R;

public class DuduFollowActivity$$ViewInjector<T extends DuduFollowActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted field name is used only for the finder's message when a view is missing. Note
    // that the field tvGodUdU is bound to the id tv_dudu.
    view = finder.findRequiredView(source, R.id.tv_actionbar_title, "field 'tvActionBarTitle'");
    target.tvActionBarTitle = finder.castView(view, R.id.tv_actionbar_title, "field 'tvActionBarTitle'");
    view = finder.findRequiredView(source, R.id.rv_follow, "field 'rvFollow'");
    target.rvFollow = finder.castView(view, R.id.rv_follow, "field 'rvFollow'");
    view = finder.findRequiredView(source, R.id.ll_empty, "field 'llEmpty'");
    target.llEmpty = finder.castView(view, R.id.ll_empty, "field 'llEmpty'");
    view = finder.findRequiredView(source, R.id.tv_dudu, "field 'tvGodUdU'");
    target.tvGodUdU = finder.castView(view, R.id.tv_dudu, "field 'tvGodUdU'");
    view = finder.findRequiredView(source, R.id.swipe_refresh, "field 'swipeRefreh'");
    target.swipeRefreh = finder.castView(view, R.id.swipe_refresh, "field 'swipeRefreh'");
  }

  /**
   * This clears exactly the fields that inject set and does not look anything up.
   */
  @Override public void reset(T target) {
    target.tvActionBarTitle = null;
    target.rvFollow = null;
    target.llEmpty = null;
    target.tvGodUdU = null;
    target.swipeRefreh = null;
  }
}
