/*
 * Butterknife injector. inject looks up each required view in the source by id, casts it and
 * stores it on the activity's field; reset clears those fields again.
 */
package com.evtatra.universal.ui.activity.permission;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;

import com.evtatra.universalb.R;

/**
 * Binds the guide list and the title of AllGuideActivity by id.
 */
public class AllGuideActivity$$ViewInjector<T extends com.evtatra.universal.ui.activity.permission.AllGuideActivity> implements Injector<T> {
  @Override public void inject(final Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent, and the quoted field name labels that error.
    view = finder.findRequiredView(source, R.id.lv_all_guide, "field 'lvAllGuide'");
    target.lvAllGuide = (ListView) finder.castView(view, R.id.lv_all_guide, "field 'lvAllGuide'");
    view = finder.findRequiredView(source, R.id.tv_actionbar_title, "field 'tvTitle'");
    target.tvTitle = (TextView) finder.castView(view, R.id.tv_actionbar_title, "field 'tvTitle'");
  }

  @Override public void reset(T target) {
    target.lvAllGuide = null;
    target.tvTitle = null;
  }
}
