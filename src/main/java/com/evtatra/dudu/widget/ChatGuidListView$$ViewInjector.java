/*
 * Binds the recycler view with id rcv_chats from the inflated source into the target's rcvChats
 * field, failing when that id is absent, and sets the field back to null on reset.
 */
package com.evtatra.dudu.widget;

import android.view.View;

import butterknife.ButterKnife;

import com.evtatra.universalb.R;

public class ChatGuidListView$$ViewInjector<T extends ChatGuidListView> implements ButterKnife.Injector<T> {
    @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.rcv_chats, "field 'rcvChats'");
        target.rcvChats = finder.castView(view, R.id.rcv_chats, "field 'rcvChats'");
    }

    @Override public void reset(T target) {
        target.rcvChats = null;
    }
}
