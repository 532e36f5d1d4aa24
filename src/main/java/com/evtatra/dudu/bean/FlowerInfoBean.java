package com.evtatra.dudu.bean;

/**
 * The free flower cool-down from the page (ToP_flowerInfo).
 */
public class FlowerInfoBean {
    private int dwFlowerCD;

    public int getDwFlowerCD() {
        return dwFlowerCD;
    }
}
