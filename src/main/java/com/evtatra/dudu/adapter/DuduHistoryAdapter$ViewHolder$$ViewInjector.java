/*
 * Binds the avatar, nickname and live-marker views of a history row into a
 * DuduHistoryAdapter.ViewHolder, failing on any missing id and casting each view to its field's
 * type; reset nulls those three fields again.
 */
package com.evtatra.dudu.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.evtatra.universalb.R;

public class DuduHistoryAdapter$ViewHolder$$ViewInjector<T extends DuduHistoryAdapter.ViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_avatar, "field 'ivAvatar'");
    target.ivAvatar = finder.castView(view, R.id.iv_avatar, "field 'ivAvatar'");
    view = finder.findRequiredView(source, R.id.tv_nick, "field 'tvNick'");
    target.tvNick = finder.castView(view, R.id.tv_nick, "field 'tvNick'");
    view = finder.findRequiredView(source, R.id.iv_living, "field 'ivLiving'");
    target.ivLiving = finder.castView(view, R.id.iv_living, "field 'ivLiving'");
  }

  @Override public void reset(T target) {
    target.ivAvatar = null;
    target.tvNick = null;
    target.ivLiving = null;
  }
}
