/*
 * Shows one page of gifts: a RelativeLayout that inflates a grid layout into itself and exposes
 * the grid, so a caller can set its column count and adapter.
 */
package com.evtatra.dudu.gift;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.GridView;
import android.widget.RelativeLayout;

import com.evtatra.universalb.R;

/**
 * 礼物一页显示控件
 */
public class GiftPageView extends RelativeLayout {

    private GridView mGvGift;

    public GridView getGridView() {
        return mGvGift;
    }

    public GiftPageView(Context context) {
        this(context, null);
    }

    public GiftPageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mGvGift = (GridView) ((LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.gift_page_item_view, this)
                .findViewById(R.id.gv_gift);
        // Turning off motion event splitting keeps a multi-finger touch from pressing two gift
        // cells at once.
        if (Build.VERSION.SDK_INT > 11) {
            mGvGift.setMotionEventSplittingEnabled(false);
        }
        // Columns widen to fill the page width.
        mGvGift.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
        mGvGift.setCacheColorHint(0);   //去掉背景
        mGvGift.setVerticalScrollBarEnabled(false);

    }

    public void setNumColumns(int column) {
        mGvGift.setNumColumns(column);
    }

}
