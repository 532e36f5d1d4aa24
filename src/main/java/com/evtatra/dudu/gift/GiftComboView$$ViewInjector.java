/*
 * Binds GiftComboView's three child views by id into its tvComboTime, lyGiftCombo and flGiftCombo
 * fields, and nulls them again on reset.
 */
package com.evtatra.dudu.gift;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evtatra.universalb.R;

public class GiftComboView$$ViewInjector<T extends GiftComboView> implements ButterKnife.Injector<T> {
    /**
     * Each findRequiredView fails with the given field description when the id is absent in
     * source, and castView then casts the view to the field's type.
     */
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.tv_combo_time, "field 'tvComboTime'");
        target.tvComboTime = finder.castView(view, R.id.tv_combo_time, "field 'tvComboTime'");
        view = (View) finder.findRequiredView(source, R.id.ly_gift_combo, "field 'lyGiftCombo'");
        target.lyGiftCombo = finder.castView(view, R.id.ly_gift_combo, "field 'lyGiftCombo'");
        view = (View) finder.findRequiredView(source, R.id.fl_gift_combo, "field 'flGiftCombo'");
        target.flGiftCombo = finder.castView(view, R.id.fl_gift_combo, "field 'flGiftCombo'");
    }

    /**
     * Clears the same three fields so the target keeps no view references after it is unbound.
     */
    public void reset(T target) {
        target.tvComboTime = null;
        target.lyGiftCombo = null;
        target.flGiftCombo = null;
    }
}
