/*
 * Binds the recommend grid's RecyclerView from the source into a DuduRecommendView, and reset
 * clears that field. The lookup is required, so a layout without the id fails at injection.
 */
package com.evtatra.dudu.widget;

import android.view.View;

import butterknife.ButterKnife;

import com.evtatra.universalb.R;

public class DuduRecommendView$$ViewInjector<T extends DuduRecommendView> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rcv_recommend, "field 'rcvRecommend'");
    target.rcvRecommend = finder.castView(view, R.id.rcv_recommend, "field 'rcvRecommend'");
  }

  @Override public void reset(T target) {
    target.rcvRecommend = null;
  }
}
