/*
 * Shows a native toast with the call's title, picking its type from "icon".
 */
package com.didi.bike.beatles.container.jsbridge;

import com.didi.bike.ammox.tech.AmmoxTechService;
import com.didi.bike.ammox.tech.toast.ToastType;
import com.didi.bike.beatles.container.util.LogUtil;
import com.didi.onehybrid.jsbridge.CallbackFunction;

import org.json.JSONObject;

public class ToastSubJSBridge {

    public void showToast(JSONObject args, CallbackFunction callback) {
        LogUtil.info("ToastSubJSBridge showToast");
        // The default is Success. "error" maps to Notice and "warn" to Msg, and any other icon
        // keeps Success.
        ToastType toastType = ToastType.Success;
        // Without "title" nothing is shown, and no reply is sent in any case.
        if (args.has("title")) {
            String title = args.optString("title");
            if (args.has("icon")) {
                String icon = args.optString("icon");
                if ("error".equals(icon)) {
                    toastType = ToastType.Notice;
                } else if ("warn".equals(icon)) {
                    toastType = ToastType.Msg;
                }
            }
            AmmoxTechService.getToast().show(toastType, title);
        }
    }
}
