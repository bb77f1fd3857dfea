/*
 * Injects page globals and the bridge script into the WebView once per page load, timed by load
 * progress. setEnvVersion and setPageProp only store their values, which are read at injection
 * time, so they must be set before the load starts. When progress first reaches 25 or more,
 * App_Info, BT_ENV and BeatlesPageProp are written as JavaScript globals and then the bridge
 * script is loaded. Every progress value is also passed on to the web view.
 */
package com.didi.bike.beatles.container.ui.webview;

import android.webkit.WebView;

import com.didi.bike.beatles.container.BeatlesEnvVersion;
import com.didi.bike.beatles.container.util.JSONUtil;
import com.didi.bike.beatles.container.util.LogUtil;
import com.didi.bike.utils.JsonUtil;
import com.didi.onehybrid.container.FusionWebChromeClient;
import com.didi.onehybrid.container.FusionWebView;
import com.didi.onehybrid.jsbridge.BridgeHelper;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class BeatlesWebChromeClient extends FusionWebChromeClient {

    private FusionWebView webView;
    /**
     * True once the current load has been injected. Progress below 25 clears it so that the next
     * load injects again.
     */
    private boolean injected = false;
    private BeatlesEnvVersion envVersion;
    private Map<String, Object> pageProp;

    public BeatlesWebChromeClient(FusionWebView webView) {
        super(webView);
        this.webView = webView;
    }

    /**
     * With no version set, the page still gets an empty App_Info object. Otherwise it gets
     * {"envVersion": value}.
     */
    private void injectEnvVersion() {
        if (envVersion == null) {
            webView.loadUrl("javascript: window.App_Info = {};");
            return;
        }
        Map<String, Object> env = new HashMap<>();
        env.put("envVersion", envVersion.getValue());
        String jsonValue = JsonUtil.toJson(env);
        LogUtil.log("inject env ====> " + jsonValue);
        webView.loadUrl("javascript:window.App_Info = " + jsonValue);
    }

    private void injectPageProp() {
        if (pageProp == null || pageProp.isEmpty()) {
            webView.loadUrl("javascript: window.BeatlesPageProp = {};");
        } else {
            String json = JsonUtil.toJson(pageProp);
            LogUtil.log("inject prop ====> " + json);
            webView.loadUrl("javascript:window.BeatlesPageProp = " + json);
        }
    }

    private void injectVirtualDomain() {
        // USER_DATA_PATH is set to the same prefix that MyFusionWebViewClient.isVirtualDomainUrl
        // matches, so page URLs built from it are answered from local bundle files.
        String url = "http://virtual-domain.example";
        LogUtil.log("inject virtual domain url ====> " + url);
        JSONObject scheme = new JSONObject();
        JSONUtil.put(scheme, "USER_DATA_PATH", url);
        webView.loadUrl("javascript:window.BT_ENV = " + scheme);
    }

    public void setEnvVersion(BeatlesEnvVersion envVersion) {
        this.envVersion = envVersion;
    }

    public void setPageProp(Map<String, Object> pageProp) {
        this.pageProp = pageProp;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        // For example, progress 10 clears the flag, 30 injects, and 70 skips because the flag is
        // already set.
        if (newProgress < 25) {
            injected = false;
        } else if (newProgress >= 25 && !injected) {
            LogUtil.log("WebView inject prop");
            injectEnvVersion();
            injectVirtualDomain();
            injectPageProp();
            LogUtil.log("WebView inject bridge");
            BridgeHelper.e(view, "fusion/didibridge4.js");
            injected = true;
        }
        if (newProgress < 100) {
            webView.i(newProgress);
        } else {
            webView.d();
        }
    }

}
