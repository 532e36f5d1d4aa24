/*
 * Binds the views of a DuduEditActivity layout to the activity's fields and later clears them.
 * inject looks up each required view by resource id in the given source and casts it to the
 * field's type. reset sets the same twelve fields back to null, so the activity stops holding the
 * views.
 */
package com.evtatra.dudu.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.evtatra.universalb.R;

public class DuduEditActivity$$ViewInjector<T extends DuduEditActivity> implements ButterKnife.Injector<T> {
  /**
   * findRequiredView throws if an id is absent from the source, naming the quoted field in its
   * message, so a layout lacking any of these twelve ids fails here rather than leaving a null
   * field. The save button field is bound to the generic text_btn id, not an id named after it.
   */
  @Override
  public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.iv_user_icon, "field 'ivUserIcon'");
    target.ivUserIcon = finder.castView(view, R.id.iv_user_icon, "field 'ivUserIcon'");
    view = (View) finder.findRequiredView(source, R.id.tv_nickName, "field 'tvNickName'");
    target.tvNickName = finder.castView(view, R.id.tv_nickName, "field 'tvNickName'");
    view = (View) finder.findRequiredView(source, R.id.iv_edit, "field 'ivEdit'");
    target.ivEdit = finder.castView(view, R.id.iv_edit, "field 'ivEdit'");
    view = (View) finder.findRequiredView(source, R.id.progress, "field 'progress'");
    target.progress = finder.castView(view, R.id.progress, "field 'progress'");
    view = (View) finder.findRequiredView(source, R.id.et_edit, "field 'etEdit'");
    target.etEdit = finder.castView(view, R.id.et_edit, "field 'etEdit'");
    view = (View) finder.findRequiredView(source, R.id.tv_wealth_need_coins, "field 'tvWealthNeedCoins'");
    target.tvWealthNeedCoins = finder.castView(view, R.id.tv_wealth_need_coins, "field 'tvWealthNeedCoins'");
    view = (View) finder.findRequiredView(source, R.id.tv_sex, "field 'tvSex'");
    target.tvSex = finder.castView(view, R.id.tv_sex, "field 'tvSex'");
    view = (View) finder.findRequiredView(source, R.id.tv_actionbar_title, "field 'tvActionbarTitle'");
    target.tvActionbarTitle = finder.castView(view, R.id.tv_actionbar_title, "field 'tvActionbarTitle'");
    view = (View) finder.findRequiredView(source, R.id.text_btn, "field 'tvSave'");
    target.tvSave = finder.castView(view, R.id.text_btn, "field 'tvSave'");
    view = (View) finder.findRequiredView(source, R.id.iv_wealth, "field 'ivWealth'");
    target.ivWealth = finder.castView(view, R.id.iv_wealth, "field 'ivWealth'");
    view = (View) finder.findRequiredView(source, R.id.iv_up_wealth, "field 'ivUpWealth'");
    target.ivUpWealth = finder.castView(view, R.id.iv_up_wealth, "field 'ivUpWealth'");
    view = (View) finder.findRequiredView(source, R.id.rl_wealth, "field 'rlWealth'");
    target.rlWealth = finder.castView(view, R.id.rl_wealth, "field 'rlWealth'");
  }

  /**
   * Clears exactly the fields that inject assigns, so a field added to one method has to be added
   * to the other.
   */
  @Override
  public void reset(T target) {
    target.ivUserIcon = null;
    target.tvNickName = null;
    target.ivEdit = null;
    target.progress = null;
    target.etEdit = null;
    target.tvWealthNeedCoins = null;
    target.tvSex = null;
    target.tvActionbarTitle = null;
    target.tvSave = null;
    target.ivWealth = null;
    target.ivUpWealth = null;
    target.rlWealth = null;
  }
}
