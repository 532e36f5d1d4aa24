package com.evtatra.dudu.activity;

import com.evtatra.dudu.model.DuduRegisterModel;
import com.evtatra.publics.analytics.EventLogger;
import com.evtatra.universalb.R;

class RegisterLoginListener implements DuduRegisterModel.LoginListener {
    final DuDuShowActivity this$0;

    RegisterLoginListener(DuDuShowActivity activity) {
        this.this$0 = activity;
    }

    public void onLogin() {
        this.this$0.doLogin(11);
    }

    public void reLogin() {
        EventLogger.logEvent("event_dudu_show_relogin");
        this.this$0.doReLogin();
    }

    /**
     * Only a successful login reloads the page. setWebViewURL runs first so mWebViewURL is rebuilt
     * before it is loaded.
     */
    public void onComplete(boolean isSuccess) {
        if (isSuccess) {
            this.this$0.setWebViewURL();
            this.this$0.webView.loadUrl(this.this$0.mWebViewURL);
        } else {
            this.this$0.showMessageDialog(this.this$0.connectListener, this.this$0.getString(R.string.connect_dudu_title), this.this$0.getString(R.string.connect_dudu_message),
                    this.this$0.getString(R.string.connect_dudu_cancel), this.this$0.getString(R.string.connect_dudu_reconnect));
        }
    }
}
