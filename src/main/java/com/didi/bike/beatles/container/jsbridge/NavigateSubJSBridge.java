/*
 * Gives the page script of one web view control over its mina's page stack. Each public method
 * reads the call's JSON arguments and resolves any relative URL against the current page. It then
 * forwards the call to the mina's navigator, keyed by the mina id. navigateTo goes ahead only when
 * the resolved target exists according to FileUtil, and it replies once SafeInjectUtils reports
 * the next page's injection. reLaunch, redirectTo and navigateBack send no reply.
 */
package com.didi.bike.beatles.container.jsbridge;

import android.text.TextUtils;

import com.didi.bike.beatles.container.mina.BeatlesMina;
import com.didi.bike.beatles.container.page.BeatlesPage;
import com.didi.bike.beatles.container.ui.webview.BeatlesWebView;
import com.didi.bike.beatles.container.util.FileUtil;
import com.didi.bike.beatles.container.util.JSONUtil;
import com.didi.bike.beatles.container.util.LogUtil;
import com.didi.bike.beatles.container.util.PathUtil;
import com.didi.bike.beatles.container.util.SafeInjectUtils;
import com.didi.onehybrid.jsbridge.CallbackFunction;
import com.google.gson.JsonArray;

import java.net.URL;
import java.util.List;

import org.json.JSONObject;

public class NavigateSubJSBridge {
    /**
     * Supplies the mina, which gives the navigator and id, and the current page that navigateTo
     * replies are matched against.
     */
    private BeatlesWebView webView;

    public NavigateSubJSBridge(BeatlesWebView webView) {
        LogUtil.info("NavigateSubJSBridge init");
        this.webView = webView;
    }

    /**
     * Returns the entry just below the given page in this mina's stack, or null when the page is
     * not in the list or is at the bottom. For stack [A, B, C], B gives A and A gives null.
     */
    private BeatlesPage findPreviousPage(BeatlesPage beatlesPage) {
        List<BeatlesPage> pageList = webView.getBeatlesMina().getNavigator().getPages(webView.getBeatlesMina().getMinaId());
        int pos = pageList.indexOf(beatlesPage);
        if (pos == -1) {
            return null;
        }
        pos--;
        if (pos >= 0) {
            return pageList.get(pos);
        } else {
            return null;
        }
    }

    // Resolves a relative ("./...") page path against the current page URL and appends ".html" when missing.
    private String resolveUrl(String url) {
        // Null or empty input yields "". Absolute http/https URLs and any path not starting with
        // "." are returned unchanged, so only relative paths reach URL parsing.
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        if (url.startsWith("http://")) {
            return url;
        }
        if (url.startsWith("https://")) {
            return url;
        }
        if (!url.startsWith(".")) {
            return url;
        }
        int pageIndex = webView.getBeatlesMina().getMinaId();
        String currentUrl = webView.getBeatlesMina().getNavigator().getCurrentPageUrl(pageIndex);
        // If parsing the current URL or building the new one throws, the input path is returned
        // unchanged.
        try {
            URL urlObj = new URL(currentUrl);
            String urlPath = PathUtil.resolve(urlObj.getFile(), url);
            URL newUrl = new URL(urlObj.getProtocol(), urlObj.getHost(), urlObj.getPort(), urlPath);
            // getPath excludes the query, so the query is re-appended after ".html". For a
            // resolved file "/app/detail?id=1" the tail becomes "/app/detail.html?id=1". A
            // "#fragment" is not carried into the rebuilt URL.
            if (!TextUtils.isEmpty(newUrl.getPath()) && !newUrl.getPath().endsWith(".html")) {
                String tail = newUrl.getPath() + ".html";
                if (!TextUtils.isEmpty(newUrl.getQuery())) {
                    tail += "?" + newUrl.getQuery();
                }
                newUrl = new URL(urlObj.getProtocol(), urlObj.getHost(), urlObj.getPort(), tail);
            }
            return newUrl.toString();
        } catch (Exception e) {
        }
        return url;
    }


