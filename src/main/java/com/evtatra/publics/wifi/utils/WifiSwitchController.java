/*
 * Keeps a SwitchButton in step with the Wi-Fi radio, and turns the radio on or off when the user
 * flips the switch. The constructor sets the first checked state. register attaches the
 * WifiStateReceiver and this listener, and unregister detaches both, so the two calls must come in
 * pairs. Changes made by code go through setCheckedSilently so they do not toggle the radio. While
 * the radio is changing state, the switch is disabled until the receiver reports a final state.
 */
package com.evtatra.publics.wifi.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.net.wifi.WifiManager;
import android.widget.CompoundButton;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.evtatra.universal.app.WiFiApp;
import com.evtatra.universal.ui.fragment.WifiConnectFragment;
import com.evtatra.universal.widget.materialswitch.SwitchButton;

import java.util.concurrent.atomic.AtomicBoolean;

public class WifiSwitchController implements CompoundButton.OnCheckedChangeListener {
    private final WifiManager wifiManager;
    private final Context context;
    private final IntentFilter intentFilter;
    /**
     * Written by WifiStateReceiver on each network state broadcast; package-private so the
     * receiver can reach it.
     */
    AtomicBoolean connected = new AtomicBoolean(false);
    private SwitchButton switchButton;
    private boolean suppressListener;
    private final BroadcastReceiver wifiStateReceiver = new WifiStateReceiver(this);
    public WifiSwitchController(Context context, SwitchButton switchButton) {
        this.context = context;
        this.switchButton = switchButton;
        wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        intentFilter = new IntentFilter(WifiManager.WIFI_STATE_CHANGED_ACTION);
        intentFilter.addAction(WifiManager.SUPPLICANT_STATE_CHANGED_ACTION);
        intentFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        // Set before any listener is attached, so this initial state never toggles the radio.
        this.switchButton.setChecked(wifiManager.getWifiState() == WifiManager.WIFI_STATE_ENABLED);
    }

    public void register() {
        context.registerReceiver(wifiStateReceiver, intentFilter);
        switchButton.setOnCheckedChangeListener(this);
        // Forces the switch off when a prompt is needed, without triggering onCheckedChanged.
        if (WifiConnectFragment.needPrompt(context)) {
            setCheckedSilently(false);
        }
    }

    public void unregister() {
        context.unregisterReceiver(wifiStateReceiver);
        switchButton.setOnCheckedChangeListener(null);
    }

    /**
     * ENABLING and DISABLING disable the switch to block repeat taps. ENABLED and DISABLED set the
     * matching checked state and enable it again. Any other value, such as UNKNOWN, shows the
     * switch unchecked and enabled.
     */
    void applyWifiState(int wifiState) {
        switch (wifiState) {
            case WifiManager.WIFI_STATE_DISABLING:
                switchButton.setEnabled(false);
                break;
            case WifiManager.WIFI_STATE_DISABLED:
                setCheckedSilently(false);
                switchButton.setEnabled(true);
                break;
            case WifiManager.WIFI_STATE_ENABLING:
                switchButton.setEnabled(false);
                break;
            case WifiManager.WIFI_STATE_ENABLED:
                setCheckedSilently(true);
                switchButton.setEnabled(true);
                break;
            default:
                setCheckedSilently(false);
                switchButton.setEnabled(true);
                break;
        }
    }

    /**
     * Does nothing when the switch already has that state. Otherwise the flag is set around
     * setChecked, so a listener call made during setChecked returns early.
     */
    void setCheckedSilently(boolean checked) {
        if (checked == switchButton.isChecked())
            return;
        suppressListener = true;
        switchButton.setChecked(checked);
        suppressListener = false;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (suppressListener)
            return;
        // A request to turn on while a prompt is needed is reverted silently, and the radio is
        // left untouched.
        if (isChecked && WifiConnectFragment.needPrompt(context)) {
            setCheckedSilently(false);
        } else {
            // Logs an analytics event for each user toggle that reaches the radio request.
            MobclickAgent.onEvent(WiFiApp.getAppContext(), "event_click_connect_wifi_switch");
            if (!isChecked || !WifiConnectFragment.needPrompt(context)) {
                // When the request is accepted, the switch stays disabled until applyWifiState
                // receives ENABLED or DISABLED. When it is refused, a short error toast is shown
                // and the switch keeps the user's position.
                if (wifiManager.setWifiEnabled(isChecked)) {
                    switchButton.setEnabled(false);
                } else {
                    Toast.makeText(context, "出错", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

}
