/*
 * Passes the page script's signal that injection has finished, along with this bridge's mina and
 * page, to SafeInjectUtils. From there it reaches watchers such as the one
 * NavigateSubJSBridge.navigateTo registers.
 */
package com.didi.bike.beatles.container.jsbridge;

import com.didi.bike.beatles.container.mina.BeatlesMina;
import com.didi.bike.beatles.container.page.BeatlesPage;
import com.didi.bike.beatles.container.util.LogUtil;
import com.didi.bike.beatles.container.util.SafeInjectUtils;
import com.didi.onehybrid.jsbridge.CallbackFunction;

import org.json.JSONObject;

public class SafeInjectSubJSBridge {
    private BeatlesMina mina;
    private BeatlesPage page;

    public SafeInjectSubJSBridge(BeatlesMina mina, BeatlesPage page) {
        this.page = page;
        this.mina = mina;
        LogUtil.info("SafeInjectSubJSBridge init");
    }

    public void injectComplete(JSONObject args, CallbackFunction callback) {
        LogUtil.info("SafeInjectSubJSBridge injectComplete");
        // No reply is sent to the caller.
        SafeInjectUtils.notifyInjectComplete(mina, page);
    }
}
