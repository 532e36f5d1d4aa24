package com.evtatra.dudu.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.evtatra.universalb.R;

/**
 * A tappable row of the live profile: icon, label and an arrow.
 */
public class DuduUserSelectorView extends LinearLayout {

    public DuduUserSelectorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.dudu_user_selector, this, true);
    }
}
