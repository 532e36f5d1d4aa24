package com.evtatra.dudu.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * An image view that shows its picture cut to a circle (the user's avatar).
 */
public class CircleSimPleDraweeView extends SimpleDraweeView {

    public CircleSimPleDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getHierarchy().setRoundingParams(RoundingParams.asCircle());
    }
}
