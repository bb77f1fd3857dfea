// Stand-in for the universal pay SDK's UniversalPayParamsAPI: the parameters of a payment started from a page.
package com.didi.cons.util;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class UniversalPayParamsAPI implements Serializable {
    public String sign;
    public String signType;
    public String bizContent;
    public String outTradeId;
    public String outToken;
    public String wxAppid;
    public String oid;
    public int bid;
    public boolean isNewPayView;
    public boolean isTrip;
    private final Map<String, Object> extInfo = new HashMap<>();

    public void setExtInfo(Map<String, Object> info) {
        extInfo.clear();
        if (info != null) {
            extInfo.putAll(info);
        }
    }

    public Map<String, Object> getExtInfo() {
        return extInfo;
    }
}
