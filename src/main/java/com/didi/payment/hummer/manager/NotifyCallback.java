package com.didi.payment.hummer.manager;

import org.json.JSONObject;

/** What a Hummer page sends to native code through its notify(data) call. */
public interface NotifyCallback {
    void onNotify(JSONObject data);
}
