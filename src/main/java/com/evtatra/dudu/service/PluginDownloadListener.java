/*
 * Passes download events from the download library to the owning PluginService. Each event sends a
 * state code and a 0-100 percentage to the service's listener when one is set. A finished download
 * goes on to the service's unzip step, and an error stops the service.
 */
package com.evtatra.dudu.service;

import android.annotation.TargetApi;
import android.os.Build;
import android.util.Log;

import com.evtatra.publics.download.netroid.Listener;
import com.evtatra.publics.download.netroid.RequestError;

class PluginDownloadListener extends Listener<Void> {

    final PluginService service;

    PluginDownloadListener(PluginService pluginService) {
        service = pluginService;
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
        if (service.listener != null) {
            service.listener.updatePluginState(1, 0);
        }
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @Override
    public void onSuccess(Void t) {
        if (service.listener != null) {
            service.listener.updatePluginState(3, 100);
        }
        // Unzipping starts only after state 3 with 100 has been sent, so the listener sees the
        // download finish before it gets the unzip result.
        service.unzip();
    }

    @Override
    public void onFinish() {
        super.onFinish();
    }

    @Override
    public void onError(RequestError e) {
        super.onError(e);
        if (service.listener != null) {
            service.listener.updatePluginState(4, 0);
        }
        service.stopSelf();
    }

    @Override
    public void onProgressChange(long fileSize, long downloadedSize) {
        super.onProgressChange(fileSize, downloadedSize);
        Log.e("PluginService", "onProgressChange:" + (downloadedSize * 100 / fileSize));
        if (service.listener != null) {
            // Multiplying before dividing keeps integer precision: 512 of 2048 bytes gives 51200 /
            // 2048 = 25.
            service.listener.updatePluginState(2, (downloadedSize * 100)/fileSize);
        }
    }
}
