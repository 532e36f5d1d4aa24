/*
 * Single shared logger that writes info lines under the "websdk" tag; a null message prints as
 * "null".
 */
package com.quadania.websdk.payment.util;

import android.util.Log;

public class Logger {
    private static final Logger LOGGER = new Logger();

    public static Logger getLogger() {
        return LOGGER;
    }

    public void i(Object msg) {
        Log.i("websdk", String.valueOf(msg));
    }
}
