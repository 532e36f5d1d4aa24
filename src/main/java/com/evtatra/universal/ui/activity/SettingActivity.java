/*
 * Settings screen. Three rows each open another screen, and a switch saves the mobile-network
 * video choice to SPController as soon as it changes. The stored value is read only when the
 * screen opens, so the switch shows what was last saved.
 */
package com.evtatra.universal.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.evtatra.universal.core.controller.SPController;
import com.evtatra.universal.ui.activity.permission.UserGuideAcvitivy;
import com.evtatra.universal.ui.fragment.AboutUsFragment;
import com.evtatra.universalb.R;

/**
 * Settings: the download manager, the permission guide, about, and whether the live room plays
 * video on a mobile network (SP key setting_play_video_key, read by the live room).
 */
public class SettingActivity extends BaseV4Activity implements View.OnClickListener {

    /**
     * Public so other screens read the same key; renaming it changes which stored value they find.
     */
    public static final String PLAY_VIDEO_KEY = "setting_play_video_key";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((TextView) findViewById(R.id.tv_actionbar_title)).setText(R.string.setting_title);
        findViewById(R.id.rl_setting_download).setOnClickListener(this);
        findViewById(R.id.rl_setting_guide).setOnClickListener(this);
        findViewById(R.id.rl_setting_about).setOnClickListener(this);
        CompoundButton playVideo = (CompoundButton) findViewById(R.id.sb_play_video);
        // Defaults to false when nothing has been stored yet. setChecked runs before the listener
        // is attached, so showing the stored state does not write it back.
        playVideo.setChecked(SPController.getInstance().getValue(PLAY_VIDEO_KEY, false));
        playVideo.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                SPController.getInstance().putValue(PLAY_VIDEO_KEY, isChecked);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Only the three rows register this listener; any other id falls through the switch and
        // does nothing.
        switch (v.getId()) {
            case R.id.rl_setting_download:
                startActivity(new Intent(this, DownloadManagerActivity.class));
                break;
            case R.id.rl_setting_guide:
                startActivity(new Intent(this, UserGuideAcvitivy.class));
                break;
            case R.id.rl_setting_about:
                startActivity(new Intent(this, AboutUsFragment.class));
                break;
        }
    }
}
