/*
 * Binds the welfare dialog's five views to the fragment's fields by resource id, and clears them
 * again. inject finds each id under source through the finder, which demands that the view exists,
 * then casts it to the field's type. reset nulls the same fields so the fragment keeps no views
 * once its view is torn down.
 */
package com.evtatra.universal.ui.dialog;

import android.view.View;

import butterknife.ButterKnife;

import com.evtatra.universalb.R;

public class WelfareDialogFragment$$ViewInjector<T extends WelfareDialogFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_welfare_title, "field 'tvWelFareTitle'");
    target.tvWelFareTitle = finder.castView(view, R.id.tv_welfare_title, "field 'tvWelFareTitle'");
    view = finder.findRequiredView(source, R.id.tv_weluse_app, "field 'tvWelUseApp'");
    target.tvWelUseApp = finder.castView(view, R.id.tv_weluse_app, "field 'tvWelUseApp'");
    view = finder.findRequiredView(source, R.id.tv_weluse_desc, "field 'tvWelUseDesc'");
    target.tvWelUseDesc = finder.castView(view, R.id.tv_weluse_desc, "field 'tvWelUseDesc'");
    view = finder.findRequiredView(source, R.id.tv_welfare, "field 'tvWelFare'");
    target.tvWelFare = finder.castView(view, R.id.tv_welfare, "field 'tvWelFare'");
    view = finder.findRequiredView(source, R.id.iv_close, "field 'ivClose'");
    target.ivClose = finder.castView(view, R.id.iv_close, "field 'ivClose'");
  }

  /**
   * Must null exactly the fields that inject sets, so that after ButterKnife.reset each bound
   * field is null again.
   */
  @Override public void reset(T target) {
    target.tvWelFareTitle = null;
    target.tvWelUseApp = null;
    target.tvWelUseDesc = null;
    target.tvWelFare = null;
    target.ivClose = null;
  }
}
