/*
 * Lays out one tool bar button per emoticon page set, showing a bundled drawable and the set's
 * icon loaded through DuduImageLoader. Each button's click goes to the listener the caller passes.
 * When none is given, it goes to a private listener that forwards the page set to the bar's item
 * click listeners.
 */
package com.evtatra.dudu.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.wifi.keyboard.data.PageSetEntity;
import com.wifi.keyboard.widget.EmoticonsToolBarView;
import com.evtatra.dudu.utils.DuduImageLoader;
import com.evtatra.universalb.R;

import java.io.IOException;

public class DuduEmoticonsToolBarView extends EmoticonsToolBarView {
    public DuduEmoticonsToolBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void initItemToolBtn(View view, int resId, final PageSetEntity value, View.OnClickListener mOnToolBarItemClickListener) {
        ImageView ivIcon = (ImageView) view.findViewById(R.id.iv_icon);
        // Only a positive resource id is applied; zero leaves the image unset here.
        if (resId > 0) {
            ivIcon.setImageResource(resId);
        }

        // Every icon is sized to the bar's button width and the full height of its row.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(mBtnWidth, LinearLayout.LayoutParams.MATCH_PARENT);
        ivIcon.setLayoutParams(layoutParams);

        // Without a page set the icon gets no tag and no loaded image. A load failure is printed
        // and leaves the icon as it was.
        if (value != null) {
            ivIcon.setTag(R.id.id_tag_pageset, value);
            try {
                DuduImageLoader.getInstance(mContext).displayImage(value.getIconUri(), ivIcon);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        //set event listeners
        view.setOnClickListener(mOnToolBarItemClickListener == null
                ? new ToolBarItemClickListener(this, value) : mOnToolBarItemClickListener);
    }

    private static class ToolBarItemClickListener implements View.OnClickListener {
        final DuduEmoticonsToolBarView toolBarView;
        final PageSetEntity pageSetEntity;

        ToolBarItemClickListener(DuduEmoticonsToolBarView toolBarView, PageSetEntity pageSetEntity) {
            this.toolBarView = toolBarView;
            this.pageSetEntity = pageSetEntity;
        }

        @Override
        public void onClick(View v) {
            // Clicks on a button built for a null page set, or made while no item click listeners
            // exist, are dropped.
            if (toolBarView.mItemClickListeners != null && pageSetEntity != null) {
                toolBarView.mItemClickListeners.onToolBarItemClick(pageSetEntity);
            }
        }
    }
}
