/*
 * Mirrors the pay records JSON as a list of entries whose fields all stay strings, so amount and
 * status have to be parsed or compared as text.
 */
package com.evtatra.dudu.bean;

import java.util.List;

/** The user's pay records: {data:[{time, amount (yuan), order_id, status ("0" paying)}]}. */
public class PayRecordInfo {
    /**
     * Stays null if parsing supplies no data array.
     */
    private List<DataEntity> data;

    public List<DataEntity> getData() {
        return data;
    }

    public static class DataEntity {
        private String time;
        private String amount;
        private String order_id;
        /**
         * Kept as text, so a status check has to compare against "0", not the number 0.
         */
        private String status;

        public String getTime() {
            return time;
        }

        public String getAmount() {
            return amount;
        }

        public String getOrder_id() {
            return order_id;
        }

        public String getStatus() {
            return status;
        }
    }
}
