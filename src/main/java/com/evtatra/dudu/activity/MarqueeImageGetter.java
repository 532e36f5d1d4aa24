package com.evtatra.dudu.activity;

import android.graphics.drawable.Drawable;
import android.text.Html;

import com.wifi.keyboard.utils.FontUtils;
import com.evtatra.dudu.utils.DuduImageLoader;
import com.evtatra.universal.app.WiFiApp;
import com.evtatra.universal.utils.ResUtil;

class MarqueeImageGetter implements Html.ImageGetter {
    final DuDuShowActivity activity;

    MarqueeImageGetter(DuDuShowActivity activity) {
        this.activity = activity;
    }

    @Override
    public Drawable getDrawable(String source) {
        Drawable drawable;
        try {
            // For example, a font 20 px high gives 50x20 wealth badges and 20x20 icons otherwise.
            int textHeight = FontUtils.getFontHeight(activity.tvMarquee);
            // "wealth" is tested before "gift", so a name containing both is sized as a wealth
            // badge.
            if (source.contains("wealth")) {
                drawable = ResUtil.getDrawableIdByName(source);
                if (drawable != null) {
                    // Wealth badges are drawn 2.5 times as wide as the text is high.
                    drawable.setBounds(0, 0, (int) (textHeight * 2.5), textHeight);
                }
            } else if (source.contains("gift")) {
                // Gift images come from the image loader, while other names resolve to local
                // resources.
                drawable = DuduImageLoader.getInstance(WiFiApp.getAppContext()).getDrawable(source);
                if (drawable != null) {
                    drawable.setBounds(0, 0, textHeight, textHeight);
                }
            } else {
                drawable = ResUtil.getDrawableIdByName(source);
                if (drawable != null) {
                    drawable.setBounds(0, 0, textHeight, textHeight);
                }
            }
        } catch (Exception e) {
            // Any lookup or sizing failure returns null instead of throwing.
            drawable = null;
        }
        return drawable;
    }
}
