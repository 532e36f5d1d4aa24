/*
 * Models a response holding an int code, an error string and a data object whose list holds url
 * strings. Reaching a url takes getData, then getUrls, then getUrl on an element. Each step can
 * return null, since nothing is set by default.
 */
package com.evtatra.dudu.bean;

import java.util.List;

/**DuduVideoBean
 */

public class DuduVideoBean {

    private int code;
    private DataEntity data;
    private String error;

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(DataEntity data) {
        this.data = data;
    }

    public void setError(String error) {
        this.error = error;
    }

    public int getCode() {
        return code;
    }

    public DataEntity getData() {
        return data;
    }

    public String getError() {
        return error;
    }

    /**
     * DataEntity and UrlsEntity are non-static inner classes, so each needs an enclosing instance
     * to be created.
     */
    public class DataEntity {

        private List<UrlsEntity> urls;

        public void setUrls(List<UrlsEntity> urls) {
            this.urls = urls;
        }

        public List<UrlsEntity> getUrls() {
            return urls;
        }

        public class UrlsEntity {

            private String url;

            public void setUrl(String url) {
                this.url = url;
            }

            public String getUrl() {
                return url;
            }

        }
    }

}
