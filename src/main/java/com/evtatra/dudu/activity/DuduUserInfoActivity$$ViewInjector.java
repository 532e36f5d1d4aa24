/*
 * Binds the sixteen views DuduUserInfoActivity uses to their layout ids, and reset clears them
 * again. Field names do not always match the ids. tvTitle is bound to the shared action-bar title
 * id, and tvFollow and tvHistory to tv_f and tv_h. Renaming an id therefore means changing both
 * the id and its description string here.
 */
package com.evtatra.dudu.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.evtatra.universalb.R;

public class DuduUserInfoActivity$$ViewInjector<T extends DuduUserInfoActivity> implements ButterKnife.Injector<T> {

  @Override
  public void inject(ButterKnife.Finder finder, final T target, Object source) {
    // tvTitle uses the same action-bar title id that the pay screens bind as tvActionbarTitle.
    target.tvTitle = finder.castView((View) finder.findRequiredView(source, R.id.tv_actionbar_title, "field 'tvTitle'"), R.id.tv_actionbar_title, "field 'tvTitle'");
    target.tvNick = finder.castView((View) finder.findRequiredView(source, R.id.tv_nick, "field 'tvNick'"), R.id.tv_nick, "field 'tvNick'");
    target.llFollow = finder.castView((View) finder.findRequiredView(source, R.id.ll_follow, "field 'llFollow'"), R.id.ll_follow, "field 'llFollow'");
    target.llHistory = finder.castView((View) finder.findRequiredView(source, R.id.ll_history, "field 'llHistory'"), R.id.ll_history, "field 'llHistory'");
    target.userCoin = finder.castView((View) finder.findRequiredView(source, R.id.user_coin, "field 'userCoin'"), R.id.user_coin, "field 'userCoin'");
    target.avatar = finder.castView((View) finder.findRequiredView(source, R.id.avatar, "field 'avatar'"), R.id.avatar, "field 'avatar'");
    target.tvFollow = finder.castView((View) finder.findRequiredView(source, R.id.tv_f, "field 'tvFollow'"), R.id.tv_f, "field 'tvFollow'");
    target.tvHistory = finder.castView((View) finder.findRequiredView(source, R.id.tv_h, "field 'tvHistory'"), R.id.tv_h, "field 'tvHistory'");
    target.ivGender = finder.castView((View) finder.findRequiredView(source, R.id.iv_gender, "field 'ivGender'"), R.id.iv_gender, "field 'ivGender'");
    target.ivWealth = finder.castView((View) finder.findRequiredView(source, R.id.iv_wealth, "field 'ivWealth'"), R.id.iv_wealth, "field 'ivWealth'");
    target.ivEdit = finder.castView((View) finder.findRequiredView(source, R.id.iv_edit, "field 'ivEdit'"), R.id.iv_edit, "field 'ivEdit'");
    target.progress = finder.castView((View) finder.findRequiredView(source, R.id.progress, "field 'progress'"), R.id.progress, "field 'progress'");
    target.tvWealthNeedCoins = finder.castView((View) finder.findRequiredView(source, R.id.tv_wealth_need_coins, "field 'tvWealthNeedCoins'"), R.id.tv_wealth_need_coins, "field 'tvWealthNeedCoins'");
    target.ivCurrentWealth = finder.castView((View) finder.findRequiredView(source, R.id.iv_current_wealth, "field 'ivCurrentWealth'"), R.id.iv_current_wealth, "field 'ivCurrentWealth'");
    target.ivUpWealth = finder.castView((View) finder.findRequiredView(source, R.id.iv_up_wealth, "field 'ivUpWealth'"), R.id.iv_up_wealth, "field 'ivUpWealth'");
    target.rlWealth = finder.castView((View) finder.findRequiredView(source, R.id.rl_wealth, "field 'rlWealth'"), R.id.rl_wealth, "field 'rlWealth'");
  }

  @Override
  public void reset(T target) {
    target.tvTitle = null;
    target.tvNick = null;
    target.llFollow = null;
    target.llHistory = null;
    target.userCoin = null;
    target.avatar = null;
    target.tvFollow = null;
    target.tvHistory = null;
    target.ivGender = null;
    target.ivWealth = null;
    target.ivEdit = null;
    target.progress = null;
    target.tvWealthNeedCoins = null;
    target.ivCurrentWealth = null;
    target.ivUpWealth = null;
    target.rlWealth = null;
  }
}
