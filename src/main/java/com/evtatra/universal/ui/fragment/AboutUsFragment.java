/*
 * Shows an about screen with the app version and up to three identifiers read from preference
 * singletons. Each identifier that is present can be tapped to copy it to the clipboard, and each
 * absent one is hidden. onCreate hands setup to the superclass and then fills the views through
 * initListener. The injected fields must already be bound by then, because initListener
 * dereferences every one of them.
 */
package com.evtatra.universal.ui.fragment;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.InjectView;

import com.evtatra.dudu.utils.DuduUserSP;
import com.evtatra.universal.app.UserInfoPrefs;
import com.evtatra.universal.app.WiFiApp;
import com.evtatra.universal.ui.activity.BaseV4Activity;
import com.evtatra.universal.utils.PackageUtils;
import com.evtatra.universalb.R;

public class AboutUsFragment extends BaseV4Activity {

    @InjectView(R.id.tv_actionbar_title)
    TextView tryLuckTitle;

    @InjectView(R.id.tvAppVersion)
    TextView tvAppVersion;

    @InjectView(R.id.tvAccountUID)
    TextView tvAccountUID;

    @InjectView(R.id.tvWiFiUID)
    TextView tvWiFiUID;

    @InjectView(R.id.tvDuDuID)
    TextView tvDuDuID;

    /**
     * Layout for this screen; it has to contain every id that AboutUsFragment$$ViewInjector looks
     * up.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.about_us;
    }

    /**
     * Assigned only after initListener returns. The click listeners read it when tapped, not when
     * they are created, so by then it is set.
     */
    Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before mContext is assigned, which works only because mContext is used inside the
        // click handlers.
        initListener();
        mContext = this;
    }

    private void initListener() {
        tryLuckTitle.setText(R.string.aboutus);
        // When no version is returned, the version row keeps whatever text the layout gives it.
        String version = PackageUtils.getAndroidVersion(WiFiApp.getAppContext());
        if (version != null) {
            String versionText = getResources().getString(R.string.current_version, version);
            tvAppVersion.setText(versionText);
        }

        final String uid = UserInfoPrefs.getInstance().getUid();
        // A null or empty uid hides the row entirely rather than showing a bare "UserUid:" label.
        if (TextUtils.isEmpty(uid)) {
            tvAccountUID.setVisibility(View.GONE);
        } else {
            tvAccountUID.setText("UserUid:" + uid);
            tvAccountUID.setBackgroundResource(R.drawable.button_bg_half_transparent);
            tvAccountUID.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Copies the raw uid captured in the final local, without the "UserUid:"
                    // prefix shown on screen.
                    ClipboardManager clipboardManager = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                    ClipData clip = ClipData.newPlainText("uid", uid);
                    clipboardManager.setPrimaryClip(clip);
                    Toast.makeText(mContext, R.string.clip_uid_toast, Toast.LENGTH_SHORT).show();
                }
            });
        }

        final String wifiUid = UserInfoPrefs.getInstance().getWifiUid();
        if (TextUtils.isEmpty(wifiUid)) {
            tvWiFiUID.setVisibility(View.GONE);
        } else {
            tvWiFiUID.setText("WiFiUid:" + wifiUid);
            tvWiFiUID.setBackgroundResource(R.drawable.button_bg_half_transparent);
            tvWiFiUID.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ClipboardManager clipboardManager = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                    ClipData clip = ClipData.newPlainText("wifiUid", wifiUid);
                    clipboardManager.setPrimaryClip(clip);
                    Toast.makeText(mContext, R.string.clip_uid_toast, Toast.LENGTH_SHORT).show();
                }
            });
        }

        final int duduID = DuduUserSP.getInstance().getUid();
        // Zero is treated as having no id, so a stored 0 hides the row.
        if (duduID == 0) {
            tvDuDuID.setVisibility(View.GONE);
        } else {
            tvDuDuID.setText("duduID:" + duduID);
            tvDuDuID.setBackgroundResource(R.drawable.button_bg_half_transparent);
            tvDuDuID.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ClipboardManager clipboardManager = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                    // The int becomes text by concatenation, so an id of 42 is copied as "42".
                    ClipData clip = ClipData.newPlainText("duduid", duduID + "");
                    clipboardManager.setPrimaryClip(clip);
                    Toast.makeText(mContext, R.string.clip_uid_toast, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }
}
