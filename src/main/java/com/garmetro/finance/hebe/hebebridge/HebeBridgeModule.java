package com.garmetro.finance.hebe.hebebridge;

import android.app.Activity;

import com.didi.onehybrid.BaseHybridModule;
import com.didi.onehybrid.container.HybridableContainer;
import com.didi.onehybrid.jsbridge.CallbackFunction;
import com.didi.onehybrid.jsbridge.JsInterface;
import com.garmetro.finance.hebe.HebeTask;
import com.garmetro.finance.hebe.util.HebeAuthUtils;

import org.json.JSONObject;

/**
 * What the Hebe web pages call: their result, and the authorization page.
 */
public class HebeBridgeModule extends BaseHybridModule {

    public HebeBridgeModule(HybridableContainer container) {
        super(container);
    }

    /** {"type": credit|setPwd|freePwd|trinity, "status": "1" when done, "sessionId"}; closes the page. */
    @JsInterface("hebeResult")
    public void hebeResult(JSONObject params, CallbackFunction callback) {
        Activity activity = getHybridContainer() == null ? null : getHybridContainer().getActivity();
        if (activity != null) {
            activity.finish();
        }
        HebeAuthUtils.onWebResult(params.optString("type"), "1".equals(params.optString("status")),
                params.optString("sessionId"));
    }

    /** Shows the authorization page; its answer ({"status"}) goes back through callback. */
    @JsInterface("hebeAuthorization")
    public void hebeAuthorization(JSONObject params, CallbackFunction callback) {
        HebeTask.getInstance().setCallbackFunction(callback);
        HebeAuthUtils.launchCreditPage(getHybridContainer().getActivity(), true);
    }
}
