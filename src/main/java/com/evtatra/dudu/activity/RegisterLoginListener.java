/*
 * Relays DuduRegisterModel login callbacks to DuDuShowActivity: a plain login, a logged relogin,
 * and a final result that either reloads the room page or offers a reconnect dialog.
 */
package com.evtatra.dudu.activity;

import com.evtatra.dudu.model.DuduRegisterModel;
import com.evtatra.publics.analytics.EventLogger;
import com.evtatra.universalb.R;

class RegisterLoginListener implements DuduRegisterModel.LoginListener {
    final DuDuShowActivity activity;

    RegisterLoginListener(DuDuShowActivity activity) {
        this.activity = activity;
    }

    public void onLogin() {
        // The value 11 is passed to doLogin unchanged.
        activity.doLogin(11);
    }

    public void reLogin() {
        EventLogger.logEvent("event_dudu_show_relogin");
        activity.doReLogin();
    }

    /**
     * Only a successful login reloads the page. setWebViewURL runs first so mWebViewURL is rebuilt
     * before it is loaded.
     */
    public void onComplete(boolean isSuccess) {
        if (isSuccess) {
            activity.setWebViewURL();
            activity.webView.loadUrl(activity.mWebViewURL);
        } else {
            // On failure the dialog's buttons go to the activity's connectListener, so the
            // reconnect choice is handled there.
            activity.showMessageDialog(activity.connectListener, activity.getString(R.string.connect_dudu_title), activity.getString(R.string.connect_dudu_message),
                    activity.getString(R.string.connect_dudu_cancel), activity.getString(R.string.connect_dudu_reconnect));
        }
    }
}
