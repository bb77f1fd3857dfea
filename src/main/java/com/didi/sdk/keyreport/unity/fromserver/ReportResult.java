package com.didi.sdk.keyreport.unity.fromserver;

import java.io.Serializable;

/**
 * Reply to a new report: errno 0 on success, with the message to show.
 */
public class ReportResult implements Serializable {
    public int errno;
    public String errmsg;
    public String toast_message;
    public String eventid;
}
