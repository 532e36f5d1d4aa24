package com.evtatra.dudu.activity;

import android.text.TextUtils;

import com.wifi.keyboard.bean.Emoticon;
import com.wifi.keyboard.listener.EmoticonClickListener;
import com.evtatra.dudu.utils.DuduUtils;

class ChatEmoticonClickListener implements EmoticonClickListener {
    final DuDuShowActivity activity;

    ChatEmoticonClickListener(DuDuShowActivity activity) {
        this.activity = activity;
    }

    /**
     * The delete key removes text through DuduUtils.delClick. Action type 2, null objects and
     * non-Emoticon objects insert nothing.
     */
    public void onEmoticonClick(Object o, int actionType, boolean isDelBtn) {
        if (isDelBtn) {
            DuduUtils.delClick(activity.ekBar.getEtChat());
            return;
        }
        if (o != null && actionType != 2) {
            String content = null;
            if (o instanceof Emoticon) {
                content = ((Emoticon) o).getText();
            }
            if (!TextUtils.isEmpty(content)) {
                // Inserts at the cursor position rather than at the end of the text.
                int index = activity.ekBar.getEtChat().getSelectionStart();
                activity.ekBar.getEtChat().getText().insert(index, content);
            }
        }
    }
}
