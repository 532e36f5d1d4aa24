/*
 * Binds four views of a LoadPluginsActivity to its fields by resource id and clears them again.
 * inject looks up each view as required, giving a description that names the field for the error,
 * and casts it to the field's type. reset sets the same four fields back to null.
 */
package com.evtatra.universal.ui.activity;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;

public class LoadPluginsActivity$$ViewInjector<T extends LoadPluginsActivity>
		implements
			Injector<T> {
	@Override
	public void inject(final Finder finder, final T target, Object source) {
		// Each view goes through findRequiredView and then castView with the same id and field
		// description, so a missing view or a wrong type is reported against this field.
		target.mDLButton = finder.castView(
				(View) finder.findRequiredView(source, com.evtatra.universalb.R.id.anim_btn, "field 'mDLButton'"),
				com.evtatra.universalb.R.id.anim_btn, "field 'mDLButton'");
		target.ivShow = finder.castView(
				(View) finder.findRequiredView(source, com.evtatra.universalb.R.id.iv_show, "field 'ivShow'"),
				com.evtatra.universalb.R.id.iv_show, "field 'ivShow'");
		target.tvTitle = finder.castView(
				(View) finder.findRequiredView(source, com.evtatra.universalb.R.id.tv_actionbar_title, "field 'tvTitle'"),
				com.evtatra.universalb.R.id.tv_actionbar_title, "field 'tvTitle'");
		target.titleRootView = finder.castView(
				(View) finder.findRequiredView(source, com.evtatra.universalb.R.id.title_root, "field 'titleRootView'"),
				com.evtatra.universalb.R.id.title_root, "field 'titleRootView'");
	}

	/**
	 * Clears exactly the four fields that inject set, so the activity holds no view references
	 * after the reset.
	 */
	@Override
	public void reset(T target) {
		target.mDLButton = null;
		target.ivShow = null;
		target.tvTitle = null;
		target.titleRootView = null;
	}
}
