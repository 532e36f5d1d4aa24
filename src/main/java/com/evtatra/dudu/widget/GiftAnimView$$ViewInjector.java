/*
 * Binds the ten child views of a GiftAnimView to its fields and clears them again. Inject looks up
 * each view by resource id in the source and casts it to the field's type; ButterKnife's
 * findRequiredView throws instead of returning null when an id is absent, so a layout missing any
 * of these ids fails at injection time. Reset sets every bound field back to null.
 */
package com.evtatra.dudu.widget;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;

import com.evtatra.universalb.R;

public class GiftAnimView$$ViewInjector<T extends com.evtatra.dudu.widget.GiftAnimView> implements Injector<T> {
  /**
   * Each id is looked up and then cast in two steps, so an error can name the field in the
   * message; pairs are handled in field declaration order.
   */
  @Override public void inject(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ll_gift_anim, "field 'llGiftAnim'");
    target.llGiftAnim = finder.castView(view, R.id.ll_gift_anim, "field 'llGiftAnim'");
    view = finder.findRequiredView(source, R.id.tv_receive_gift_name, "field 'tvGiftNick'");
    target.tvGiftNick = finder.castView(view, R.id.tv_receive_gift_name, "field 'tvGiftNick'");
    view = finder.findRequiredView(source, R.id.tv_receive_gift_number, "field 'tvGiftNumber'");
    target.tvGiftNumber = finder.castView(view, R.id.tv_receive_gift_number, "field 'tvGiftNumber'");
    view = finder.findRequiredView(source, R.id.iv_receive_gift, "field 'ivReceiveGift'");
    target.ivReceiveGift = finder.castView(view, R.id.iv_receive_gift, "field 'ivReceiveGift'");
    view = finder.findRequiredView(source, R.id.tv_gift_text2, "field 'tvGiftText2'");
    target.tvGiftText2 = finder.castView(view, R.id.tv_gift_text2, "field 'tvGiftText2'");
    view = finder.findRequiredView(source, R.id.ll_gift_hit, "field 'llGiftHit'");
    target.llGiftHit = finder.castView(view, R.id.ll_gift_hit, "field 'llGiftHit'");
    view = finder.findRequiredView(source, R.id.iv_gift_hit_1, "field 'ivGiftHit1'");
    target.ivGiftHit1 = finder.castView(view, R.id.iv_gift_hit_1, "field 'ivGiftHit1'");
    view = finder.findRequiredView(source, R.id.iv_gift_hit_2, "field 'ivGiftHit2'");
    target.ivGiftHit2 = finder.castView(view, R.id.iv_gift_hit_2, "field 'ivGiftHit2'");
    view = finder.findRequiredView(source, R.id.iv_gift_hit_3, "field 'ivGiftHit3'");
    target.ivGiftHit3 = finder.castView(view, R.id.iv_gift_hit_3, "field 'ivGiftHit3'");
    view = finder.findRequiredView(source, R.id.iv_gift_hit_4, "field 'ivGiftHit4'");
    target.ivGiftHit4 = finder.castView(view, R.id.iv_gift_hit_4, "field 'ivGiftHit4'");
  }

  /**
   * Nulls exactly the fields that inject set, dropping the view references held by the target.
   */
  @Override public void reset(T target) {
    target.llGiftAnim = null;
    target.tvGiftNick = null;
    target.tvGiftNumber = null;
    target.ivReceiveGift = null;
    target.tvGiftText2 = null;
    target.llGiftHit = null;
    target.ivGiftHit1 = null;
    target.ivGiftHit2 = null;
    target.ivGiftHit3 = null;
    target.ivGiftHit4 = null;
  }
}
