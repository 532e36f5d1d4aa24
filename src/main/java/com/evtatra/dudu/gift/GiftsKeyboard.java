/*
 * Gift pop-up panel that inflates view_gifts_keyboard into itself. It routes the title bar's close
 * and charge taps and the present bar's send to one OnGiftKeyboardClickListener, which may be
 * null. setAdapter fills the ViewPager from a PageSetAdapter and builds one tab per page set. A
 * tab tap jumps to that set's first page. onPageSelected highlights the tab of the set that holds
 * the current page. It reads mAdapter, so it works only after setAdapter has run.
 */
package com.evtatra.dudu.gift;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wifi.keyboard.adapter.PageSetAdapter;
import com.wifi.keyboard.data.PageSetEntity;
import com.evtatra.dudu.widget.DuduPopView;
import com.evtatra.universalb.R;

/**
 * The gift panel of the live room: the balance bar, the gift pages with one tab per gift type,
 * and the present bar for the chosen gift and quantity.
 */
public class GiftsKeyboard extends DuduPopView implements ViewPager.OnPageChangeListener {

    private final View mGiftsView;
    private final GiftTitleView mTitleView;
    private final ViewPager mVpGifts;
    private final LinearLayout mLyGiftTypes;
    private final GiftPresentView mPresentView;
    private PageSetAdapter mAdapter;
    /**
     * Package-private and possibly null; every forwarding callback checks it first.
     */
    OnGiftKeyboardClickListener mListener;

    public GiftsKeyboard(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_gifts_keyboard, this);
        mGiftsView = findViewById(R.id.ly_gifts);
        mTitleView = (GiftTitleView) findViewById(R.id.gift_title_view);
        mVpGifts = (ViewPager) findViewById(R.id.vp_gifts);
        mLyGiftTypes = (LinearLayout) findViewById(R.id.ly_gift_types);
        mPresentView = (GiftPresentView) findViewById(R.id.gift_present_view);
        // Lets the panel itself keep the tab highlight in step with page swipes.
        mVpGifts.addOnPageChangeListener(this);
        mTitleView.setOnGiftTitleClickListener(new GiftTitleView.OnTitleClickListener() {
            @Override
            public void onTitleCloseClick() {
                if (mListener != null) {
                    mListener.onGiftTitleClose();
                }
            }

            @Override
            public void onTitleChargeClick() {
                if (mListener != null) {
                    // The charge tap is reported as onGiftTitleGuide.
                    mListener.onGiftTitleGuide();
                }
            }
        });
        mPresentView.setOnGiftPresentListener(new GiftPresentView.OnPresentListener() {
            @Override
            public void onPresent(GiftConfigEntity.GiftBeanEntity giftBean, GiftConfigEntity.GiftNumEntity num) {
                if (mListener != null) {
                    mListener.onGiftPresent(giftBean, num);
                }
            }
        });
    }

    public View getGiftsView() {
        return mGiftsView;
    }

    /** Shows the pages of the gift types, a tab for each, and the quantities. */
    public void setAdapter(PageSetAdapter adapter) {
        // Stored first, because the tab clicks and onPageSelected below read mAdapter, not the
        // pager's adapter.
        mAdapter = adapter;
        mVpGifts.setAdapter(adapter);
        // Clears earlier tabs so a repeated setAdapter does not stack duplicates.
        mLyGiftTypes.removeAllViews();
        for (final PageSetEntity pageSet : adapter.getPageSetEntityList()) {
            TextView tab = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.item_gift_type, mLyGiftTypes, false);
            tab.setText(pageSet.getSetName());
            // The tag holds the page set itself; onPageSelected compares tags to the current set
            // by identity.
            tab.setTag(pageSet);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A page set may span several pages, so the tab goes to the set's start
                    // position, for example the fourth page when the first set fills three.
                    mVpGifts.setCurrentItem(mAdapter.getPageSetStartPosition(pageSet));
                }
            });
            mLyGiftTypes.addView(tab);
        }
        // Called directly so the current page's tab is highlighted right away, without waiting for
        // a page change.
        onPageSelected(mVpGifts.getCurrentItem());
        mPresentView.updateData();
    }

    public void setOnGiftKeyboardClickListener(OnGiftKeyboardClickListener listener) {
        mListener = listener;
    }

    public void setTitleCoin(int coin) {
        mTitleView.setCoin(coin);
    }

    public void updatePresentView(GiftConfigEntity.GiftBeanEntity gift) {
        mPresentView.updateByGift(gift);
    }

    @Override
    public void onPageSelected(int position) {
        // Maps a page index to the set that contains it; with several pages per set, each of them
        // picks the same tab.
        PageSetEntity pageSet = mAdapter.getPageSetEntity(position);
        for (int i = 0; i < mLyGiftTypes.getChildCount(); i++) {
            View tab = mLyGiftTypes.getChildAt(i);
            // Identity match selects the one tab of this set and deselects all the others.
            tab.setSelected(tab.getTag() == pageSet);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    public interface OnGiftKeyboardClickListener {
        void onGiftTitleClose();

        void onGiftTitleGuide();

        void onGiftPresent(GiftConfigEntity.GiftBeanEntity gift, GiftConfigEntity.GiftNumEntity num);
    }
}
