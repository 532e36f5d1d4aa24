/*
 * File download request that asks the server for an uncompressed body by adding Accept-Encoding:
 * identity before the base class prepares the request.
 */
package com.evtatra.publics.download.service;

import com.evtatra.publics.download.netroid.FileDownloadRequest;

class IdentityEncodingRequest extends FileDownloadRequest {

    final NetroidDownloader downloader;

    IdentityEncodingRequest(NetroidDownloader downloader, String storeDir, String url) {
        super(storeDir, url);
        this.downloader = downloader;
    }

    @Override
    public void prepare() {
        addHeader("Accept-Encoding", "identity");
        super.prepare();
    }
}
