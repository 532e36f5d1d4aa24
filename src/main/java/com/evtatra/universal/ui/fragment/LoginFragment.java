/*
 * Runs a platform sign-in in two steps. onClick starts Umeng OAuth for the chosen platform, and on
 * success requestAccount sends the platform's uid, token and nick to the account server. A valid
 * reply is stored in UserInfoPrefs and kept in mUserInfo before the dialog dismisses itself.
 * onDismiss then tells the listener which way it ended and clears the account. authorizeCallBack
 * lets the host pass activity results on to the platform's sign-on handler.
 */
package com.evtatra.universal.ui.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.evtatra.publics.callback.CommonParams;
import com.evtatra.publics.callback.EncryptedRequestSender;
import com.evtatra.publics.callback.LoginRequestBuilder;
import com.evtatra.publics.callback.ResponseListener;
import com.evtatra.universal.app.UserInfoPrefs;
import com.evtatra.universal.app.WiFiApp;
import com.evtatra.universal.bean.UserInfoBean;
import com.evtatra.universal.core.manager.InviteFriendsManager;
import com.evtatra.universal.ui.dialog.WifiLoadingDailog;
import com.evtatra.universal.utils.WifiToast;
import com.evtatra.universalb.R;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.listener.SocializeListeners.UMAuthListener;
import com.umeng.socialize.sso.UMSsoHandler;

/**
 * The sign-in dialog: the user signs in with QQ, WeChat or Weibo (through the Umeng social
 * service), and the account server answers with the Wi-Fi account of that platform user, which is
 * stored. When the dialog goes, the listener hears the account, or a cancel when none was signed
 * in.
 */
public class LoginFragment extends DialogFragment implements View.OnClickListener {
    /** The account server's path for a sign-in with a platform account. */
    static final String LOGIN_URL = "http://points.example:11203/thirdLogin";

    private ILoginListener mLoginListener;
    /** Where the sign-in was asked for (0 avatar, 2 welfare, 3 messages, 7 daily sign-in ...). */
    private int mLoginBusiness;
    /**
     * Set only after a valid server reply. onDismiss reads it to choose between the listener's
     * onDismiss and onCancel.
     */
    private UserInfoBean mUserInfo;
    private WifiLoadingDailog mLoadingDialog;

    protected int getLayoutId() {
        return R.layout.fragment_login;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(getLayoutId(), container, false);
        view.findViewById(R.id.tv_login_qq).setOnClickListener(this);
        view.findViewById(R.id.tv_login_wechat).setOnClickListener(this);
        view.findViewById(R.id.tv_login_sina).setOnClickListener(this);
        view.findViewById(R.id.iv_login_close).setOnClickListener(this);
        // Cleared whenever the view is built, so a reused fragment does not report an earlier
        // sign-in.
        mUserInfo = null;
        return view;
    }

    public void show(FragmentManager fm) {
        show(fm, "login");
    }

    public void setParam(int loginBusiness) {
        mLoginBusiness = loginBusiness;
    }

    public void setLoginListener(ILoginListener listener) {
        mLoginListener = listener;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_login_qq:
                authorize(SHARE_MEDIA.QQ);
                break;
            case R.id.tv_login_wechat:
                authorize(SHARE_MEDIA.WEIXIN);
                break;
            case R.id.tv_login_sina:
                authorize(SHARE_MEDIA.SINA);
                break;
            case R.id.iv_login_close:
                // Closing with no account stored leads onDismiss to call onCancel. The
                // allowing-state-loss form also works after the activity has saved its state.
                dismissAllowingStateLoss();
                break;
        }
    }

    private void authorize(SHARE_MEDIA platform) {
        // authorizeCallBack uses the same service descriptor, so the handler it finds belongs to
        // the sign-in started here.
        UMServiceFactory.getUMSocialService(InviteFriendsManager.DESCRIPTOR)
                .doOauthVerify(getActivity(), platform, mAuthListener);
    }

    private final UMAuthListener mAuthListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
        }

        @Override
        public void onComplete(Bundle value, SHARE_MEDIA platform) {
            // A detached fragment has no activity to build the dialog or the request with, so the
            // result is dropped.
            if (getActivity() != null) {
                requestAccount(platform, value);
            }
        }

        // A platform cancel leaves the dialog open for another choice.
        @Override
        public void onCancel(SHARE_MEDIA platform) {
        }
    };

    /** Asks the account server for the Wi-Fi account of the platform user. */
    private void requestAccount(SHARE_MEDIA platform, Bundle value) {
        final String nick = value.getString("screen_name");
        String body = LoginRequestBuilder.buildLoginRequest(platform.name(), value.getString("uid"),
                value.getString("access_token"), nick);
        // Created once and reused, so repeated attempts share one dialog.
        if (mLoadingDialog == null) {
            mLoadingDialog = new WifiLoadingDailog(getActivity());
        }
        mLoadingDialog.show();
        // The stored login type is the platform's position in the enum, so it depends on the order
        // of SHARE_MEDIA's constants.
        final int loginType = platform.ordinal();
        EncryptedRequestSender<UserInfoBean> sender = new EncryptedRequestSender<>(getActivity(), LOGIN_URL,
                body, CommonParams.getCommonParams(), UserInfoBean.class);
        sender.setCallback(new ResponseListener<UserInfoBean>() {
            @Override
            public void onResponse(UserInfoBean userInfo) {
                mLoadingDialog.hide();
                // A reply with no uid counts as a failure and goes through onErrorResponse. That
                // shows the failure toast and keeps the dialog open for a retry.
                if (userInfo == null || TextUtils.isEmpty(userInfo.getUid())) {
                    onErrorResponse(null);
                    return;
                }
                // The account is stored before dismissing, so the listener already finds it in
                // UserInfoPrefs.
                UserInfoPrefs.getInstance().saveUserInfo(userInfo);
                UserInfoPrefs.getInstance().setUserName(nick);
                UserInfoPrefs.getInstance().setLoginType(loginType);
                // The event name carries the sign-in source; from the welfare screen (2) it is
                // event_login_success_2.
                MobclickAgent.onEvent(WiFiApp.getAppContext(), "event_login_success_" + mLoginBusiness);
                mUserInfo = userInfo;
                // Dismissing triggers onDismiss, which hands mUserInfo to the listener.
                dismissAllowingStateLoss();
            }

            @Override
            public void onErrorResponse(String errorMessage) {
                mLoadingDialog.hide();
                WifiToast.showShort(R.string.login_fail);
            }
        });
        sender.execute();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (mLoginListener != null) {
            if (mUserInfo != null) {
                mLoginListener.onDismiss(mUserInfo);
            } else {
                mLoginListener.onCancel();
            }
        }
        // Cleared after reporting, so a later dismissal without a new sign-in reports a cancel.
        mUserInfo = null;
    }

    /** Hands an activity result to the platform sign-in waiting for it, if any. */
    public static void authorizeCallBack(int requestCode, int resultCode, Intent data) {
        UMSsoHandler handler = UMServiceFactory.getUMSocialService(InviteFriendsManager.DESCRIPTOR)
                .getConfig().getSsoHandler(requestCode);
        // A request code that no platform handler claims is ignored.
        if (handler != null) {
            handler.authorizeCallBack(requestCode, resultCode, data);
        }
    }

    /**
     * When a listener is set, each dismissal calls exactly one of these two methods.
     */
    public interface ILoginListener {
        /** The dialog went with this account signed in. */
        void onDismiss(UserInfoBean userInfo);

        /** The dialog went with no one signed in. */
        void onCancel();
    }
}
