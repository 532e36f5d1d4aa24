/*
 * Footer advert bar. The constructor inflates advert_footer_layout into this view, binds its two
 * image views with ButterKnife and sets the close button's listener, so a tap on it hides the
 * whole bar. getAdView gives callers the ImageView that shows the advert picture.
 */
package com.evtatra.publics.advert;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.evtatra.universalb.R;

public class AdvertFooterView extends AdvertView implements View.OnClickListener {

    @InjectView(R.id.iv_advert)
    ImageView ivAdvert;

    @InjectView(R.id.iv_close)
    ImageView ivClose;

    public AdvertFooterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    @Override
    public ImageView getAdView() {
        return ivAdvert;
    }

    private void initView(Context context) {
        View v = LayoutInflater.from(context).inflate(R.layout.advert_footer_layout, this);
        // Inflating with this as the root returns this view, so inject binds this view's fields.
        // It must run before setClickListener, because ivClose is null until it is bound.
        ButterKnife.inject(v);
        setClickListener();
    }

    private void setClickListener() {
        ivClose.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_close:
                // GONE also releases the layout space the bar occupied.
                setVisibility(GONE);
                break;
            default:
                break;
        }
    }

}
