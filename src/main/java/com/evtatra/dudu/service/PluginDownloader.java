/*
 * Download helper that builds PluginRequest objects. While building each one, it stores on the
 * service the controller that the service's downloader returns for the same URL and path.
 */
package com.evtatra.dudu.service;

import com.evtatra.publics.download.netroid.FileDownloadRequest;
import com.evtatra.publics.download.netroid.RequestQueue;
import com.evtatra.publics.download.netroid.downloader.FileDownloader;

class PluginDownloader extends FileDownloader {
    final PluginService service;
    PluginDownloader(PluginService pluginService, RequestQueue provider, int blockCount) {
        // blockCount is passed unchanged to the base downloader, and PluginService passes 2.
        super(provider, blockCount);
        service = pluginService;
    }

    @Override
    public FileDownloadRequest buildRequest(String url, String filePath) {
        service.mDownloadController = service.mDownloder.get(url, filePath);
        PluginRequest request = new PluginRequest(this, url, filePath);
        return request;
    }
}
