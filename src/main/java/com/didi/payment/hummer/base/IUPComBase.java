package com.didi.payment.hummer.base;

import android.net.Uri;

import androidx.annotation.NonNull;

import java.util.Map;

import org.json.JSONObject;

/**
 * Contract shared by the Hummer activity and view hosts: run JS, receive notifications from JS,
 * and push data into the Hummer global context.
 */
public interface IUPComBase {

    // js evaluate
    public void evaluateJs(@NonNull String jsSnippet);

    // js evaluate uri
    public void evaluateUri(@NonNull Uri uri);

    // handle native notifies
    public void handleNotify(JSONObject data);

    /**
     * set JSData to hummer context global dict
     */
    public void injectData(Map<String, Object> map);
}
