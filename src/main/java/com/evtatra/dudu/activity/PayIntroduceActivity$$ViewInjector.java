/*
 * Binds the action-bar title view of PayIntroduceActivity to tv_actionbar_title, failing with an
 * error naming the field if it is missing; reset clears it to null.
 */
package com.evtatra.dudu.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.evtatra.universalb.R;

public class PayIntroduceActivity$$ViewInjector<T extends PayIntroduceActivity> implements ButterKnife.Injector<T> {

  @Override
  public void inject(ButterKnife.Finder finder, final T target, Object source) {
    target.tvActionbarTitle = finder.castView((View) finder.findRequiredView(source, R.id.tv_actionbar_title, "field 'tvActionbarTitle'"), R.id.tv_actionbar_title, "field 'tvActionbarTitle'");
  }

  @Override
  public void reset(T target) {
    target.tvActionbarTitle = null;
  }
}
