package com.evtatra.universal.core.manager;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.widget.Toast;

import com.evtatra.universal.app.UserInfoPrefs;
import com.evtatra.universal.utils.AppUtil;
import com.evtatra.universalb.R;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners.SnsPostListener;

/**
 * Shares through the Umeng social service: the invitation to the app (with the signed-in user's
 * id as the invite code) and the speed-test picture. The outcome is shown as a toast.
 */
public class InviteFriendsManager {
    /** The social service's descriptor; sign-in uses the same service. */
    public static final String DESCRIPTOR = "com.umeng.share";

    private Activity mActivity;
    private UMSocialService mController;

    public void initUmengShare(Activity activity) {
        mActivity = activity;
        mController = UMServiceFactory.getUMSocialService(DESCRIPTOR);
    }

    public UMSocialService getController() {
        return mController;
    }

    /** Whether the package (a platform's app) is installed. */
    public boolean isAvilible(Context context, String packageName) {
        return AppUtil.isAppInstalled(packageName);
    }

    public void performShare(SHARE_MEDIA platform) {
        mController.setShareImage(null);
        mController.setShareContent(mActivity.getString(R.string.share_invite_content,
                mActivity.getString(R.string.app_name), UserInfoPrefs.getInstance().getUid()));
        mController.postShare(mActivity, platform, mPostListener);
    }

    public void performShareForSpeed(SHARE_MEDIA platform, Bitmap shot) {
        mController.setShareImage(shot);
        mController.setShareContent(mActivity.getString(R.string.share_speed_content,
                mActivity.getString(R.string.app_name)));
        mController.postShare(mActivity, platform, mPostListener);
    }

    private final SnsPostListener mPostListener = new SnsPostListener() {
        @Override
        public void onStart() {
        }

        @Override
        public void onComplete(SHARE_MEDIA platform, int status) {
            Toast.makeText(mActivity, status == UMSocialService.STATUS_SUCCESS
                    ? R.string.share_success : R.string.share_fail, Toast.LENGTH_SHORT).show();
        }
    };
}
