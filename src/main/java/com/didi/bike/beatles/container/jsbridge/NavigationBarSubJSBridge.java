/*
 * Applies title-bar changes from page script to the current page of the web view: background
 * color, title text and title color. Each change happens only when its key is present, and none of
 * the methods replies.
 */
package com.didi.bike.beatles.container.jsbridge;

import android.graphics.Color;

import com.didi.bike.beatles.container.ui.webview.BeatlesWebView;
import com.didi.bike.beatles.container.util.LogUtil;
import com.didi.onehybrid.jsbridge.CallbackFunction;

import org.json.JSONObject;

public class NavigationBarSubJSBridge {
    private BeatlesWebView webView;

    public NavigationBarSubJSBridge(BeatlesWebView webView) {
        this.webView = webView;
        LogUtil.info("NavigationBarSubJSBridge init");
    }

    public void setNavigationBarColor(JSONObject args, CallbackFunction callback) {
        LogUtil.info("NavigationBarSubJSBridge setNavigationBarColor: " + args);
        if (args.has("bgColor")) {
            String bgColor = args.optString("bgColor");      //#ffffff之类
            // Color.parseColor accepts forms such as "#RRGGBB" or "#AARRGGBB". Any other text
            // makes it throw IllegalArgumentException out of this method.
            webView.getBeatlesPage().getWebTitleBar().setContainerBackgroundColor(Color.parseColor(bgColor));
        }
    }

    public void setNavigationBarTitle(JSONObject args, CallbackFunction callback) {
        LogUtil.info("NavigationBarSubJSBridge setNavigationBarTitle: " + args);
        if (args.has("title")) {
            String title = args.optString("title");
            webView.getBeatlesPage().getWebTitleBar().setTitleName(title);
        }
    }

    public void setNavigationTitleColor(JSONObject args, CallbackFunction callback) {
        LogUtil.info("NavigationBarSubJSBridge setNavigationTitleColor: " + args);
        if (args.has("titleColor")) {
            String titleColor = args.optString("titleColor");      //#ffffff之类
            // "titleColor" follows the same parsing rule and is passed to setTitleBackgroundColor.
            webView.getBeatlesPage().getWebTitleBar().setTitleBackgroundColor(Color.parseColor(titleColor));
        }
    }
}
