package com.evtatra.universal.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.evtatra.universal.bean.UserInfoBean;
import com.evtatra.universal.ui.fragment.LoginFragment;

import de.greenrobot.event.EventBus;

/**
 * A screen that only holds the sign-in dialog, for callers that start a screen rather than show a
 * dialog. The account signed in is posted on the EventBus; the screen closes with the dialog.
 */
public class LoginActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            return;
        }
        LoginFragment loginFragment = new LoginFragment();
        loginFragment.setLoginListener(new LoginFragment.ILoginListener() {
            @Override
            public void onDismiss(UserInfoBean userInfo) {
                EventBus.getDefault().post(userInfo);
                finish();
            }

            @Override
            public void onCancel() {
                finish();
            }
        });
        loginFragment.show(getSupportFragmentManager());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LoginFragment.authorizeCallBack(requestCode, resultCode, data);
    }
}
