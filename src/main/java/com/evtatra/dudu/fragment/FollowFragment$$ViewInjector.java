/*
 * Binds FollowFragment's two TextViews to tv_cancel and tv_confirm in the given source, and reset
 * clears both fields again.
 */
package com.evtatra.dudu.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evtatra.universalb.R;

public class FollowFragment$$ViewInjector<T extends FollowFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is absent, so the layout must contain both ids.
    view = finder.findRequiredView(source, R.id.tv_cancel, "field 'tvLeftAction'");
    target.tvLeftAction = finder.castView(view, R.id.tv_cancel, "field 'tvLeftAction'");
    view = finder.findRequiredView(source, R.id.tv_confirm, "field 'tvRightAction'");
    target.tvRightAction = finder.castView(view, R.id.tv_confirm, "field 'tvRightAction'");
  }

  @Override public void reset(T target) {
    target.tvLeftAction = null;
    target.tvRightAction = null;
  }
}
