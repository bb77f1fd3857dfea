/*
 * Builds the JSON settings string that this class provides as its ISetting implementation: a
 * top-level object whose "l" array lists push connection configs. A fixed config with version "2"
 * is built first. A version "4" config follows, whose tuning values come from the experiment
 * object and fall back to defaults. A config that fails to build is left out of the array, and if
 * building the outer object fails the result is an empty string.
 */
package com.didi.sdk.push;

import com.didichuxing.apollo.sdk.Apollo;
import com.didichuxing.apollo.sdk.IExperiment;
import com.didichuxing.foundation.spi.annotation.ServiceProvider;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@ServiceProvider(ISetting.class)
public class PushCommonAdapterSetting implements ISetting {

    private final static String APOLLO_NAME = "common_push_conf";

    /**
     * Returns the "push_new_v2" entry with version "4" and priority 3, above the version "2"
     * entry's priority of 2; any JSONException makes it return null.
     */
    private static JSONObject addPushV4() {
        JSONObject jsonObject = null;
        try {
            IExperiment experiment =
                    Apollo.n("push_sdk_common_push_versison").b();
            jsonObject = new JSONObject();
            jsonObject.put("name", "push_new_v2");
            jsonObject.put("type", PushItem.LoadType.LOAD_FROM_NAME);
            jsonObject.put("ver", "4");
            jsonObject.put("supportJni2", true);
            jsonObject.put("priority", 3);
            jsonObject.put("tls", true);
            jsonObject.put("port", 25641);

            // The Integer.valueOf arguments are the defaults handed to getParam, for example 10000
            // for "w_timeout" and 0 for "conf_ver".
            int writeBufCheckRepeat = experiment.getParam("wb_chk_rep",
                    Integer.valueOf(5000));
            int writeTimeout = experiment.getParam("w_timeout",
                    Integer.valueOf(10000));
            int routeType = experiment.getParam("route_type", Integer.valueOf(0));
            int heatInterval = experiment.getParam("hb_intvl", Integer.valueOf(5));
            int hbRetryInterval = experiment.getParam("hb_r_intvl",
                    Integer.valueOf(5));
            int confVersion = experiment.getParam("conf_ver", Integer.valueOf(0));
            jsonObject.put("writeBufCheckRepeat", writeBufCheckRepeat);
            jsonObject.put("writeTimeout", writeTimeout);
            jsonObject.put("routeType", routeType);
            jsonObject.put("heartBeatInterval", heatInterval);
            jsonObject.put("heartBeatRetryInterval", hbRetryInterval);
            jsonObject.put("confVersion", confVersion);
        } catch (JSONException e) {
            jsonObject = null;
        }
        return jsonObject;
    }

    /**
     * Builds the version "2" entry from constants only, with port 25443 and no routing or
     * heartbeat keys; it returns null on JSONException.
     */
    private static JSONObject getPushV2() {
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject();
            jsonObject.put("name", "push_new");
            jsonObject.put("type", PushItem.LoadType.LOAD_FROM_NAME);
            jsonObject.put("ver", "2");
            jsonObject.put("supportJni2", true);
            jsonObject.put("priority", 2);
            jsonObject.put("tls", true);
            jsonObject.put("port", 25443);
            int writeBufCheckRepeat = 5;
            int writeTimeout = 10;
            jsonObject.put("writeBufCheckRepeat", writeBufCheckRepeat);
            jsonObject.put("writeTimeout", writeTimeout);
        } catch (JSONException e) {
            jsonObject = null;
        }
        return jsonObject;
    }

    /**
     * The version "2" entry is always put before the version "4" one, and null entries are
     * skipped, so the array holds zero, one or two configs.
     */
    private static String createProtoJson() {
        String jsonStr = "";
        JSONArray jsonArray = null;
        try {
            jsonArray = new JSONArray();
            JSONObject config = getPushV2();
            if (config != null) {
                jsonArray.put(config);
            }
            config = addPushV4();
            if (config != null) {
                jsonArray.put(config);
            }
            JSONObject parent = new JSONObject();
            parent.put("l", jsonArray);
            jsonStr = parent.toString();
        } catch (JSONException e) {
        }
        return jsonStr;
    }

    @Override
    public String getSettings() {
        return createProtoJson();
    }
}
