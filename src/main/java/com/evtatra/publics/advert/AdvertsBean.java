/*
 * Envelope for an advert config response. code and text are plain values. configs holds a list of
 * integer ids (delAdIds) and the current list of AdvertEntity objects.
 */
package com.evtatra.publics.advert;

import java.util.List;

public class AdvertsBean {

    private AdvertConfigsEntity configs;
    private int code;
    private String text;

    public void setConfigs(AdvertConfigsEntity configs) {
        this.configs = configs;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setText(String text) {
        this.text = text;
    }

    public AdvertConfigsEntity getConfigs() {
        return configs;
    }

    public int getCode() {
        return code;
    }

    public String getText() {
        return text;
    }


    /**
     * A non-static inner class, so each instance belongs to an enclosing AdvertsBean and cannot be
     * created without one. Both lists stay null until they are set.
     */
    public class AdvertConfigsEntity {

        private List<Integer> delAdIds;
        private List<AdvertEntity> curConfigs;

        public void setDelAdIds(List<Integer> delAdIds) {
            this.delAdIds = delAdIds;
        }

        public void setCurConfigs(List<AdvertEntity> curConfigs) {
            this.curConfigs = curConfigs;
        }

        public List<Integer> getDelAdIds() {
            return delAdIds;
        }

        public List<AdvertEntity> getCurConfigs() {
            return curConfigs;
        }


    }
}
