/*
 * Holds one push channel's key and the push ID reported for it.
 */
package com.didi.sdk.push.http;

public class PushInfo {
   public String pushKey;
   public String pushID;

    public PushInfo(String pushKey, String pushID) {
        this.pushKey = pushKey;
        this.pushID = pushID;
    }
}
