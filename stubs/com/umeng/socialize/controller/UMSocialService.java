// Stand-in for the Umeng social SDK's com.umeng.socialize.controller.UMSocialService (not served
// by Maven Central). No platform can be reached here: a share is accepted when it has something to
// share, and a platform sign-in asks for the account in a plain dialog standing for the
// platform's sign-in page.
package com.umeng.socialize.controller;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.EditText;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeConfig;
import com.umeng.socialize.controller.listener.SocializeListeners.SnsPostListener;
import com.umeng.socialize.controller.listener.SocializeListeners.UMAuthListener;
import com.umeng.socialize.sso.UMSsoHandler;

public class UMSocialService {
    /** A share's status when it went out, and when there was nothing to share. */
    public static final int STATUS_SUCCESS = 200;
    public static final int STATUS_EMPTY = 40000;

    private final SocializeConfig config = new SocializeConfig();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private String shareContent;
    private Bitmap shareImage;

    UMSocialService() {
    }

    public SocializeConfig getConfig() {
        return config;
    }

    public void setShareContent(String content) {
        shareContent = content;
    }

    public void setShareImage(Bitmap image) {
        shareImage = image;
    }

    /** Shares the content and image set before; the listener hears the status on the main thread. */
    public void postShare(Context context, final SHARE_MEDIA platform, final SnsPostListener listener) {
        final int status = TextUtils.isEmpty(shareContent) && shareImage == null ? STATUS_EMPTY : STATUS_SUCCESS;
        if (listener == null) {
            return;
        }
        listener.onStart();
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onComplete(platform, status);
            }
        });
    }

    /**
     * Signs in on the platform: a dialog asks for the account; its buttons answer through the
     * platform's sign-in handler, as the platform app's result would.
     */
    public void doOauthVerify(Context context, final SHARE_MEDIA platform, UMAuthListener listener) {
        final UMSsoHandler sso = new UMSsoHandler(platform, config, listener);
        config.setSsoHandler(sso);
        listener.onStart(platform);
        final EditText account = new EditText(context);
        account.setSingleLine(true);
        account.setHint(platform.getDisplayName() + "账号");
        new AlertDialog.Builder(context)
                .setTitle(platform.getDisplayName() + "登录")
                .setView(account)
                .setPositiveButton("授权", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        sso.authorizeCallBack(sso.getRequestCode(), Activity.RESULT_OK,
                                new Intent().putExtra(UMSsoHandler.EXTRA_ACCOUNT, account.getText().toString()));
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        sso.authorizeCallBack(sso.getRequestCode(), Activity.RESULT_CANCELED, null);
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        sso.authorizeCallBack(sso.getRequestCode(), Activity.RESULT_CANCELED, null);
                    }
                })
                .show();
    }
}
