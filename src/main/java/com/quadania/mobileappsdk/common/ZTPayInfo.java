/*
 * Plain holder of one payment's values, set and read through accessors with no checks. After a
 * successful order, PayResponseHandler stores the server's order_id and extra object here.
 * LibBaseHandler reads the order id to tag QUADANIA_PAY results that lack one.
 */
package com.quadania.mobileappsdk.common;

import org.json.JSONObject;

/**
 * One payment: what the game sells (amount in cents), the device it is paid from, and the
 * order the pay server created for it with the pay page's values (jsonExtra).
 */
public class ZTPayInfo {
    private String channel_id;
    private String os_type;
    private String device_type;
    private String device_udid;
    private String os_version;
    private String adapter;
    /**
     * The pay server's "extra" JSON object for the pay page. It is set by PayResponseHandler and
     * is separate from the game's own extra string.
     */
    private JSONObject jsonExtra;
    /**
     * Null until a successful order response. LibBaseHandler copies it into a pay result only when
     * that message has no order_id of its own.
     */
    private String orderId;
    private int amount;
    private String productId;
    private String productName;
    private String moneyName;
    private String token;
    /**
     * The free-form string the game passes with the purchase. It is kept apart from jsonExtra,
     * which only the pay server's answer fills.
     */
    private String extra;

    public String getChannel_id() {
        return channel_id;
    }

    public void setChannel_id(String channel_id) {
        this.channel_id = channel_id;
    }

    public void setOs_type(String os_type) {
        this.os_type = os_type;
    }

    public void setDevice_type(String device_type) {
        this.device_type = device_type;
    }

    public void setDevice_udid(String device_udid) {
        this.device_udid = device_udid;
    }

    public void setOs_version(String os_version) {
        this.os_version = os_version;
    }

    public String getAdapter() {
        return adapter;
    }

    public void setAdapter(String adapter) {
        this.adapter = adapter;
    }

    public JSONObject getJsonExtra() {
        return jsonExtra;
    }

    public void setJsonExtra(JSONObject jsonExtra) {
        this.jsonExtra = jsonExtra;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setMoneyName(String moneyName) {
        this.moneyName = moneyName;
    }

    public String getToken() {
        return token;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }
}