    /**
     * Replies with a JSON array of the URLs of the pages in this mina's stack, in list order.
     */
    public void getCurrentPages(JSONObject args, CallbackFunction callback) {
        LogUtil.info("NavigateSubJSBridge getCurrentPages");
        int pageIndex = webView.getBeatlesMina().getMinaId();
        List<BeatlesPage> pageList = webView.getBeatlesMina().getNavigator().getPages(pageIndex);
        JsonArray pagesArray = new JsonArray();
        for (BeatlesPage page : pageList) {
            pagesArray.add(page.getUrl());
        }
        callback.onCallBack(pagesArray);
    }

    /**
     * Without a "delta" key nothing happens. optInt yields 0 for a value that is not numeric.
     */
    public void navigateBack(JSONObject args, CallbackFunction callback) {
        LogUtil.info("NavigateSubJSBridge navigateBack: " + args);
        if (args.has("delta")) {
            int delta = args.optInt("delta");
            int pageIndex = webView.getBeatlesMina().getMinaId();
            webView.getBeatlesMina().getNavigator().navigateBack(pageIndex, delta);
        }
    }

    public void navigateTo(JSONObject args, final CallbackFunction callback) {
        LogUtil.info("NavigateSubJSBridge navigateTo: " + args);
        // Without a "url" key there is no navigation and no reply.
        if (args.has("url")) {
            String url = args.optString("url");
            url = resolveUrl(url);
            int pageIndex = webView.getBeatlesMina().getMinaId();
            // The existence check runs on the resolved URL. On failure the caller gets success
            // false, code -1 and a fixed message, and the navigator is not called.
            if (FileUtil.exists(url)) {
                webView.getBeatlesMina().getNavigator().navigateTo(pageIndex, url);
                // Reply once the newly opened page, whose previous page is this one, has finished injection.
                SafeInjectUtils.addWatcher(new SafeInjectUtils.SafeInjectWatcher() {
                    @Override
                    public void onInjectComplete(BeatlesMina beatlesMina, BeatlesPage beatlesPage) {
                        // The watcher removes itself on the first injection notice it receives,
                        // whichever page that is, so at most one reply is sent.
                        SafeInjectUtils.removeWatcher(this);
                        // The match is by identity: the injected page's predecessor in the stack
                        // must be this web view's page.
                        if (findPreviousPage(beatlesPage) == webView.getBeatlesPage()) {
                            JSONObject reply = new JSONObject();
                            JSONUtil.putBoolean(reply, "success", true);
                            callback.onCallBack(reply);
                        }
                    }
                });
            } else {
                JSONObject reply = new JSONObject();
                JSONUtil.putBoolean(reply, "success", false);
                JSONUtil.putInt(reply, "code", -1);
                JSONUtil.putString(reply, "message", "未找到指定页面，无法跳转");
                callback.onCallBack(reply);
            }
        }
    }

    /**
     * reLaunch and redirectTo resolve the URL the same way but skip the existence check. What each
     * one does to the stack is decided by the navigator.
     */
    public void reLaunch(JSONObject args, CallbackFunction callback) {
        LogUtil.info("NavigateSubJSBridge reLaunch: " + args);
        if (args.has("url")) {
            String url = args.optString("url");
            url = resolveUrl(url);
            int pageIndex = webView.getBeatlesMina().getMinaId();
            webView.getBeatlesMina().getNavigator().reLaunch(pageIndex, url);
        }
    }

    public void redirectTo(JSONObject args, CallbackFunction callback) {
        LogUtil.info("NavigateSubJSBridge redirectTo: " + args);
        if (args.has("url")) {
            String url = args.optString("url");
            url = resolveUrl(url);
            int pageIndex = webView.getBeatlesMina().getMinaId();
            webView.getBeatlesMina().getNavigator().redirectTo(pageIndex, url);
        }
    }
}
