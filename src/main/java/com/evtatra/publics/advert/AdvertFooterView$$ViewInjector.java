/*
 * Binds AdvertFooterView's ivAdvert and ivClose to the views with ids iv_advert and iv_close
 * through ButterKnife's Injector contract. reset sets both references back to null.
 */
package com.evtatra.publics.advert;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.evtatra.universalb.R;

/**
 * Advert Footer View Injector
 */
public class AdvertFooterView$$ViewInjector<T extends AdvertFooterView> implements ButterKnife.Injector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, T target, Object source) {
        // findRequiredView throws when the id is absent from source, so the inflated layout must
        // contain both ids.
        target.ivAdvert = finder.castView((View)finder.findRequiredView(source, R.id.iv_advert, "field 'ivAdvert'"), R.id.iv_advert, "field 'ivAdvert'");
        target.ivClose = finder.castView((View)finder.findRequiredView(source, R.id.iv_close, "field 'ivClose'"), R.id.iv_close, "field 'ivClose'");
    }

    @Override
    public void reset(T target) {
        target.ivAdvert = null;
        target.ivClose = null;
    }
}
