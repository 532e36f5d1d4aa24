/*
 * Handles the server's answer to a nickname change. On a non-null reply with code 0, it shows a
 * success toast, saves the name currently in the activity's nickname label to DuduUserSP and posts
 * an EventDuduModifyNick on the default EventBus. Other codes do nothing, and errors are only
 * logged.
 */
package com.evtatra.dudu.activity;

import android.util.Log;

import de.greenrobot.event.EventBus;

import com.evtatra.dudu.bean.DuduBaseBean;
import com.evtatra.dudu.bean.EventDuduModifyNick;
import com.evtatra.dudu.utils.DuduUserSP;
import com.evtatra.publics.callback.ResponseListener;
import com.evtatra.universal.utils.WifiToast;
import com.evtatra.universalb.R;

class NickResponseListener implements ResponseListener<DuduBaseBean> {

    final DuduEditActivity activity;

    NickResponseListener(DuduEditActivity duduEditActivity) {
        activity = duduEditActivity;
    }

    @Override
    public void onResponse(DuduBaseBean totalBean) {
        if (totalBean != null && totalBean.getCode() == 0) {
            WifiToast.showShort(R.string.edit_nick_success);
            String nick = activity.tvNickName.getText().toString();
            DuduUserSP.getInstance().setDuduUserNick(nick);
            EventBus.getDefault().post(new EventDuduModifyNick(nick));
        }
    }

    @Override
    public void onErrorResponse(String errorMsg) {
        Log.d("DuduEditActivity", "onErrorResponse ");
    }
}
