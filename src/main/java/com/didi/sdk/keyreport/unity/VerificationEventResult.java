package com.didi.sdk.keyreport.unity;

import java.io.Serializable;

/**
 * Reply to a verification answer.
 */
public class VerificationEventResult implements Serializable {
    public int errno;
    public String errmsg;
}
