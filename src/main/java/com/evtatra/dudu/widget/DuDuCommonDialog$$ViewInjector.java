/*
 * Copies the four text views of the common dialog layout into a DuDuCommonDialog's fields and
 * releases them again. inject looks each one up by id in the source, then casts it to the field's
 * type, and reset nulls the same four fields.
 */
package com.evtatra.dudu.widget;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;

import com.evtatra.universalb.R;

public class DuDuCommonDialog$$ViewInjector<T extends DuDuCommonDialog> implements Injector<T> {
  @Override public void inject(Finder finder, final T target, Object source) {
    View view;
    // The quoted field name only labels the failure that a required lookup reports when the id is
    // absent from the layout.
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_cancel, "field 'tvLeftAction'");
    target.tvLeftAction = finder.castView(view, R.id.tv_cancel, "field 'tvLeftAction'");
    view = finder.findRequiredView(source, R.id.tv_confirm, "field 'tvRightAction'");
    target.tvRightAction = finder.castView(view, R.id.tv_confirm, "field 'tvRightAction'");
    view = finder.findRequiredView(source, R.id.tv_des, "field 'tvMessage'");
    target.tvMessage = finder.castView(view, R.id.tv_des, "field 'tvMessage'");
  }

  @Override public void reset(T target) {
    target.tvTitle = null;
    target.tvLeftAction = null;
    target.tvRightAction = null;
    target.tvMessage = null;
  }
}
