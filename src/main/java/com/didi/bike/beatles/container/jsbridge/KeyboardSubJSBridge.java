package com.didi.bike.beatles.container.jsbridge;

import android.app.Activity;
import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import com.didi.bike.beatles.container.ui.webview.BeatlesWebView;
import com.didi.onehybrid.jsbridge.CallbackFunction;

import org.json.JSONObject;

public class KeyboardSubJSBridge {
    private final Activity activity;
    private final BeatlesWebView webView;

    public KeyboardSubJSBridge(Activity activity, BeatlesWebView webView) {
        this.activity = activity;
        this.webView = webView;
    }

    public void hideKeyboard(JSONObject args, CallbackFunction callback) {
        if (activity == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(webView.getWindowToken(), 0);
        }
        callback.onCallBack();
    }
}
