/*
 * Fills the three view fields of a gift-row holder from a source view by id, and reset() sets them
 * back to null. findRequiredView fails with a message naming the field when an id is absent, and
 * castView checks that the view is of the field's type.
 */
package com.evtatra.dudu.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evtatra.universalb.R;

public class PublicChatAdapter$ViewHolderGiftItem$$ViewInjector<T extends PublicChatAdapter.ViewHolderGiftItem>
        implements ButterKnife.Injector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, T target, Object source) {
        target.tvGiftNick = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_gift_nick, "field 'tvGiftNick'"), R.id.tv_gift_nick, "field 'tvGiftNick'");
        target.tvGiftMsg = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_gift_msg, "field 'tvGiftMsg'"), R.id.tv_gift_msg, "field 'tvGiftMsg'");
        target.ivGift = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_gift, "field 'ivGift'"), R.id.iv_gift, "field 'ivGift'");
    }

    @Override
    public void reset(T target) {
        target.tvGiftNick = null;
        target.tvGiftMsg = null;
        target.ivGift = null;
    }
}
