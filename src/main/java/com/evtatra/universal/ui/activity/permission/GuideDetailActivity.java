/*
 * Fills the detail screen from four parallel arrays. The extra's brand is matched against BRANDS,
 * and the same index then picks the title, the image and the steps text.
 */
package com.evtatra.universal.ui.activity.permission;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.evtatra.universal.ui.activity.BaseV4Activity;
import com.evtatra.universalb.R;

/**
 * One brand's permission guide: the extra "guide_detail" is "360", "xiaomi", "meizu" or "huawei".
 * Any other value has no guide, and the screen closes.
 */
public class GuideDetailActivity extends BaseV4Activity {

    /**
     * The four arrays must keep the same order and length. An entry added to one but not the
     * others breaks the shared index.
     */
    private static final String[] BRANDS = {"360", "xiaomi", "meizu", "huawei"};
    private static final int[] NAMES = {R.string.user_guide_300, R.string.user_guide_400,
            R.string.user_guide_500, R.string.user_guide_600};
    private static final int[] ICONS = {R.drawable.guide_360, R.drawable.guide_xiaomi,
            R.drawable.guide_meizu, R.drawable.guide_huawei};
    private static final int[] STEPS = {R.string.guide_detail_360, R.string.guide_detail_xiaomi,
            R.string.guide_detail_meizu, R.string.guide_detail_huawei};

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_guide_detail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String brand = getIntent().getStringExtra("guide_detail");
        for (int i = 0; i < BRANDS.length; i++) {
            // Calling equals on the constant handles a missing extra: a null brand matches
            // nothing, and the screen finishes. For example, "meizu" matches at index 2, giving
            // user_guide_500, guide_meizu and guide_detail_meizu.
            if (BRANDS[i].equals(brand)) {
                ((TextView) findViewById(R.id.tv_actionbar_title)).setText(NAMES[i]);
                ((ImageView) findViewById(R.id.iv_guide_detail)).setImageResource(ICONS[i]);
                ((TextView) findViewById(R.id.tv_guide_detail)).setText(STEPS[i]);
                return;
            }
        }
        finish();
    }
}
