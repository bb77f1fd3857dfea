package com.didi.sdk.keyreport.unity.fromserver;

import java.io.Serializable;

/**
 * The report form of a reported event type: data is its JSON (titles, icons, sub types).
 */
public class ReportedItemDetail implements Serializable {
    public int errno;
    public String errmsg;
    public String data;
}
