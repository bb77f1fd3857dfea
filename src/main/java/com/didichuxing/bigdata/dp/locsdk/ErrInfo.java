package com.didichuxing.bigdata.dp.locsdk;

/**
 * Why a locate failed: error code (101 no permission, 103 no cell or wifi, 301 no network, 1000 other) and message.
 */
public class ErrInfo {
    private int errNo;
    private String errMessage;
    private long time;

    public ErrInfo() {
        this.time = System.currentTimeMillis();
    }

    public ErrInfo(int errNo) {
        this();
        this.errNo = errNo;
    }

    public int getErrNo() {
        return errNo;
    }

    public void setErrNo(int errNo) {
        this.errNo = errNo;
    }

    public int getErrorCode() {
        return errNo;
    }

    public void setErrorCode(int code) {
        this.errNo = code;
    }

    public String getErrMessage() {
        return errMessage;
    }

    public void setErrMessage(String message) {
        this.errMessage = message;
    }

    public void setMessage(String message) {
        this.errMessage = message;
    }

    public long getTime() {
        return time;
    }

    @Override
    public String toString() {
        return "ErrInfo{errNo=" + errNo + ", msg=" + errMessage + "}";
    }
}
