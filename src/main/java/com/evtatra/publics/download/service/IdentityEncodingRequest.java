package com.evtatra.publics.download.service;

import com.evtatra.publics.download.netroid.FileDownloadRequest;

class IdentityEncodingRequest extends FileDownloadRequest {

    final NetroidDownloader downloader;

    IdentityEncodingRequest(NetroidDownloader pdownloader, String storeDir, String url) {
        super(storeDir, url);
        downloader = pdownloader;
    }

    @Override
    public void prepare() {
        addHeader("Accept-Encoding", "identity");
        super.prepare();
    }
}
