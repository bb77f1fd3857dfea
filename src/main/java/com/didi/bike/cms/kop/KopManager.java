package com.didi.bike.cms.kop;

import android.util.Pair;

import com.didi.bike.ammox.biz.AmmoxBizService;
import com.didi.bike.ammox.biz.env.HostProvider;
import com.didi.bike.ammox.tech.AmmoxTechService;
import com.didi.bike.ammox.tech.http.Callback;
import com.didi.bike.cms.Lego;
import com.didi.bike.cms.common.LambdaCallBack;
import com.didi.bike.cms.util.LogReporter;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Asks the KOP gateway (env network_env_plr, api lego.layout.query) for the layout of a spot. The
 * callback gets the variant on the main thread, or null when the request fails or the spot has
 * no layout.
 */
public final class KopManager {
    private static final String API = "lego.layout.query";
    private static final String PRODUCT_ID = "network_env_plr";
    private static final KopManager INSTANCE = new KopManager();

    private final Gson gson = new Gson();

    private KopManager() {
    }

    public static KopManager getInstance() {
        return INSTANCE;
    }

    public void requestLayout(final String sceneId, String pageId, final LogReporter reporter, String extraJson,
                              final LambdaCallBack<LayoutVariant> callBack) {
        String url;
        try {
            HostProvider provider = AmmoxBizService.getEnvService().getHostProvider(PRODUCT_ID);
            url = provider.getBaseUrl()
                    + "?api=" + API
                    + "&apiVersion=1.0.0"
                    + "&appKey=" + URLEncoder.encode(provider.getAppKey(), "UTF-8")
                    + "&timestamp=" + System.currentTimeMillis()
                    + "&token=" + URLEncoder.encode(AmmoxBizService.getUserService().getToken(), "UTF-8");
        } catch (Exception e) {
            callBack.call(null);
            return;
        }
        JsonObject body = new JsonObject();
        body.addProperty("appId", Lego.getAppId());
        body.addProperty("spotId", sceneId);
        body.addProperty("pageId", pageId);
        body.addProperty("extra", extraJson);
        body.addProperty("sdkVersion", Lego.getSdkVersion());
        List<Pair<String, String>> headers = new ArrayList<>();
        headers.add(new Pair<>("Content-Type", "application/json"));
        AmmoxTechService.getHttpService().post(url, body.toString(), headers, new Callback() {
            @Override
            public void onSuccess(String response) {
                LayoutVariant variant = null;
                try {
                    JsonObject json = JsonParser.parseString(response).getAsJsonObject();
                    int code = json.has("code") ? json.get("code").getAsInt() : -1;
                    if (code == 200 && json.has("data") && json.get("data").isJsonObject()) {
                        variant = gson.fromJson(json.get("data"), LayoutVariant.class);
                        if (variant != null && variant.layoutId == null) {
                            variant = null;
                        }
                    } else {
                        reportFailure(reporter, code, json.has("msg") ? json.get("msg").getAsString() : "");
                    }
                } catch (RuntimeException e) {
                    reportFailure(reporter, 0, e.getMessage());
                }
                if (variant != null) {
                    variant.sceneId = variant.sceneId == null ? sceneId : variant.sceneId;
                }
                callBack.call(variant);
            }

            @Override
            public void onFailure(String message) {
                reportFailure(reporter, 0, message);
                callBack.call(null);
            }
        });
    }

    private static void reportFailure(LogReporter reporter, int code, String msg) {
        if (reporter == null) {
            return;
        }
        Map<String, Object> p = new HashMap<>();
        p.put("api", API);
        p.put("code", code);
        p.put("msg", msg);
        reporter.reportWithParams("tech_lego_network_failed", p);
    }
}
