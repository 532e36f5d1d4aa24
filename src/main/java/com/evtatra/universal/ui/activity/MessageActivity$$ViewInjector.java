/*
 * Binds the views of MessageActivity's layout into its fields through ButterKnife's Injector
 * contract. inject looks up each id in source, casts the view to the field's type and stores it on
 * the target. reset clears the same seven fields. The quoted description passed with each lookup
 * names the field, so a required view that is missing or of the wrong type is reported against
 * that field. inject has to run before the activity touches any of these fields, and after reset
 * they are null again.
 */
package com.evtatra.universal.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;

import com.evtatra.universalb.R;

public class MessageActivity$$ViewInjector<T extends com.evtatra.universal.ui.activity.MessageActivity> implements Injector<T> {
  @Override public void inject(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_actionbar_title, "field 'mTitle'");
    target.mTitle = (TextView) finder.castView(view, R.id.tv_actionbar_title, "field 'mTitle'");
    view = finder.findRequiredView(source, R.id.text_btn, "field 'mTextEdit'");
    target.mTextEdit = (TextView) finder.castView(view, R.id.text_btn, "field 'mTextEdit'");
    view = finder.findRequiredView(source, R.id.btn_delete_all, "field 'btnDeleteAll'");
    target.btnDeleteAll = (Button) finder.castView(view, R.id.btn_delete_all, "field 'btnDeleteAll'");
    view = finder.findRequiredView(source, R.id.btn_delete_item, "field 'btnDeleteItem'");
    target.btnDeleteItem = (Button) finder.castView(view, R.id.btn_delete_item, "field 'btnDeleteItem'");
    view = finder.findRequiredView(source, R.id.ll_delete, "field 'llDelete'");
    target.llDelete = (LinearLayout) finder.castView(view, R.id.ll_delete, "field 'llDelete'");
    view = finder.findRequiredView(source, R.id.rl_empty, "field 'rlEmptyView'");
    // rl_empty is cast to LinearLayout, so the empty-state view in the layout has to be a
    // LinearLayout.
    target.rlEmptyView = (LinearLayout) finder.castView(view, R.id.rl_empty, "field 'rlEmptyView'");
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'mRecyclerView'");
    target.mRecyclerView = (RecyclerView) finder.castView(view, R.id.recycler_view, "field 'mRecyclerView'");
  }

  @Override public void reset(T target) {
    target.mTitle = null;
    target.mTextEdit = null;
    target.btnDeleteAll = null;
    target.btnDeleteItem = null;
    target.llDelete = null;
    target.rlEmptyView = null;
    target.mRecyclerView = null;
  }
}
