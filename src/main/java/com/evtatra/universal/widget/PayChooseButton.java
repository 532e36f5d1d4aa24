package com.evtatra.universal.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.RadioButton;

/**
 * One amount on the recharge screen: a centred text on its background (checked or not, from the
 * layout), without the radio circle. It sits in a {@link RadioGroup}, which keeps one checked.
 */
public class PayChooseButton extends RadioButton {

    public PayChooseButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setButtonDrawable(null);
        setGravity(Gravity.CENTER);
    }
}
