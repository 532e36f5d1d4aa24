/*
 * File download request that adds Accept-Encoding: identity before the base preparation runs, so
 * the server sends the body without content coding.
 */
package com.evtatra.dudu.service;

import com.evtatra.publics.download.netroid.FileDownloadRequest;

class PluginRequest extends FileDownloadRequest {
    final PluginDownloader downloader;

    PluginRequest(PluginDownloader pluginDownloader, String url, String filePath) {
        super(url, filePath);
        downloader = pluginDownloader;
    }

    @Override
    public void prepare() {
        addHeader("Accept-Encoding", "identity");
        super.prepare();
    }
}
