/*
 * Base for advert layouts. Subclasses are RelativeLayouts built from XML attributes and must
 * return the ImageView that displays the advert picture.
 */
package com.evtatra.publics.advert;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;

public abstract class AdvertView extends RelativeLayout {

    public AdvertView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public abstract ImageView getAdView();

}
