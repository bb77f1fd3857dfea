/*
 * Relays an event from one page to its neighbour in the same mina's page stack. It runs the
 * subscribe JavaScript call in that neighbour's web view. The bridge holds its own mina and page,
 * and the neighbour is looked up afresh on every publish.
 */
package com.didi.bike.beatles.container.jsbridge;

import com.didi.bike.beatles.container.mina.BeatlesMina;
import com.didi.bike.beatles.container.page.BeatlesPage;
import com.didi.bike.beatles.container.util.JSONUtil;
import com.didi.bike.beatles.container.util.LogUtil;
import com.didi.onehybrid.jsbridge.CallbackFunction;

import java.util.List;

import org.json.JSONObject;

public class PublishSubJSBridge {
    private BeatlesMina mina;
    private BeatlesPage page;

    public PublishSubJSBridge(BeatlesMina mina, BeatlesPage page) {
        this.page = page;
        this.mina = mina;
        LogUtil.info("PublishSubJSBridge init");
    }

    /**
     * Returns null when this page is not in the stack or is at index 0.
     */
    private BeatlesPage getPreviousPage() {
        List<BeatlesPage> pageList = mina.getNavigator().getPages(mina.getMinaId());
        int pos = pageList.indexOf(page);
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

    /**
     * For a stack of size 3 with this page at index 2, pos becomes 3, which is not below the size,
     * so the result is null.
     */
    private BeatlesPage getNextPage() {
        List<BeatlesPage> pageList = mina.getNavigator().getPages(mina.getMinaId());
        int pos = pageList.indexOf(page);
        if (pos == -1) {
            return null;
        }
        pos++;
        if (pageList.size() > pos) {
            return pageList.get(pos);
        } else {
            return null;
        }
    }

    public void publish(JSONObject args, CallbackFunction callback) {
        LogUtil.info("PublishSubJSBridge publish: " + args);
        if (args.has("eventName")) {
            String eventName = args.optString("eventName");
            // true sends to the next page and false (the default) to the previous one. With no
            // such neighbour the event is dropped, and no reply is sent either way.
            boolean isNewPage = args.optBoolean("isNewPage", false);
            // optString gives "" when "args" is missing, so the receiver always gets the data as
            // text.
            String dataStr = args.optString("args");
            if (isNewPage) {
                BeatlesPage nextPage = getNextPage();
                if (nextPage != null) {
                    JSONObject data = new JSONObject();
                    JSONUtil.putString(data, "eventName", eventName);
                    JSONUtil.putString(data, "data", dataStr);
                    // data.toString() yields a JSON literal with its quotes escaped, so it can be
                    // placed directly as the call's argument.
                    nextPage.getWebViewContainer().getWebView().loadUrl("javascript: window.Fusion.invokeJSMethod(\"BTBridgeModule\", \"subscribe\", " + data.toString() + ");");
                }
            } else {
                BeatlesPage previousPage = getPreviousPage();
                if (previousPage != null) {
                    JSONObject data = new JSONObject();
                    JSONUtil.putString(data, "eventName", eventName);
                    JSONUtil.putString(data, "data", dataStr);
                    previousPage.getWebViewContainer().getWebView().loadUrl("javascript: window.Fusion.invokeJSMethod(\"BTBridgeModule\", \"subscribe\", " + data.toString() + ");");
                }
            }
        }
    }
}
