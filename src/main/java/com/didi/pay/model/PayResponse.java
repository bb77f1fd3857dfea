package com.didi.pay.model;

import java.util.Map;

/** What a page gets back from a pay method call (as JSON). */
public class PayResponse {
    public int channelId;
    public int action;
    public int code;
    public String msg;
    public Map data;
}
