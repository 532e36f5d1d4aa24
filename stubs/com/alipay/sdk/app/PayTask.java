/*
 * Stand-in for the Alipay SDK's PayTask (com.alipay.sdk:alipaysdk-android). The served AAR can't
 * run here: its classes need the resource class of its own package, and it pays through Alipay's
 * app and servers. This one sends the order's payment notice to the order's notify_url (the
 * merchant's pay server, where billing decides) and answers in Alipay's result format:
 * 9000 paid, 6001 not paid, 6002 when the server can't be reached.
 */
package com.alipay.sdk.app;

import android.app.Activity;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class PayTask {

    public PayTask(Activity activity) {
    }

    /** Pays an order string (key="value"&...); blocks until the answer, so call it off the main thread. */
    public String pay(String orderInfo, boolean isShowPayLoading) {
        Map<String, String> order = new HashMap<String, String>();
        for (String pair : orderInfo.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                order.put(pair.substring(0, eq), pair.substring(eq + 1).replace("\"", ""));
            }
        }
        String status;
        try {
            URL url = new URL(order.get("notify_url") + "?out_trade_no=" + URLEncoder.encode(order.get("out_trade_no"), "UTF-8")
                    + "&total_fee=" + URLEncoder.encode(order.get("total_fee"), "UTF-8"));
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[256];
            for (int n; (n = in.read(buffer)) > 0; ) {
                body.write(buffer, 0, n);
            }
            in.close();
            status = "success".equals(body.toString("UTF-8").trim()) ? "9000" : "6001";
        } catch (Exception e) {
            status = "6002";
        }
        String memo = status.equals("9000") ? "" : status.equals("6001") ? "订单未支付" : "网络连接出错";
        return "resultStatus={" + status + "};memo={" + memo + "};result={"
                + (status.equals("9000") ? orderInfo + "&success=\"true\"" : "") + "}";
    }
}
