package com.evtatra.publics.advert;

/**
 * The screen size sent with the advert request, so the server can pick images that fit.
 */
public class DpiBean {

    private int width;
    private int height;

    public DpiBean(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
