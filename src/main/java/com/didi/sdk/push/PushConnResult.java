/*
 * Holds the outcome of a push connection as a return code, a sub-code and an extra message, each
 * set and read through plain accessors.
 */
package com.didi.sdk.push;

public class PushConnResult {

    /**
     * Until they are set, the codes stay 0 and the message stays null.
     */
    private int retCode;

    private int subCode;

    private String extraMsg;

    public String getExtraMsg() {
        return extraMsg;
    }

    public int getRetCode() {
        return retCode;
    }

    public int getSubCode() {
        return subCode;
    }

    public void setExtraMsg(String extraMsg) {
        this.extraMsg = extraMsg;
    }

    public void setRetCode(int retCode) {
        this.retCode = retCode;
    }

    public void setSubCode(int subCode) {
        this.subCode = subCode;
    }
}
