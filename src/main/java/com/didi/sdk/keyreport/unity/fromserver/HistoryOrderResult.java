package com.didi.sdk.keyreport.unity.fromserver;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The reports of an order (or of the user), with the order's route and date.
 */
public class HistoryOrderResult implements Serializable {
    public int errno;
    public String errmsg;
    public String order_start_address;
    public String order_end_address;
    public String order_date;
    public String product_name;
    public ArrayList<ReportedItem> reportedItems;
}
