// Stands in for the share SDK (com.didi.share): the error codes of a share result.
package com.didi.share;

public final class ErrorCode {
    public static final int SHARE_SUCCESS = 0;
    public static final int SHARE_FAIL = -1;
    public static final int SHARE_CANCEL = -2;

    private ErrorCode() {
    }
}
