/*
 * Binds AdvertWelcomeView's ivAdvert and roundProgressBar to the views with ids iv_advert and
 * roundProgressBar through ButterKnife. Injection fails if either id is missing from the source,
 * and reset sets both fields back to null.
 */
package com.evtatra.publics.advert;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.evtatra.universal.widget.progressbar.RoundProgressBar;
import com.evtatra.universalb.R;

/**
 * Advert Welcome Injector
 */
public class AdvertWelcomeView$$ViewInjector<T extends AdvertWelcomeView> implements ButterKnife.Injector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, T target, Object source) {
        target.ivAdvert = finder.castView((View)finder.findRequiredView(source, R.id.iv_advert, "field 'ivAdvert'"), R.id.iv_advert, "field 'ivAdvert'");
        target.roundProgressBar = finder.castView((View)finder.findRequiredView(source, R.id.roundProgressBar, "field 'roundProgressBar'"), R.id.roundProgressBar, "field 'roundProgressBar'");
    }

    @Override
    public void reset(T target) {
        target.ivAdvert = null;
        target.roundProgressBar = null;
    }
}
