/*
 * Binds the success dialog's two views to the fragment's fields by resource id, and nulls them
 * again in reset. findRequiredView demands that each view exists before it is cast to the field's
 * type.
 */
package com.evtatra.universal.ui.dialog;

import android.view.View;

import butterknife.ButterKnife;

import com.evtatra.universalb.R;

public class WelfareSuccessDialogFragment$$ViewInjector<T extends WelfareSuccessDialogFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_mytime, "field 'tvMyTime'");
    target.tvMyTime = finder.castView(view, R.id.tv_mytime, "field 'tvMyTime'");
    view = finder.findRequiredView(source, R.id.iv_close, "field 'ivClose'");
    target.ivClose = finder.castView(view, R.id.iv_close, "field 'ivClose'");
  }

  @Override public void reset(T target) {
    target.tvMyTime = null;
    target.ivClose = null;
  }
}
