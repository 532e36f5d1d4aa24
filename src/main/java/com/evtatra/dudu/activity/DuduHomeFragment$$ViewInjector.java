/*
 * Binds five views of a DuduHomeFragment by id and clears them again. inject finds each view with
 * findRequiredView, whose field-name label goes into its error message, then casts it to the
 * field's type with castView. reset sets the same five fields back to null, so the target no
 * longer holds these views.
 */
package com.evtatra.dudu.activity;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;

import com.evtatra.universalb.R;

public class DuduHomeFragment$$ViewInjector<T extends com.evtatra.dudu.activity.DuduHomeFragment> implements Injector<T>{
  /**
   * Each lookup is required: a missing id makes findRequiredView throw instead of leaving the
   * field null.
   */
  @Override public void inject(Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_actionbar_title, "field 'tvActionBarTitle'");
    target.tvActionBarTitle = finder.castView(view, R.id.tv_actionbar_title, "field 'tvActionBarTitle'");
    view = finder.findRequiredView(source, R.id.gridView, "field 'gridView'");
    target.gridView = finder.castView(view, R.id.gridView, "field 'gridView'");
    view = finder.findRequiredView(source, R.id.swipe_refresh, "field 'swipeRefreh'");
    target.swipeRefreh = finder.castView(view, R.id.swipe_refresh, "field 'swipeRefreh'");
    view = finder.findRequiredView(source, R.id.try_luck_back, "field 'btnBack'");
    target.btnBack = finder.castView(view, R.id.try_luck_back, "field 'btnBack'");
    view = finder.findRequiredView(source, R.id.text_btn, "field 'textBtn'");
    target.textBtn = finder.castView(view, R.id.text_btn, "field 'textBtn'");
  }

  @Override public void reset(T target) {
    target.tvActionBarTitle = null;
    target.gridView = null;
    target.swipeRefreh = null;
    target.btnBack = null;
    target.textBtn = null;
  }
}
