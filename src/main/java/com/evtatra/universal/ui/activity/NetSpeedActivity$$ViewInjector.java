package com.evtatra.universal.ui.activity;

import butterknife.ButterKnife;

import com.evtatra.universalb.R;

public class NetSpeedActivity$$ViewInjector<T extends NetSpeedActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    target.tvTest = finder.castView(finder.findRequiredView(source, R.id.tv_test, "field 'tvTest'"), R.id.tv_test, "field 'tvTest'");
    target.tryLuckTitle = finder.castView(finder.findRequiredView(source, R.id.tv_actionbar_title, "field 'tryLuckTitle'"), R.id.tv_actionbar_title, "field 'tryLuckTitle'");
    target.velocimeter = finder.castView(finder.findRequiredView(source, R.id.velocimeter, "field 'velocimeter'"), R.id.velocimeter, "field 'velocimeter'");
    target.tvSsid = finder.castView(finder.findRequiredView(source, R.id.tv_ssid, "field 'tvSsid'"), R.id.tv_ssid, "field 'tvSsid'");
    target.flmid = finder.castView(finder.findRequiredView(source, R.id.fl_mid, "field 'flmid'"), R.id.fl_mid, "field 'flmid'");
    target.tvSpeedState = finder.castView(finder.findRequiredView(source, R.id.tv_speed_state, "field 'tvSpeedState'"), R.id.tv_speed_state, "field 'tvSpeedState'");
    target.llSpeedResult = finder.castView(finder.findRequiredView(source, R.id.ll_speed_result, "field 'llSpeedResult'"), R.id.ll_speed_result, "field 'llSpeedResult'");
    target.tvSpeedTitle = finder.castView(finder.findRequiredView(source, R.id.tv_speed_title, "field 'tvSpeedTitle'"), R.id.tv_speed_title, "field 'tvSpeedTitle'");
    target.tvSpeedNumber = finder.castView(finder.findRequiredView(source, R.id.tv_speed_number, "field 'tvSpeedNumber'"), R.id.tv_speed_number, "field 'tvSpeedNumber'");
    target.tvReset = finder.castView(finder.findRequiredView(source, R.id.tv_reset, "field 'tvReset'"), R.id.tv_reset, "field 'tvReset'");
    target.tvInternet = finder.castView(finder.findRequiredView(source, R.id.tv_internet, "field 'tvInternet'"), R.id.tv_internet, "field 'tvInternet'");
  }

  /**
   * Clears every bound view reference; code that checks velocimeter for null skips it after this,
   * while other view accesses do not check.
   */
  @Override public void reset(T target) {
    target.tvTest = null;
    target.tryLuckTitle = null;
    target.velocimeter = null;
    target.tvSsid = null;
    target.flmid = null;
    target.tvSpeedState = null;
    target.llSpeedResult = null;
    target.tvSpeedTitle = null;
    target.tvSpeedNumber = null;
    target.tvReset = null;
    target.tvInternet = null;
  }
}
