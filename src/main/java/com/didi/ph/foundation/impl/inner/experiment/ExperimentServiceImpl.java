/*
 * Connects the experiment service to the Apollo SDK. A one-time init registers the app key, a
 * user-info delegate and a request-parameter hook, all backed by the FoundationSDK config, and
 * then starts the SDK. Queries then look up a toggle by key and read experiment parameters from
 * it, falling back to the caller's default.
 */
package com.didi.ph.foundation.impl.inner.experiment;

import android.content.Context;
import android.text.TextUtils;

import com.didi.ph.foundation.sdk.FoundationConfig;
import com.didi.ph.foundation.sdk.FoundationSDK;
import com.didi.ph.foundation.service.experiment.ExperimentService;
import com.didi.ph.serviceloader.ServicePriority;
import com.didichuxing.apollo.sdk.Apollo;
import com.didichuxing.apollo.sdk.IExperiment;
import com.didichuxing.apollo.sdk.IToggle;
import com.didichuxing.apollo.sdk.IUserInfoDelegate;
import com.didichuxing.apollo.sdk.net.RequestHandler;
import com.didichuxing.apollo.sdk.net.RequestParams;

import java.util.Map;

@ServicePriority(1)
public class ExperimentServiceImpl implements ExperimentService {

    /**
     * Returns without registering anything when there is no config or the app key is empty, so
     * later toggle lookups run against an unconfigured SDK.
     */
    public static void init(Context context) {
        final FoundationConfig config = FoundationSDK.getConfig();
        if (config == null) {
            return;
        }

        String appKey = config.getAppKey();
        if (TextUtils.isEmpty(appKey)) {
            return;
        }

        // APP Key
        Apollo.p(context.getApplicationContext());
        Apollo.z(appKey);

        // Each getter asks its config provider at call time, so the SDK sees the current user,
        // location and language rather than values captured during init.
        Apollo.D(new IUserInfoDelegate() {
            @Override
            public String getUid() {
                return config.getUserIdProvider().getUserId();
            }

            @Override
            public String getToken() {
                return config.getTokenProvider().getToken();
            }

            @Override
            public String getPhone() {
                return config.getPhoneProvider().getPhone();
            }

            @Override
            public String getLngString() {
                return String.valueOf(config.getLongitudeProvider().getLongitude());
            }

            @Override
            public String getLatString() {
                return String.valueOf(config.getLatitudeProvider().getLatitude());
            }

            @Override
            public String getLocationCityId() {
                return String.valueOf(config.getCityIdProvider().getCityId());
            }

            @Override
            public String getOrderCityId() {
                return String.valueOf(config.getOrderCityIdProvider().getOrderCityId());
            }

            @Override
            public String getLang() {
                return config.getLanguageProvider().getLanguage();
            }
        });

        // 10 * 60 * 1000 is 600000 ms, ten minutes.
        Apollo.e(true, 10 * 60 * 1000);

        // Copies every entry from the config's params provider into each outgoing request; a null
        // or empty map adds nothing.
        Apollo.A(new RequestHandler() {
            @Override
            public void handleRequestParams(RequestParams params) {
                Map<String, String> map = config.getRequestParamsProvider().getParams();
                if (map == null || map.isEmpty()) {
                    return;
                }

                for (String key : map.keySet()) {
                    params.a(key, map.get(key));
                }
            }
        });

        // These two calls come after the app key, delegate and request handler are registered, so
        // those are in place when they run.
        Apollo.F();

        Apollo.c();
    }

    @Override
    public <T> T getParam(String toggleKey, String paramKey, T defaultValue) {
        IToggle toggle = Apollo.n(toggleKey);
        if (toggle.a()) {
            IExperiment experiment = toggle.b();
            if (experiment == null) {
                return defaultValue;
            }

            return experiment.getParam(paramKey, defaultValue);
        }

        return defaultValue;
    }

    @Override
    public boolean hasExperiment(String toggleKey) {
        return Apollo.n(toggleKey).a();
    }
}
