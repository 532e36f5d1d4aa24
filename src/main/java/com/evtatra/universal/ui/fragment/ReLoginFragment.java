package com.evtatra.universal.ui.fragment;

import com.evtatra.universal.bean.UserInfoBean;
import com.evtatra.universalb.R;

import de.greenrobot.event.EventBus;

/**
 * The sign-in dialog shown when the stored sign-in is no longer valid (no Wi-Fi token, no live
 * account): it says so, and the account signed in again is posted on the EventBus.
 */
public class ReLoginFragment extends LoginFragment {

    public ReLoginFragment() {
        setLoginListener(new ILoginListener() {
            @Override
            public void onDismiss(UserInfoBean userInfo) {
                EventBus.getDefault().post(userInfo);
            }

            @Override
            public void onCancel() {
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_relogin;
    }
}
