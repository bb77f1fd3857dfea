package com.didi.bike.beatles.container.jsbridge;

import android.util.Log;

import com.didi.onehybrid.jsbridge.CallbackFunction;

import org.json.JSONObject;

/**
 * Page logs into the app log, under the page's "tag" (Beatles by default) with its "msg".
 */
public class LogSubJSBridge {

    public void logInfo(JSONObject args, CallbackFunction callback) {
        Log.i(tag(args), args.optString("msg"));
    }

    public void logDebug(JSONObject args, CallbackFunction callback) {
        Log.d(tag(args), args.optString("msg"));
    }

    public void logWarn(JSONObject args, CallbackFunction callback) {
        Log.w(tag(args), args.optString("msg"));
    }

    public void logError(JSONObject args, CallbackFunction callback) {
        Log.e(tag(args), args.optString("msg"));
    }

    private String tag(JSONObject args) {
        return args.optString("tag", "Beatles");
    }
}
