// Stand-in for the emoticon keyboard library com.wifi.keyboard (not served by any registry):
// the view of one emoticon page, a grid of its cells.
package com.wifi.keyboard.widget;

import android.content.Context;
import android.graphics.Color;
import android.widget.GridView;
import android.widget.RelativeLayout;

public class EmoticonsPageView extends RelativeLayout {
    private final GridView mGvEmotion;

    public EmoticonsPageView(Context context) {
        super(context);
        mGvEmotion = new GridView(context);
        mGvEmotion.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
        mGvEmotion.setSelector(new android.graphics.drawable.ColorDrawable(Color.TRANSPARENT));
        mGvEmotion.setVerticalScrollBarEnabled(false);
        addView(mGvEmotion, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public GridView getEmoticonsGridView() {
        return mGvEmotion;
    }

    public void setNumColumns(int numColumns) {
        mGvEmotion.setNumColumns(numColumns);
    }
}
