/*
 * File downloader whose every request is an IdentityEncodingRequest, so each download it starts
 * asks for an uncompressed body; the queue and download limit go straight to the base class.
 */
package com.evtatra.publics.download.service;

import com.evtatra.publics.download.netroid.FileDownloadRequest;
import com.evtatra.publics.download.netroid.RequestQueue;
import com.evtatra.publics.download.netroid.downloader.FileDownloader;

class NetroidDownloader extends FileDownloader {

    final NetroidService service;

    NetroidDownloader(NetroidService service, RequestQueue queue, int maxDownloads) {
        super(queue, maxDownloads);
        this.service = service;
    }

    @Override
    public FileDownloadRequest buildRequest(String storeDir, String url) {
        return new IdentityEncodingRequest(this, storeDir, url);
    }
}
