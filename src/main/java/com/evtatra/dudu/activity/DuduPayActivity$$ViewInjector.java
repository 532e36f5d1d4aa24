/*
 * Binds the pay screen's views into the fields of a DuduPayActivity and unbinds them again. inject
 * looks up each of fifteen views by resource id in the given source and casts it to the type of
 * the field that holds it. reset nulls the same fifteen fields. inject has to run before the
 * activity touches any of these fields.
 */
package com.evtatra.dudu.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.evtatra.universalb.R;

public class DuduPayActivity$$ViewInjector<T extends DuduPayActivity> implements ButterKnife.Injector<T> {
  /**
   * Every view here is required. ButterKnife's findRequiredView throws when the id is absent from
   * the source, and the quoted field description is what that error names. castView then converts
   * the view to the field's declared type, such as SimpleDraweeView, PayChooseButton or EditText,
   * so a layout with the wrong view type fails here rather than later.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    target.ivUserIcon = finder.castView((View) finder.findRequiredView(source, R.id.iv_user_icon, "field 'ivUserIcon'"), R.id.iv_user_icon, "field 'ivUserIcon'");
    target.tvName = finder.castView((View) finder.findRequiredView(source, R.id.tv_name, "field 'tvName'"), R.id.tv_name, "field 'tvName'");
    target.tvMoney = finder.castView((View) finder.findRequiredView(source, R.id.tv_money, "field 'tvMoney'"), R.id.tv_money, "field 'tvMoney'");
    target.mRootView = finder.castView((View) finder.findRequiredView(source, R.id.root_ll, "field 'mRootView'"), R.id.root_ll, "field 'mRootView'");
    target.btnRecharge = finder.castView((View) finder.findRequiredView(source, R.id.btn_recharge, "field 'btnRecharge'"), R.id.btn_recharge, "field 'btnRecharge'");
    target.btnItem1 = finder.castView((View) finder.findRequiredView(source, R.id.btn_item1, "field 'btnItem1'"), R.id.btn_item1, "field 'btnItem1'");
    target.btnItem2 = finder.castView((View) finder.findRequiredView(source, R.id.btn_item2, "field 'btnItem2'"), R.id.btn_item2, "field 'btnItem2'");
    target.btnItem3 = finder.castView((View) finder.findRequiredView(source, R.id.btn_item3, "field 'btnItem3'"), R.id.btn_item3, "field 'btnItem3'");
    target.btnItem4 = finder.castView((View) finder.findRequiredView(source, R.id.btn_item4, "field 'btnItem4'"), R.id.btn_item4, "field 'btnItem4'");
    target.btnItem5 = finder.castView((View) finder.findRequiredView(source, R.id.btn_item5, "field 'btnItem5'"), R.id.btn_item5, "field 'btnItem5'");
    target.btnItem6 = finder.castView((View) finder.findRequiredView(source, R.id.btn_item6, "field 'btnItem6'"), R.id.btn_item6, "field 'btnItem6'");
    target.rgChoose1 = finder.castView((View) finder.findRequiredView(source, R.id.rg_choose1, "field 'rgChoose1'"), R.id.rg_choose1, "field 'rgChoose1'");
    // The field tryLuckTitle is bound to the view with id tv_actionbar_title, so the field and id
    // names differ. The activity later sets this view's text to the recharge title.
    target.tryLuckTitle = finder.castView((View) finder.findRequiredView(source, R.id.tv_actionbar_title, "field 'tryLuckTitle'"), R.id.tv_actionbar_title, "field 'tryLuckTitle'");
    target.editText = finder.castView((View) finder.findRequiredView(source, R.id.editText, "field 'editText'"), R.id.editText, "field 'editText'");
    target.linearLayout = finder.castView((View) finder.findRequiredView(source, R.id.linearLayout, "field 'linearLayout'"), R.id.linearLayout, "field 'linearLayout'");
  }

  /**
   * Clears exactly the fields inject set, so the activity no longer holds the views.
   */
  @Override public void reset(T target) {
    target.ivUserIcon = null;
    target.tvName = null;
    target.tvMoney = null;
    target.mRootView = null;
    target.btnRecharge = null;
    target.btnItem1 = null;
    target.btnItem2 = null;
    target.btnItem3 = null;
    target.btnItem4 = null;
    target.btnItem5 = null;
    target.btnItem6 = null;
    target.rgChoose1 = null;
    target.tryLuckTitle = null;
    target.editText = null;
    target.linearLayout = null;
  }
}
