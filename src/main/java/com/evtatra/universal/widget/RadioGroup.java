/*
 * Joins every CompoundButton found anywhere under this layout, however deeply nested, into one
 * exclusive choice. After inflation it walks the view tree once, keeps the buttons in a list and
 * gives each of them the same checked-change listener. When one becomes checked, that listener
 * unchecks all the others and then reports the checked button's id to the group's own listener.
 * Buttons added after inflation are not collected.
 */
package com.evtatra.universal.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * A radio group whose buttons may sit in nested layouts: checking one of its CompoundButton
 * descendants unchecks the others and tells the listener the checked button's id.
 */
public class RadioGroup extends LinearLayout {

    public interface OnCheckedChangeListener {
        void onCheckedChanged(RadioGroup group, int checkedId);
    }

    private final List<CompoundButton> buttons = new ArrayList<CompoundButton>();
    private OnCheckedChangeListener listener;
    /**
     * True while the loop unchecks the other buttons, so the callbacks fired by those
     * setChecked(false) calls return at once instead of re-entering the loop.
     */
    private boolean updating;

    public RadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Runs once the inflated children exist; the buttons have to be collected here before any
        // check can be kept exclusive.
        collect(this);
    }

    private void collect(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            // A CompoundButton's own children are not searched; only other ViewGroups are
            // descended into.
            if (child instanceof CompoundButton) {
                buttons.add((CompoundButton) child);
                ((CompoundButton) child).setOnCheckedChangeListener(onButtonChecked);
            } else if (child instanceof ViewGroup) {
                collect((ViewGroup) child);
            }
        }
    }

    private final CompoundButton.OnCheckedChangeListener onButtonChecked = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton button, boolean isChecked) {
            if (!isChecked || updating) {
                return;
            }
            updating = true;
            for (CompoundButton other : buttons) {
                if (other != button) {
                    other.setChecked(false);
                }
            }
            updating = false;
            if (listener != null) {
                listener.onCheckedChanged(RadioGroup.this, button.getId());
            }
        }
    };
}
