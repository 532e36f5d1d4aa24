package com.evtatra.universal.ui.activity;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;

import butterknife.ButterKnife;

import com.evtatra.universalb.R;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * Base of the app's screens: sets the layout the subclass names, binds its views and makes the
 * title bar's back button call {@link #onBack()}.
 */
public abstract class BaseV4Activity extends FragmentActivity {
    protected Context context;
    protected View backBtn;

    protected abstract int getLayoutId();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(getLayoutId());
        ButterKnife.inject(this);
        backBtn = findViewById(R.id.iv_actionbar_back);
        if (backBtn != null) {
            backBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBack();
                }
            });
        }
    }

    protected void onBack() {
        finish();
    }

    /** Shows the image at url, or the resource resId when there is none. */
    public void setImagePic(String url, SimpleDraweeView view, int resId) {
        view.setImageURI(TextUtils.isEmpty(url) ? Uri.parse("res:///" + resId) : Uri.parse(url));
    }
}
