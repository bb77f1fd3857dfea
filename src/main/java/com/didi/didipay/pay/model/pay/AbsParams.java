package com.didi.didipay.pay.model.pay;

import com.didi.didipay.pay.DidipayUtmInfo;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * Common part of the wallet's page parameters: the caller's extra info and where the user came from.
 */
public class AbsParams implements Serializable {
    public Map<String, String> extInfo;
    private DidipayUtmInfo utmInfo;

    public DidipayUtmInfo getUtmInfo() {
        return utmInfo;
    }

    public void setUtmInfo(DidipayUtmInfo utmInfo) {
        this.utmInfo = utmInfo;
    }

    public void put(String key, String value) {
        if (extInfo == null) {
            extInfo = new HashMap<>();
        }
        extInfo.put(key, value);
    }

    public String get(String key) {
        return extInfo == null ? null : extInfo.get(key);
    }

    public String remove(String key) {
        return extInfo == null ? null : extInfo.remove(key);
    }
}
