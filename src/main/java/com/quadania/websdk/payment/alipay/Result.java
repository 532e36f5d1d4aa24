/*
 * Splits the raw string on ';' and keeps each part shaped key={value}. It stores the three known
 * keys, ignores others, and lets a repeated key's last value win. A null string leaves all three
 * fields null.
 */
package com.quadania.websdk.payment.alipay;

/** Alipay's answer "resultStatus={9000};memo={..};result={..}" read into its parts. */
public class Result {
    String resultStatus;
    String memo;
    String result;

    public Result(String raw) {
        if (raw == null) {
            return;
        }
        // A value containing ';' is split apart. "result={a;b}" yields "result={a" and "b}",
        // neither passes the check, so result stays null.
        for (String part : raw.split(";")) {
            int open = part.indexOf("={");
            if (open < 0 || !part.endsWith("}")) {
                continue;
            }
            String value = part.substring(open + 2, part.length() - 1);
            String key = part.substring(0, open);
            if (key.equals("resultStatus")) {
                resultStatus = value;
            } else if (key.equals("memo")) {
                memo = value;
            } else if (key.equals("result")) {
                result = value;
            }
        }
    }

    @Override
    public String toString() {
        return "resultStatus={" + resultStatus + "};memo={" + memo + "};result={" + result + "}";
    }
}
