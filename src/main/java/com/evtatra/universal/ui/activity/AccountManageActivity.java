/*
 * Fills the account screen from UserInfoPrefs when it opens and wires the sign-out button.
 */
package com.evtatra.universal.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.evtatra.universal.app.UserInfoPrefs;
import com.evtatra.universalb.R;
import com.facebook.drawee.view.SimpleDraweeView;

import de.greenrobot.event.EventBus;

/**
 * The signed-in account: avatar, name, id and points, and signing out. Signing out clears the
 * stored account and posts Boolean true, on which the My tab resets to signed out.
 */
public class AccountManageActivity extends BaseV4Activity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_account_manage;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The values are read once here, so a change made while the screen is open does not show
        // until it is opened again.
        UserInfoPrefs prefs = UserInfoPrefs.getInstance();
        ((TextView) findViewById(R.id.tv_actionbar_title)).setText(R.string.account_manage);
        // An empty stored image URL falls back to the login_user_n resource through setImagePic.
        setImagePic(prefs.getUserImageUrl(), (SimpleDraweeView) findViewById(R.id.iv_account_icon), R.mipmap.login_user_n);
        ((TextView) findViewById(R.id.tv_account_name)).setText(prefs.getUserName());
        ((TextView) findViewById(R.id.tv_account_uid)).setText(getString(R.string.account_uid, prefs.getUid()));
        ((TextView) findViewById(R.id.tv_account_points)).setText(getString(R.string.account_points, prefs.getAccPoints()));
        findViewById(R.id.btn_logout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing comes before the post, so anything that handles the event and reads
                // UserInfoPrefs already finds no account; finish then closes this screen.
                UserInfoPrefs.getInstance().clearUserInfo();
                EventBus.getDefault().post(Boolean.TRUE);
                finish();
            }
        });
    }
}
