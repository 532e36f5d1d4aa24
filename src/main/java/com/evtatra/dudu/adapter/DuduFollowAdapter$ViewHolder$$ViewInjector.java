/*
 * Binds the four row views of a follow-list holder: inject finds each id in the source, fails when
 * one is absent, and casts it to the type of the matching DuduFollowAdapter.ViewHolder field.
 */
package com.evtatra.dudu.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.evtatra.universalb.R;

public class DuduFollowAdapter$ViewHolder$$ViewInjector<T extends DuduFollowAdapter.ViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_avatar, "field 'ivAvatar'");
    target.ivAvatar = finder.castView(view, R.id.iv_avatar, "field 'ivAvatar'");
    view = finder.findRequiredView(source, R.id.tv_nick, "field 'tvNick'");
    target.tvNick = finder.castView(view, R.id.tv_nick, "field 'tvNick'");
    view = finder.findRequiredView(source, R.id.tv_follow, "field 'tvFollow'");
    target.tvFollow = finder.castView(view, R.id.tv_follow, "field 'tvFollow'");
    view = finder.findRequiredView(source, R.id.iv_living, "field 'ivLiving'");
    target.ivLiving = finder.castView(view, R.id.iv_living, "field 'ivLiving'");
  }

  /**
   * Clears the same four fields that inject fills, so the holder stops pointing at the old views.
   */
  @Override public void reset(T target) {
    target.ivAvatar = null;
    target.tvNick = null;
    target.tvFollow = null;
    target.ivLiving = null;
  }
}
