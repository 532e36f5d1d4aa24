/*
 * Inflates its own layout into this vertical, centred LinearLayout and sets the name label once
 * from the ucName XML attribute. It keeps the value TextView to show whatever count setValue
 * receives, starting at 0.
 */
package com.evtatra.universal.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtatra.universalb.R;

/**
 * One counter of the My tab's header: a number over its name (attribute ucName).
 */
public class UserComponentView extends LinearLayout {
    private final TextView mValue;

    public UserComponentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        LayoutInflater.from(context).inflate(R.layout.view_user_component, this, true);
        mValue = (TextView) findViewById(R.id.tv_component_value);
        // If the attribute set lacks ucName, getString returns null and the name label shows
        // nothing.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.UserComponentView);
        ((TextView) findViewById(R.id.tv_component_name)).setText(a.getString(R.styleable.UserComponentView_ucName));
        a.recycle();
        setValue(0);
    }

    public void setValue(int value) {
        mValue.setText(String.valueOf(value));
    }
}
