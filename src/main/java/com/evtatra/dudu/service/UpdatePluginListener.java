package com.evtatra.dudu.service;

/**
 * Told how the plugin install goes: state 1 started, 2 downloading (progress in percent),
 * 3 downloaded, 4 failed, 5 unpacked.
 */
public interface UpdatePluginListener {
    void updatePluginState(int state, float progress);
}
