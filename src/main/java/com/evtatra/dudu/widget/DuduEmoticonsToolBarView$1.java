package com.evtatra.dudu.widget;

import android.view.View;

import com.wifi.keyboard.data.PageSetEntity;

class DuduEmoticonsToolBarView$1 implements View.OnClickListener {
    final DuduEmoticonsToolBarView toolBarView;
    final PageSetEntity pageSetEntity;

    DuduEmoticonsToolBarView$1(DuduEmoticonsToolBarView toolBarView, PageSetEntity pageSetEntity) {

        this.toolBarView = toolBarView;
        this.pageSetEntity = pageSetEntity;
    }

    @Override
    public void onClick(View v) {
        // Does nothing when no item listener is registered or the button had no entity.
        if (toolBarView.mItemClickListeners != null && pageSetEntity != null) {
            toolBarView.mItemClickListeners.onToolBarItemClick(pageSetEntity);
        }
    }
}
