/*
 * Fills the single message view of a chat-row holder by id, failing if the view is absent, and
 * reset() clears it again.
 */
package com.evtatra.dudu.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evtatra.universalb.R;

public class PublicChatAdapter$ViewHolderUserChatItem$$ViewInjector<T extends PublicChatAdapter.ViewHolderUserChatItem>
        implements ButterKnife.Injector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, T target, Object source) {
        target.tvMsg = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_msg, "field 'tvMsg'"), R.id.tv_msg, "field 'tvMsg'");
    }

    @Override
    public void reset(T target) {
        target.tvMsg = null;
    }
}
