package com.evtatra.universal.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtatra.universalb.R;

/**
 * One tappable row of the My tab: its title (attribute usTitle), a description on the right
 * (attribute usDesc, or setDesc), a "new" mark and an arrow.
 */
public class UserSelectorView extends LinearLayout {
    private final TextView mDesc;
    private final View mDescImage;

    public UserSelectorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_user_selector, this, true);
        mDesc = (TextView) findViewById(R.id.tv_selector_desc);
        mDescImage = findViewById(R.id.iv_selector_new);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.UserSelectorView);
        ((TextView) findViewById(R.id.tv_selector_title)).setText(a.getString(R.styleable.UserSelectorView_usTitle));
        mDesc.setText(a.getString(R.styleable.UserSelectorView_usDesc));
        a.recycle();
    }

    public void setDesc(String desc) {
        mDesc.setText(desc);
    }

    /** Shows the "new" mark. */
    public void setDescImage() {
        mDescImage.setVisibility(VISIBLE);
    }

    public void clearDescImage() {
        mDescImage.setVisibility(GONE);
    }
}
