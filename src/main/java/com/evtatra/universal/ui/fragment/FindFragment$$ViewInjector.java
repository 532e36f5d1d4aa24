/*
 * Binds eight views of the find screen layout to a FindFragment target, and clears them again.
 * inject looks each id up in source, which FindFragment passes as its freshly inflated content
 * view. reset sets all eight fields back to null.
 */
package com.evtatra.universal.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.ButterKnife.Finder;

import com.evtatra.universalb.R;

public class FindFragment$$ViewInjector<T extends FindFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final Finder finder, final T target, Object source) {
    View view;
    // Each lookup fails with the quoted field name when the layout lacks the id. castView converts
    // the result to the field's declared type, such as SwipeRefreshLayout or WebView.
    view = finder.findRequiredView(source, R.id.webRefresh, "field 'webRefresh'");
    target.webRefresh = finder.castView(view, R.id.webRefresh, "field 'webRefresh'");
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack'");
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
    view = finder.findRequiredView(source, R.id.iv_home, "field 'ivHome'");
    target.ivHome = finder.castView(view, R.id.iv_home, "field 'ivHome'");
    view = finder.findRequiredView(source, R.id.webViewFind, "field 'webViewFind'");
    target.webViewFind = finder.castView(view, R.id.webViewFind, "field 'webViewFind'");
    view = finder.findRequiredView(source, R.id.divider, "field 'divider'");
    // divider is declared as a plain View, so it is assigned directly without castView.
    target.divider = view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.progressBar, "field 'progressBar'");
    target.progressBar = finder.castView(view, R.id.progressBar, "field 'progressBar'");
    view = finder.findRequiredView(source, R.id.rl_find_error, "field 'rlFindError'");
    target.rlFindError = finder.castView(view, R.id.rl_find_error, "field 'rlFindError'");
  }

  /**
   * Reached through ButterKnife.reset in onDestroyView. After it runs these fields are null, which
   * is what the fragment's null checks in delayed and web callbacks detect.
   */
  @Override public void reset(T target) {
    target.webRefresh = null;
    target.ivBack = null;
    target.ivHome = null;
    target.webViewFind = null;
    target.divider = null;
    target.tvTitle = null;
    target.progressBar = null;
    target.rlFindError = null;
  }
}
