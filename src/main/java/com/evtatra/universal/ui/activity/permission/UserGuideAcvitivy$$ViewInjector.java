/*
 * Butterknife injector for UserGuideAcvitivy. inject finds three required views by id, casts each
 * to its field's type and assigns it; reset sets the same three fields back to null.
 */
package com.evtatra.universal.ui.activity.permission;

import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;

import com.evtatra.universalb.R;

/**
 * Binds the guide list, the title and the all-guides row of UserGuideAcvitivy by id.
 */
public class UserGuideAcvitivy$$ViewInjector<T extends com.evtatra.universal.ui.activity.permission.UserGuideAcvitivy> implements Injector<T> {
  /**
   * The fields are written directly, so in the activity they cannot be private. A missing id, or a
   * view of another type, makes inject fail with an error that names the field.
   */
  @Override public void inject(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv_user_guide, "field 'lvUserGuide'");
    target.lvUserGuide = (ListView) finder.castView(view, R.id.lv_user_guide, "field 'lvUserGuide'");
    view = finder.findRequiredView(source, R.id.tv_actionbar_title, "field 'tvTitle'");
    target.tvTitle = (TextView) finder.castView(view, R.id.tv_actionbar_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.rl_all_guide, "field 'rlAllGuide'");
    target.rlAllGuide = (RelativeLayout) finder.castView(view, R.id.rl_all_guide, "field 'rlAllGuide'");
  }

  @Override public void reset(T target) {
    target.lvUserGuide = null;
    target.tvTitle = null;
    target.rlAllGuide = null;
  }
}
