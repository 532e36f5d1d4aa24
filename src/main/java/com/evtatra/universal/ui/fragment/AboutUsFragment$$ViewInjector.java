/*
 * Binds the five TextViews of the about screen to the fields of an AboutUsFragment target, and
 * clears them again. inject looks each id up in source and assigns the view to its field. reset
 * nulls the same fields, so the target stops holding the views.
 */
package com.evtatra.universal.ui.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.ButterKnife.Finder;

import com.evtatra.universalb.R;

public class AboutUsFragment$$ViewInjector<T extends AboutUsFragment> implements ButterKnife.Injector<T> {
    @Override public void inject(final Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with an error naming the quoted field when the id is missing from
        // the layout. castView then converts the view to the field's declared TextView type.
        view = finder.findRequiredView(source, R.id.tv_actionbar_title, "field 'tryLuckTitle'");
        target.tryLuckTitle = finder.castView(view, R.id.tv_actionbar_title, "field 'tryLuckTitle'");
        view = finder.findRequiredView(source, R.id.tvAppVersion, "field 'tvAppVersion'");
        target.tvAppVersion = finder.castView(view, R.id.tvAppVersion, "field 'tvAppVersion'");
        view = finder.findRequiredView(source, R.id.tvAccountUID, "field 'tvAccountUID'");
        target.tvAccountUID = finder.castView(view, R.id.tvAccountUID, "field 'tvAccountUID'");
        view = finder.findRequiredView(source, R.id.tvWiFiUID, "field 'tvWiFiUID'");
        target.tvWiFiUID = finder.castView(view, R.id.tvWiFiUID, "field 'tvWiFiUID'");
        view = finder.findRequiredView(source, R.id.tvDuDuID, "field 'tvDuDuID'");
        target.tvDuDuID = finder.castView(view, R.id.tvDuDuID, "field 'tvDuDuID'");
    }

    /**
     * Clears exactly the five fields that inject assigned.
     */
    @Override public void reset(T target) {
        target.tryLuckTitle = null;
        target.tvAppVersion = null;
        target.tvAccountUID = null;
        target.tvWiFiUID = null;
        target.tvDuDuID = null;
    }
}
