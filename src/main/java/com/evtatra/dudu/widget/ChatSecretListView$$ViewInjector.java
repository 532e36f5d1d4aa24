/*
 * Binds eight views of the chat secret layout into the matching fields of a ChatSecretListView and
 * clears them again. inject looks up each id in the source with findRequiredView, which fails when
 * the id is missing, then casts the view to the field's type. reset sets every one of those fields
 * back to null.
 */
package com.evtatra.dudu.widget;

import android.view.View;

import butterknife.ButterKnife;

import com.evtatra.universalb.R;

public class ChatSecretListView$$ViewInjector<T extends ChatSecretListView> implements ButterKnife.Injector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for each lookup; every pair of lines touches only its own field, so
        // their order is free.
        View view;
        view = finder.findRequiredView(source, R.id.iv_secret_close, "field 'ivSecretClose'");
        target.ivSecretClose = finder.castView(view, R.id.iv_secret_close, "field 'ivSecretClose'");
        view = finder.findRequiredView(source, R.id.rl_secret_title, "field 'rlSecretTitle'");
        target.rlSecretTitle = finder.castView(view, R.id.rl_secret_title, "field 'rlSecretTitle'");
        view = finder.findRequiredView(source, R.id.ll_secret_chats, "field 'llSecretChats'");
        target.llSecretChats = finder.castView(view, R.id.ll_secret_chats, "field 'llSecretChats'");
        view = finder.findRequiredView(source, R.id.et_secret_chat, "field 'etSecretChat'");
        target.etSecretChat = finder.castView(view, R.id.et_secret_chat, "field 'etSecretChat'");
        view = finder.findRequiredView(source, R.id.btn_secret_face, "field 'btnSecretFace'");
        target.btnSecretFace = finder.castView(view, R.id.btn_secret_face, "field 'btnSecretFace'");
        view = finder.findRequiredView(source, R.id.btn_secret_send, "field 'btnSecretSend'");
        target.btnSecretSend = finder.castView(view, R.id.btn_secret_send, "field 'btnSecretSend'");
        view = finder.findRequiredView(source, R.id.rl_secret_input, "field 'rlSecretInput'");
        target.rlSecretInput = finder.castView(view, R.id.rl_secret_input, "field 'rlSecretInput'");
        // llSecretContent is what the view returns from getContentView, so it must be bound here
        // too.
        view = finder.findRequiredView(source, R.id.ll_secret_content, "field 'llSecretContent'");
        target.llSecretContent = finder.castView(view, R.id.ll_secret_content, "field 'llSecretContent'");
    }

    @Override
    public void reset(T target) {
        // After reset, any method of the target that uses these fields fails until inject runs
        // again.
        target.ivSecretClose = null;
        target.rlSecretTitle = null;
        target.llSecretChats = null;
        target.etSecretChat = null;
        target.btnSecretFace = null;
        target.btnSecretSend = null;
        target.rlSecretInput = null;
        target.llSecretContent = null;
    }
}
