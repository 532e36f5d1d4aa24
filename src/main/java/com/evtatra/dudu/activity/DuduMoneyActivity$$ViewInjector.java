/*
 * Binds the five views DuduMoneyActivity uses to their ids in the tree found from source, and
 * reset clears them again. Each lookup is required, so a missing id stops binding with an error
 * naming the field. castView then gives each view the field's declared type.
 */
package com.evtatra.dudu.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.evtatra.universalb.R;

public class DuduMoneyActivity$$ViewInjector<T extends DuduMoneyActivity> implements ButterKnife.Injector<T> {

  @Override
  public void inject(ButterKnife.Finder finder, final T target, Object source) {
    target.btnRecharge = finder.castView((View) finder.findRequiredView(source, R.id.btn_recharge, "field 'btnRecharge'"), R.id.btn_recharge, "field 'btnRecharge'");
    target.tvCoins = finder.castView((View) finder.findRequiredView(source, R.id.tv_coins, "field 'tvCoins'"), R.id.tv_coins, "field 'tvCoins'");
    target.tvPayHistory = finder.castView((View) finder.findRequiredView(source, R.id.tv_pay_history, "field 'tvPayHistory'"), R.id.tv_pay_history, "field 'tvPayHistory'");
    target.tvActionbarTitle = finder.castView((View) finder.findRequiredView(source, R.id.tv_actionbar_title, "field 'tvActionbarTitle'"), R.id.tv_actionbar_title, "field 'tvActionbarTitle'");
    target.textBtn = finder.castView((View) finder.findRequiredView(source, R.id.text_btn, "field 'textBtn'"), R.id.text_btn, "field 'textBtn'");
  }

  @Override
  public void reset(T target) {
    // Nulls every bound field so the activity keeps no old view references; any field added to
    // inject must be cleared here too.
    target.btnRecharge = null;
    target.tvCoins = null;
    target.tvPayHistory = null;
    target.tvActionbarTitle = null;
    target.textBtn = null;
  }
}
