package com.didichuxing.diface.core;

/**
 * The outcome of a face verification.
 */
public class DiFaceResult {

    public enum ResultCode {
        SUCCESS(0, "verified"),
        FAILED_VERIFY(1, "face not verified"),
        FAILED_NETWORK(2, "network error"),
        FAILED_PARAM(3, "bad request"),
        FAILED_SERVICE_UNAVAILABLE(4, "face verification service unavailable"),
        FAILED_USER_CANCEL(5, "cancelled"),
        FAILED_PROTOCOL(6, "face verification agreement not signed");

        public final int resultCode;
        public final String resultMessage;

        ResultCode(int code, String message) {
            this.resultCode = code;
            this.resultMessage = message;
        }

        /** The code. */
        public int getCode() {
            return resultCode;
        }

        /** The message. */
        public String getMessage() {
            return resultMessage;
        }
    }

    public final ResultCode resultCode;
    private final String sessionId;

    public DiFaceResult(ResultCode resultCode, String sessionId) {
        this.resultCode = resultCode;
        this.sessionId = sessionId;
    }

    /** The session id. */
    public String getSessionId() {
        return sessionId;
    }
}
