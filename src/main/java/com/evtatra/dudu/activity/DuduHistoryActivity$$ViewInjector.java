/*
 * Binds the five widget fields of a DuduHistoryActivity to views looked up by resource id, and
 * clears them again. inject finds each view through the finder in the given source and then casts
 * it to the field's type. reset nulls the same fields so the target stops holding the views after
 * unbinding.
 */
package com.evtatra.dudu.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;

import com.evtatra.universalb.R;

public class DuduHistoryActivity$$ViewInjector<T extends DuduHistoryActivity> implements Injector<T> {
  /**
   * Each lookup is a required one, so ButterKnife fails when the id is absent. The description
   * string names the target field, so the failure message points at it.
   */
  @Override public void inject(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_actionbar_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_actionbar_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.text_btn, "field 'tvClear'");
    target.tvClear = finder.castView(view, R.id.text_btn, "field 'tvClear'");
    view = finder.findRequiredView(source, R.id.rv_history, "field 'rvHistory'");
    target.rvHistory = finder.castView(view, R.id.rv_history, "field 'rvHistory'");
    view = finder.findRequiredView(source, R.id.tv_dudu, "field 'tvDudu'");
    target.tvDudu = finder.castView(view, R.id.tv_dudu, "field 'tvDudu'");
    view = finder.findRequiredView(source, R.id.ll_empty, "field 'llEmpty'");
    target.llEmpty = finder.castView(view, R.id.ll_empty, "field 'llEmpty'");
  }

  /**
   * Must clear exactly the fields that inject sets: a field added to one method needs adding to
   * the other.
   */
  @Override public void reset(T target) {
    target.tvTitle = null;
    target.tvClear = null;
    target.rvHistory = null;
    target.tvDudu = null;
    target.llEmpty = null;
  }
}
