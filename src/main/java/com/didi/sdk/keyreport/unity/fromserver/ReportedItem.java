package com.didi.sdk.keyreport.unity.fromserver;

import java.io.Serializable;

/**
 * One event the user reported, as the history lists it.
 */
public class ReportedItem implements Serializable {
    public String event_id;
    public String reportId;
    public String reportTitle;
    public String reportListIcon;
    public String report_address;
    public String event_time;
    public String latitude;
    public String longitude;
}
