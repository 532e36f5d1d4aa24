package com.quadania.mobileappsdk.common;

/** The pay server's answer to an order placed with the caller's account and zone. */
class ChannelPayResponseHandler extends PayResponseHandler {
    ChannelPayResponseHandler(IZTLibBase lib) {
        super(lib);
    }
}
