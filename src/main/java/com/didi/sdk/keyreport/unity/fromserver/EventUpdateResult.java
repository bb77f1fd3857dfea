package com.didi.sdk.keyreport.unity.fromserver;

import java.io.Serializable;

/**
 * Reply to an update of a reported event (details added, or confirmed gone).
 */
public class EventUpdateResult implements Serializable {
    public int errno;
    public String errmsg;
    public int updateErrno;
    public String toast_message;
}
