/*
 * Binds QrCodeResultActivity's title, result text and copy button into its fields through
 * ButterKnife's Injector. inject finds each required view in source by id, casts it and assigns
 * it, and the quoted description names the field when a lookup fails. reset sets all three fields
 * back to null.
 */
package com.evtatra.universal.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;

import com.evtatra.universalb.R;

public class QrCodeResultActivity$$ViewInjector<T extends com.evtatra.universal.ui.activity.QrCodeResultActivity> implements Injector<T> {
  @Override public void inject(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_actionbar_title, "field 'tvActionbarTitle'");
    target.tvActionbarTitle = (TextView) finder.castView(view, R.id.tv_actionbar_title, "field 'tvActionbarTitle'");
    view = finder.findRequiredView(source, R.id.tv_result, "field 'tvResult'");
    target.tvResult = (TextView) finder.castView(view, R.id.tv_result, "field 'tvResult'");
    view = finder.findRequiredView(source, R.id.btn_copy, "field 'btnCopy'");
    target.btnCopy = (Button) finder.castView(view, R.id.btn_copy, "field 'btnCopy'");
  }

  @Override public void reset(T target) {
    target.tvActionbarTitle = null;
    target.tvResult = null;
    target.btnCopy = null;
  }
}
