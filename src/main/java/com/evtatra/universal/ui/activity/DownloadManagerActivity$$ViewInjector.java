/*
 * Binds the two views that DownloadManagerActivity marks with InjectView to its fields, and clears
 * them again on reset.
 */
package com.evtatra.universal.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evtatra.universal.widget.pinnedheaderlistview.PinnedHeaderListView;
import com.evtatra.universalb.R;

public class DownloadManagerActivity$$ViewInjector<T extends DownloadManagerActivity> implements ButterKnife.Injector<T> {

   @Override
   public void inject(ButterKnife.Finder finder, T target, Object source) {
      // findRequiredView fails if the id is missing from the inflated layout, and castView fails
      // if the view has the wrong type; the quoted field name is used in those error messages.
      target.pinnedHeaderListView = (PinnedHeaderListView) finder.castView((View) finder.findRequiredView(source, R.id.pinnedHeaderListView, "field \'pinnedHeaderListView\'"), R.id.pinnedHeaderListView, "field \'pinnedHeaderListView\'");
      target.tvActionbarTitle = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_actionbar_title, "field \'tvActionbarTitle\'"), R.id.tv_actionbar_title, "field \'tvActionbarTitle\'");
   }

   @Override
   public void reset(T target) {
      // Dropping both references lets the views be collected once the activity no longer needs
      // them.
      target.pinnedHeaderListView = null;
      target.tvActionbarTitle = null;
   }
}
