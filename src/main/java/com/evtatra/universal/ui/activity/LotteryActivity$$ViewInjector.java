/*
 * Binds the web view, title text and progress bar of a LotteryActivity to its fields by resource
 * id and nulls them again on reset. Each lookup is a required view, cast to the field's type, with
 * the field named in the description used for errors.
 */
package com.evtatra.universal.ui.activity;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;

public class LotteryActivity$$ViewInjector<T extends LotteryActivity>
		implements
			Injector<T> {
	@Override
	public void inject(final Finder finder, final T target, Object source) {
		// The same id and description go to both calls, so a failure names the field being bound.
		target.webview = finder.castView(
				(View) finder.findRequiredView(source, com.evtatra.universalb.R.id.webview, "field 'webview'"),
				com.evtatra.universalb.R.id.webview, "field 'webview'");
		target.tvActionbarTitle = finder.castView(
				(View) finder.findRequiredView(source, com.evtatra.universalb.R.id.tv_actionbar_title, "field 'tvActionbarTitle'"),
				com.evtatra.universalb.R.id.tv_actionbar_title, "field 'tvActionbarTitle'");
		target.progress = finder.castView(
				(View) finder.findRequiredView(source, com.evtatra.universalb.R.id.progress, "field 'progress'"),
				com.evtatra.universalb.R.id.progress, "field 'progress'");
	}

	/**
	 * Nulls the same three fields that inject set.
	 */
	@Override
	public void reset(T target) {
		target.webview = null;
		target.tvActionbarTitle = null;
		target.progress = null;
	}
}
