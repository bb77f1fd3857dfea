package com.didi.bike.beatles.container.jsbridge;

import android.app.Activity;

import com.didi.bike.beatles.container.bean.TouchInterceptFrame;
import com.didi.bike.beatles.container.ui.webview.BeatlesWebView;
import com.didi.bike.beatles.container.ui.webview.BeatlesWebViewContainer;
import com.didi.bike.beatles.container.util.PixUtil;
import com.didi.onehybrid.jsbridge.CallbackFunction;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * The page's touchable views (id and frame in dp): on a map page touches inside them reach the
 * page, the rest go to the map under it.
 */
public class TouchViewSubJSBridge {
    private final Activity activity;
    private final BeatlesWebView webView;
    private final Map<String, TouchInterceptFrame> frames = new HashMap<>();

    public TouchViewSubJSBridge(Activity activity, BeatlesWebView webView) {
        this.activity = activity;
        this.webView = webView;
    }

    public void mounted(JSONObject args, CallbackFunction callback) {
        putFrame(args);
    }

    public void updated(JSONObject args, CallbackFunction callback) {
        putFrame(args);
    }

    public void destroyed(JSONObject args, CallbackFunction callback) {
        if (args.has("id")) {
            frames.remove(args.optString("id"));
            apply();
        }
    }

    private void putFrame(JSONObject args) {
        JSONObject frame = args.optJSONObject("frame");
        if (!args.has("id") || frame == null) {
            return;
        }
        TouchInterceptFrame f = new TouchInterceptFrame();
        f.x = PixUtil.dp2px(webView.getContext(), (float) frame.optDouble("x", 0));
        f.y = PixUtil.dp2px(webView.getContext(), (float) frame.optDouble("y", 0));
        f.width = PixUtil.dp2px(webView.getContext(), (float) frame.optDouble("width", 0));
        f.height = PixUtil.dp2px(webView.getContext(), (float) frame.optDouble("height", 0));
        frames.put(args.optString("id"), f);
        apply();
    }

    private void apply() {
        BeatlesWebViewContainer container = webView.getContainer();
        if (container == null) {
            return;
        }
        container.getTouchInterceptFrameLayout().setFrames(frames);
        if (container.getTouchDrawView() != null) {
            container.getTouchDrawView().setFrames(frames);
        }
    }
}
