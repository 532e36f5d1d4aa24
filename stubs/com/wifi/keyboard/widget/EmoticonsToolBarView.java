// Stand-in for the emoticon keyboard library com.wifi.keyboard (not served by any registry):
// the emoticon keyboard's tab bar, one button a page set; the button of the shown set is selected.
package com.wifi.keyboard.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.evtatra.universalb.R;
import com.wifi.keyboard.data.PageSetEntity;

import java.util.ArrayList;

public class EmoticonsToolBarView extends RelativeLayout {
    protected Context mContext;
    protected int mBtnWidth;
    public OnToolBarItemClickListener mItemClickListeners;
    protected final LinearLayout lyTool;
    protected final ArrayList<View> mToolBtnList = new ArrayList<>();

    public EmoticonsToolBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        mBtnWidth = (int) (50 * context.getResources().getDisplayMetrics().density);
        HorizontalScrollView scrollView = new HorizontalScrollView(context);
        scrollView.setHorizontalScrollBarEnabled(false);
        lyTool = new LinearLayout(context);
        scrollView.addView(lyTool, new HorizontalScrollView.LayoutParams(-2, -1));
        addView(scrollView, new LayoutParams(-1, -1));
    }

    public void addToolItemView(PageSetEntity pageSetEntity) {
        View toolBtn = LayoutInflater.from(mContext).inflate(R.layout.item_toolbtn, lyTool, false);
        toolBtn.setTag(pageSetEntity);
        initItemToolBtn(toolBtn, 0, pageSetEntity, null);
        lyTool.addView(toolBtn);
        mToolBtnList.add(toolBtn);
    }

    /** Makes the button click tell the listener its set, unless it is given its own click. */
    protected void initItemToolBtn(View toolBtnView, int rec, final PageSetEntity pageSetEntity, View.OnClickListener onClickListener) {
        toolBtnView.setOnClickListener(onClickListener != null ? onClickListener : new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mItemClickListeners != null && pageSetEntity != null) {
                    mItemClickListeners.onToolBarItemClick(pageSetEntity);
                }
            }
        });
    }

    public void setToolBtnSelect(PageSetEntity pageSetEntity) {
        for (View toolBtn : mToolBtnList) {
            toolBtn.setSelected(toolBtn.getTag() == pageSetEntity);
        }
    }

    public void setOnToolBarItemClickListener(OnToolBarItemClickListener listener) {
        mItemClickListeners = listener;
    }

    public interface OnToolBarItemClickListener {
        void onToolBarItemClick(PageSetEntity pageSetEntity);
    }
}
