package com.didi.sdk.keyreport;

/**
 * A report that cannot be sent as built (a required parameter missing).
 */
public class ReportException extends RuntimeException {
    public static final int PARAMETER_ERROR = 1;

    public final int code;

    public ReportException(int code, String message) {
        super(message);
        this.code = code;
    }
}
