package com.didi.bike.beatles.container.jsbridge;

import com.didi.bike.ammox.biz.AmmoxBizService;
import com.didi.bike.ammox.biz.experiment.Experiment;
import com.didi.bike.beatles.container.util.JSONUtil;
import com.didi.onehybrid.jsbridge.CallbackFunction;

import org.json.JSONObject;

/**
 * Experiments (Apollo toggles) for pages: whether one is on, and a parameter of it.
 */
public class ApolloSubJSBridge {

    /** {name, key}: replies the parameter's value ("" when the experiment or key is absent). */
    public void dataFromApollo(JSONObject args, CallbackFunction callback) {
        if (!args.has("name") || !args.has("key")) {
            return;
        }
        Experiment experiment = AmmoxBizService.getExperimentService().getExperiment(args.optString("name"));
        JSONObject reply = new JSONObject();
        JSONUtil.putString(reply, "data", experiment.isAllowed() ? experiment.getParam(args.optString("key"), "") : "");
        callback.onCallBack(reply);
    }

    /** {name}: replies whether the experiment is on. */
    public void enableApollo(JSONObject args, CallbackFunction callback) {
        if (!args.has("name")) {
            return;
        }
        JSONObject reply = new JSONObject();
        JSONUtil.putBoolean(reply, "enable", AmmoxBizService.getExperimentService().getExperiment(args.optString("name")).isAllowed());
        callback.onCallBack(reply);
    }
}
