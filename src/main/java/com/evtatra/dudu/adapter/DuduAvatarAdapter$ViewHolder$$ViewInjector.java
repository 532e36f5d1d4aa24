/*
 * Fills a DuduAvatarAdapter row holder's four views by id from the given source and clears them on
 * reset.
 */
package com.evtatra.dudu.adapter;

import butterknife.ButterKnife;

import com.evtatra.universalb.R;

public class DuduAvatarAdapter$ViewHolder$$ViewInjector<T extends DuduAvatarAdapter.ViewHolder> implements ButterKnife.Injector<T> {
  /**
   * Each view is looked up as required and cast to the field's type; the field label is the text
   * used if the lookup or cast fails.
   */
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    target.ivAvatar = finder.castView(finder.findRequiredView(source, R.id.iv_avatar, "field 'ivAvatar'"), R.id.iv_avatar, "field 'ivAvatar'");
    target.tvNickName = finder.castView(finder.findRequiredView(source, R.id.tv_nickName, "field 'tvNickName'"), R.id.tv_nickName, "field 'tvNickName'");
    target.tvOnlineNum = finder.castView(finder.findRequiredView(source, R.id.tv_online_num, "field 'tvOnlineNum'"), R.id.tv_online_num, "field 'tvOnlineNum'");
    target.ivUserIcon = finder.castView(finder.findRequiredView(source, R.id.iv_user_icon, "field 'ivUserIcon'"), R.id.iv_user_icon, "field 'ivUserIcon'");
  }

  /**
   * Nulls the four fields set by inject, so the holder stops referencing the row's views.
   */
  @Override public void reset(T target) {
    target.ivAvatar = null;
    target.tvNickName = null;
    target.tvOnlineNum = null;
    target.ivUserIcon = null;
  }
}
