/*
 * Opens the scanner activity from the given activity and replies with the scanned code and success
 * true.
 */
package com.didi.bike.beatles.container.jsbridge;

import android.app.Activity;

import com.didi.bike.beatles.container.util.JSONUtil;
import com.didi.bike.beatles.container.util.LogUtil;
import com.didi.bike.polaris.biz.widgets.scan.ScanActivity;
import com.didi.onehybrid.jsbridge.CallbackFunction;

import org.json.JSONObject;

public class ScanSubJSBridge {

    public void scanCode(JSONObject args, final CallbackFunction callback, Activity activity) {
        LogUtil.info("PupupSubJSBridge scanCode");
        ScanActivity.launch(activity, new ScanActivity.ScanResultListener() {
            @Override
            public void onScanResult(String qrCode) {
                JSONObject reply = new JSONObject();
                JSONUtil.putString(reply, "qrCode", qrCode);
                JSONUtil.putBoolean(reply, "success", true);
                callback.onCallBack(reply);
            }

            // A cancelled scan sends no reply, so in that case the page's callback is never
            // called.
            @Override
            public void onCancel() {

            }
        });
    }
}
