package com.didi.didipay.pay.model;

/**
 * How the server wants the user checked: auth_type 1 is a face check with session_id.
 */
public class DidipayAuthCtrlModel {
    public int auth_type;
    public String session_id;

    public int getAuthType() {
        return auth_type;
    }

    public String getSessionId() {
        return session_id;
    }
}
