// Stand-in for the Umeng social SDK's com.umeng.socialize.sso.UMSsoHandler (not served by Maven
// Central). No platform app exists here: the stand-in's sign-in page (UMSocialService) answers
// through authorizeCallBack as the platform app's result would.
package com.umeng.socialize.sso;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeConfig;
import com.umeng.socialize.controller.listener.SocializeListeners.UMAuthListener;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

/**
 * One platform's sign-in under way. Its answer, for its request code, completes the sign-in with
 * the account the user gave: "uid" (the platform's id of that account, the same each time),
 * "access_token" (new each time) and "screen_name" (the account as typed). A refused answer or an
 * empty account cancels it.
 */
public class UMSsoHandler {
    /** The answer's extra: the account the user signed in as. */
    public static final String EXTRA_ACCOUNT = "account";

    private final SHARE_MEDIA platform;
    private final SocializeConfig config;
    private UMAuthListener listener;

    public UMSsoHandler(SHARE_MEDIA platform, SocializeConfig config, UMAuthListener listener) {
        this.platform = platform;
        this.config = config;
        this.listener = listener;
    }

    public int getRequestCode() {
        return platform.getRequestCode();
    }

    public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
        if (requestCode != getRequestCode() || listener == null) {
            return;
        }
        UMAuthListener waiting = listener;
        listener = null;
        config.removeSsoHandler(requestCode);
        String account = data == null ? null : data.getStringExtra(EXTRA_ACCOUNT);
        if (resultCode != Activity.RESULT_OK || account == null || account.trim().isEmpty()) {
            waiting.onCancel(platform);
            return;
        }
        account = account.trim();
        Bundle value = new Bundle();
        value.putString("uid", UUID.nameUUIDFromBytes((platform.name() + "/" + account)
                .getBytes(StandardCharsets.UTF_8)).toString().replace("-", ""));
        value.putString("access_token", UUID.randomUUID().toString().replace("-", ""));
        value.putString("screen_name", account);
        waiting.onComplete(value, platform);
    }
}
