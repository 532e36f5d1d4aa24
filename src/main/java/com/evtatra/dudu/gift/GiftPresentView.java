/*
 * Gift sending bar that shows the selected gift icon, a spinner of gift counts and a send button.
 * updateByGift records the chosen gift and limits the spinner to the counts allowed for it. The
 * spinner listener records the chosen count, and the click listener passes both to
 * OnPresentListener. Until a gift is picked, a prompt stands in place of the spinner and arrow.
 */
package com.evtatra.dudu.gift;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.evtatra.dudu.utils.DuduImageLoader;
import com.evtatra.universalb.R;

import java.util.ArrayList;
import java.util.List;

public class GiftPresentView extends RelativeLayout {
    /**
     * Kept for loading gift icons in updateByGift.
     */
    private Context mContext;
    protected GiftConfigEntity.GiftBeanEntity mCurrentGiftEntity;
    protected GiftConfigEntity.GiftNumEntity mCurrentNumEntity;
    OnPresentListener mOnPresentListener;
    protected GiftNumAdapter adapter;
    @InjectView(R.id.iv_gift_selected)
    ImageView ivGiftSelected;
    @InjectView(R.id.spinner)
    Spinner spinner;
    @InjectView(R.id.tv_gift_present)
    TextView tvGiftPresent;
    @InjectView(R.id.iv_spinner_arrow)
    ImageView ivSpinnerArrow;
    @InjectView(R.id.tv_spinner_prompt)
    TextView tvSpinnerPrompt;

    public GiftPresentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initView(context);
    }

    private void initView(Context context) {
        final View rootView = LayoutInflater.from(context).inflate(R.layout.gift_present_view, this);
        // inflate with a parent returns that parent, so this binds the annotated fields of this
        // view; they are null before this line.
        ButterKnife.inject(rootView);
        adapter = new GiftNumAdapter(context);
        spinner.setAdapter(adapter);
        spinner.setOnItemSelectedListener(new GiftPresentViewSpinnerListener(this));
        setClickListener();
        // The cast expects the spinner to sit inside a RelativeLayout, and the dropdown list then
        // takes the spinner's own layout width.
        RelativeLayout.LayoutParams toLayoutParams = (LayoutParams) spinner.getLayoutParams();
        if (Build.VERSION.SDK_INT >= 16) {
            spinner.setDropDownWidth(toLayoutParams.width);
        }
    }

    private void setClickListener() {
        tvGiftPresent.setOnClickListener(new GiftPresentViewClickListener(this));
    }

    /**
     * Shows every count from GiftUtil in sorted order and selects the last one; a null list leaves
     * the spinner unchanged.
     */
    public void updateData() {
        List<GiftConfigEntity.GiftNumEntity> data = GiftUtil.getGiftNums();
        if (data != null) {
            adapter.setData(data);
            adapter.notifyDataSetChanged();
            spinner.setSelection(data.size() - 1);
        }
    }

    public void updateByGift(GiftConfigEntity.GiftBeanEntity giftBeanEntity) {
        if (giftBeanEntity != null) {
            // Only the first gift swaps the prompt for the spinner and arrow; after that the arrow
            // is shown, so this block is skipped.
            if (!ivSpinnerArrow.isShown()) {
                tvSpinnerPrompt.setVisibility(GONE);
                ivSpinnerArrow.setVisibility(VISIBLE);
                spinner.setVisibility(VISIBLE);
            }
            mCurrentGiftEntity = giftBeanEntity;
            // If no drawable is returned, the previous icon stays.
            Drawable drawable = DuduImageLoader.getInstance(mContext).getDrawable(giftBeanEntity.getIcon());
            if (drawable != null) {
                ivGiftSelected.setImageDrawable(drawable);
            }

            List<GiftConfigEntity.GiftNumEntity> numList = GiftUtil.getGiftNums();
            List<GiftConfigEntity.GiftNumEntity> data = new ArrayList<>();
            // Keeps the counts whose id does not exceed the gift's num_id; for example, ids 1 to 5
            // with num_id 3 leave ids 1, 2 and 3.
            for (GiftConfigEntity.GiftNumEntity entity : numList) {
                if (entity.getId() <= giftBeanEntity.getNum_id()) {
                    data.add(entity);
                }
            }
            // An empty result keeps the spinner's previous counts and selection.
            if (data.size() > 0) {
                adapter.setData(data);
                adapter.notifyDataSetChanged();
                spinner.setSelection(data.size() - 1);
            }
        }
    }

    public void setOnGiftPresentListener(OnPresentListener listener) {
        mOnPresentListener = listener;
    }

    public interface OnPresentListener {

        /**
         * 赠送礼物
         *
         * @param giftBean in gift object
         * @param num      in gift sum
         */
        void onPresent(GiftConfigEntity.GiftBeanEntity giftBean, GiftConfigEntity.GiftNumEntity num);

    }
}
