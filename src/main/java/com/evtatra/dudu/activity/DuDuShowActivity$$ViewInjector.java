/*
 * Binds the views of DuDuShowActivity's layout to its fields and later releases them. inject looks
 * up each view by resource id through the ButterKnife Finder, casts it to the field's type and
 * assigns it to the target. reset sets the same twenty-one fields back to null. inject must run
 * before the activity reads any of these fields, and after reset they stay null until inject runs
 * again.
 */
package com.evtatra.dudu.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.evtatra.dudu.gift.GiftComboView;
import com.evtatra.dudu.gift.GiftsKeyboard;
import com.evtatra.dudu.widget.ChatSecretListView;
import com.evtatra.dudu.widget.DuduEmoticonsKeyboard;
import com.evtatra.dudu.widget.DuduRecommendView;
import com.evtatra.dudu.widget.DuduUserInfoLayout;
import com.evtatra.dudu.widget.GiftAnimView;
import com.evtatra.dudu.widget.ScrollTextView;
import com.evtatra.universalb.R;

/**
 * The type parameter admits DuDuShowActivity or any subclass, so one injector binds them all. It
 * keeps no state of its own, so a single instance can serve any number of targets.
 */
public class DuDuShowActivity$$ViewInjector<T extends DuDuShowActivity> implements ButterKnife.Injector<T> {
    /**
     * Each lookup uses findRequiredView, which throws when the id is absent from source, so a
     * layout missing any of these ids fails here instead of leaving a null field. castView then
     * throws if the found view is not of the field's type, and the quoted text names the field in
     * that error. Fields are assigned in order, so a failure partway leaves the earlier fields set
     * and the later ones untouched.
     */
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        // The field and id names differ here: webView reads R.id.connect_js. Renaming the field
        // means changing both the assignment and the message text, which must match.
        target.webView = (WebView) finder.castView((View) finder.findRequiredView(source, R.id.connect_js, "field 'webView'"), R.id.connect_js, "field 'webView'");
        target.ekBar = (DuduEmoticonsKeyboard) finder.castView((View) finder.findRequiredView(source, R.id.ek_bar, "field 'ekBar'"), R.id.ek_bar, "field 'ekBar'");
        target.lyGiraffePlayer = (FrameLayout) finder.castView((View) finder.findRequiredView(source, R.id.ly_giraffe_player, "field 'lyGiraffePlayer'"), R.id.ly_giraffe_player, "field 'lyGiraffePlayer'");
        target.tvMarquee = (ScrollTextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_marquee, "field 'tvMarquee'"), R.id.tv_marquee, "field 'tvMarquee'");
        target.llBroadcast = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_broadcast, "field 'llBroadcast'"), R.id.ll_broadcast, "field 'llBroadcast'");
        target.giftsKeyboard = (GiftsKeyboard) finder.castView((View) finder.findRequiredView(source, R.id.gifts_keyboard, "field 'giftsKeyboard'"), R.id.gifts_keyboard, "field 'giftsKeyboard'");
        target.viewChatSecret = (ChatSecretListView) finder.castView((View) finder.findRequiredView(source, R.id.view_chatsecret, "field 'viewChatSecret'"), R.id.view_chatsecret, "field 'viewChatSecret'");
        target.giftCombo = (GiftComboView) finder.castView((View) finder.findRequiredView(source, R.id.gift_combo, "field 'giftCombo'"), R.id.gift_combo, "field 'giftCombo'");
        // tvFollow is typed TextView but read from btn_follow. The cast still succeeds for a
        // Button, since Button extends TextView.
        target.tvFollow = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.btn_follow, "field 'tvFollow'"), R.id.btn_follow, "field 'tvFollow'");
        target.llFollow = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_follow, "field 'llFollow'"), R.id.ll_follow, "field 'llFollow'");
        target.tvFansNum = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_fans_num, "field 'tvFansNum'"), R.id.tv_fans_num, "field 'tvFansNum'");
        target.ivFreeGiftAnim = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_free_gift_anim, "field 'ivFreeGiftAnim'"), R.id.iv_free_gift_anim, "field 'ivFreeGiftAnim'");
        target.ivChatSecret = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_chat_secret, "field 'ivChatSecret'"), R.id.iv_chat_secret, "field 'ivChatSecret'");
        target.rlChatSecret = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.rl_chat_secret, "field 'rlChatSecret'"), R.id.rl_chat_secret, "field 'rlChatSecret'");
        target.ivSecretOpen = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_secret_open, "field 'ivSecretOpen'"), R.id.iv_secret_open, "field 'ivSecretOpen'");
        target.duduUserInfoView = (DuduUserInfoLayout) finder.castView((View) finder.findRequiredView(source, R.id.dudu_user_info, "field 'duduUserInfoView'"), R.id.dudu_user_info, "field 'duduUserInfoView'");
        // A second WebView field, read from its own id, apart from webView at connect_js.
        target.webWealthLevel = (WebView) finder.castView((View) finder.findRequiredView(source, R.id.web_wealth_level, "field 'webWealthLevel'"), R.id.web_wealth_level, "field 'webWealthLevel'");
        target.recommendView = (DuduRecommendView) finder.castView((View) finder.findRequiredView(source, R.id.recommend_view, "field 'recommendView'"), R.id.recommend_view, "field 'recommendView'");
        target.giftAnimView = (GiftAnimView) finder.castView((View) finder.findRequiredView(source, R.id.gift_anim_view, "field 'giftAnimView'"), R.id.gift_anim_view, "field 'giftAnimView'");
        // SimpleDraweeView is Fresco's image view. The layout must declare that class, or a
        // subclass, at singer_info, or castView throws.
        target.singerInfo = (SimpleDraweeView) finder.castView((View) finder.findRequiredView(source, R.id.singer_info, "field 'singerInfo'"), R.id.singer_info, "field 'singerInfo'");
        target.flSingerInfo = (FrameLayout) finder.castView((View) finder.findRequiredView(source, R.id.fl_singer_info, "field 'flSingerInfo'"), R.id.fl_singer_info, "field 'flSingerInfo'");
    }

    /**
     * Drops every reference inject set, so the target no longer holds these views or the context
     * they keep. Any later read of these fields sees null until inject runs again.
     */
    public void reset(T target) {
        target.webView = null;
        target.ekBar = null;
        target.lyGiraffePlayer = null;
        target.tvMarquee = null;
        target.llBroadcast = null;
        target.giftsKeyboard = null;
        target.viewChatSecret = null;
        target.giftCombo = null;
        target.tvFollow = null;
        target.llFollow = null;
        target.tvFansNum = null;
        target.ivFreeGiftAnim = null;
        target.ivChatSecret = null;
        target.rlChatSecret = null;
        target.ivSecretOpen = null;
        target.duduUserInfoView = null;
        target.webWealthLevel = null;
        target.recommendView = null;
        target.giftAnimView = null;
        target.singerInfo = null;
        target.flSingerInfo = null;
    }
}
