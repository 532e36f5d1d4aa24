/*
 * Carries one flower count parsed from the page. toString shows only that count, for example
 * NotifyPresentFlowerBean{num=3}.
 */
package com.evtatra.dudu.bean;

/**
 * The performer's flower count (ToP_NotifyPresentFlower).
 */
public class NotifyPresentFlowerBean {
    private int num;

    public int getNum() {
        return num;
    }

    @Override
    public String toString() {
        return "NotifyPresentFlowerBean{num=" + num + "}";
    }
}
