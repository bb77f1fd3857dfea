/*
 * Turns the Alipay SDK's raw result string into a numeric resultCode and a message. The String
 * constructor splits on ';', takes the text between "name={" and the last '}' of each matching
 * segment, and then maps resultStatus. 9000 becomes RESULT_SUCCESS, 6001 becomes RESULT_CANCEL,
 * and 4000 or 6002 becomes RESULT_FAILURE. Any other status, including 8000 and 6004, leaves
 * RESULT_ERROR_UNKNOWN.
 */
package com.didi.payment.thirdpay.channel.alipay;

import android.text.TextUtils;

public class AliPayResult {

    private static final String STATUS_SUCCESS = "9000";
    private static final String STATUS_PENDING = "8000";
    private static final String STATUS_FAILURE = "4000";
    private static final String STATUS_NETWORK_ERROR = "6002";
    private static final String STATUS_UNKNOWN = "6004";
    private static final String STATUS_USER_CANCEL = "6001";
    public static final int RESULT_SUCCESS = 0;
    public static final int RESULT_CANCEL = -1;
    public static final int RESULT_FAILURE = -2;
    public static final int RESULT_ERROR_UNKNOWN = -9999999;
    /**
     * Defaults kept by the no-argument constructor and by the String constructor when the input is
     * empty.
     */
    public int resultCode = RESULT_ERROR_UNKNOWN;
    public String message = "";
    private String resultStatus;
    private String result;
    private String memo;

    public AliPayResult() {

    }

    /**
     * Parses a raw result of the form "resultStatus={...};result={...};memo={...}".
     *
     * @param value value
     */
    public AliPayResult(String value) {
        if (TextUtils.isEmpty(value)) {
            return;
        }
        String[] temp = value.split(";");
        String data;
        for (String item : temp) {
            if (item.startsWith("resultStatus")) {
                data = extractValue(item, "resultStatus");
                resultStatus = data;
            }

            if (item.startsWith("result")) {
                data = extractValue(item, "result");
                result = data;
            }

            if (item.startsWith("memo")) {
                data = extractValue(item, "memo");
                memo = data;
            }

        }
        if (TextUtils.equals(resultStatus, STATUS_SUCCESS)) {
            resultCode = RESULT_SUCCESS;
        } else if (TextUtils.equals(resultStatus, STATUS_USER_CANCEL)) {
            resultCode = RESULT_CANCEL;
        } else if (TextUtils.equals(resultStatus, STATUS_FAILURE) || TextUtils.equals(
                resultStatus, STATUS_NETWORK_ERROR)) {
            resultCode = RESULT_FAILURE;
        }
        // If no memo segment was found, memo is null, so message becomes null instead of "".
        message = memo;
    }

    /**
     * Example: extractValue("memo={paid}", "memo") gives "paid"; the end is the last '}' in the
     * segment, so a segment without one makes substring throw.
     */
    private String extractValue(String result, String name) {
        String prefix = name + "={";
        String value = result.substring(result.indexOf(prefix) + prefix.length(),
                result.lastIndexOf("}"));

        return value;
    }

}
