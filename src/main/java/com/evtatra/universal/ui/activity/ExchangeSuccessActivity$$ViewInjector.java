/*
 * Binds the five views that ExchangeSuccessActivity marks with InjectView to its fields, and
 * clears them on reset.
 */
package com.evtatra.universal.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evtatra.universalb.R;

public class ExchangeSuccessActivity$$ViewInjector<T extends ExchangeSuccessActivity> implements ButterKnife.Injector<T> {

   @Override
   public void inject(ButterKnife.Finder finder, T target, Object source) {
      // Each lookup fails with the quoted field name if the id is missing from the layout, or if
      // the view cannot be cast to the field's type.
      target.tvPhoneNum = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_phone_num, "field \'tvPhoneNum\'"), R.id.tv_phone_num, "field \'tvPhoneNum\'");
      target.btnGotoMain = (Button) finder.castView((View) finder.findRequiredView(source, R.id.btn_goto_main, "field \'btnGotoMain\'"), R.id.btn_goto_main, "field \'btnGotoMain\'");
      target.btnGoInternet = (Button) finder.castView((View) finder.findRequiredView(source, R.id.btn_go_internet, "field \'btnGoInternet\'"), R.id.btn_go_internet, "field \'btnGoInternet\'");
      // tvLogin is bound to the view with id text_btn, not to an id named after the field.
      target.tvLogin = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.text_btn, "field \'tvLogin\'"), R.id.text_btn, "field \'tvLogin\'");
      target.ivDataType = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_data_type, "field \'ivDataType\'"), R.id.iv_data_type, "field \'ivDataType\'");
   }

   @Override
   public void reset(T target) {
      // Nulling every field lets the views be freed once the activity no longer uses them.
      target.tvPhoneNum = null;
      target.btnGotoMain = null;
      target.btnGoInternet = null;
      target.tvLogin = null;
      target.ivDataType = null;
   }
}
