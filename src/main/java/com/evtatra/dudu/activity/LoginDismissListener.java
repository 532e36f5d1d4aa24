package com.evtatra.dudu.activity;

import de.greenrobot.event.EventBus;

import com.evtatra.universal.bean.UserInfoBean;
import com.evtatra.universal.ui.fragment.LoginFragment.ILoginListener;
import com.evtatra.universal.utils.WifiToast;

class LoginDismissListener implements ILoginListener {
    final DuDuShowActivity activity;

    LoginDismissListener(DuDuShowActivity activity) {
        this.activity = activity;
    }

    public void onCancel() {
    }

    /**
     * A null bean does nothing. A uid of 0 shows an error toast, but the bean is still passed to
     * EventBus.getDefault().post.
     */
    public void onDismiss(UserInfoBean userInfoBean) {
        if (userInfoBean != null) {
            if (userInfoBean.getWifiintuid() == 0) {
                WifiToast.showShort("获取数据异常，请重新登录");
            }
            EventBus.getDefault().post(userInfoBean);
        }
    }
}
