package com.didi.bike.ammox.biz;

import com.didi.bike.ammox.AmmoxServiceManager;
import com.didi.bike.ammox.biz.analysis.AnalysisService;
import com.didi.bike.ammox.biz.config.ConfigService;
import com.didi.bike.ammox.biz.experiment.Experiment;
import com.didi.bike.ammox.biz.experiment.ExperimentService;
import com.didi.bike.ammox.biz.env.EnvService;
import com.didi.bike.ammox.biz.kop.KopService;
import com.didi.bike.ammox.biz.location.LocationService;
import com.didi.bike.ammox.biz.map.MapService;
import com.didi.bike.ammox.biz.user.UserInfoService;
import com.didi.bike.ammox.biz.webview.WebViewService;

import java.util.Map;

/**
 * Shortcuts to the business services in {@link AmmoxServiceManager}.
 */
public final class AmmoxBizService {
    private static final AmmoxBizService INSTANCE = new AmmoxBizService();

    private AmmoxBizService() {
    }

    public static AmmoxBizService getInstance() {
        return INSTANCE;
    }

    public static AnalysisService getAnalysisService() {
        return AmmoxServiceManager.getInstance().getService(AnalysisService.class);
    }

    public void trackEvent(String eventId, Map<String, Object> params) {
        getAnalysisService().trackEvent(eventId, params);
    }

    public static ExperimentService getExperimentService() {
        return AmmoxServiceManager.getInstance().getService(ExperimentService.class);
    }

    public Experiment getExperiment(String name) {
        return getExperimentService().getExperiment(name);
    }

    public static UserInfoService getUserInfoService() {
        return AmmoxServiceManager.getInstance().getService(UserInfoService.class);
    }

    public static UserInfoService getUserService() {
        return getUserInfoService();
    }

    public static EnvService getEnvService() {
        return AmmoxServiceManager.getInstance().getService(EnvService.class);
    }

    public static ConfigService getConfigService() {
        return AmmoxServiceManager.getInstance().getService(ConfigService.class);
    }

    public static WebViewService getWebViewService() {
        return AmmoxServiceManager.getInstance().getService(WebViewService.class);
    }

    public static LocationService getLocService() {
        return AmmoxServiceManager.getInstance().getService(LocationService.class);
    }

    public static KopService kop() {
        return AmmoxServiceManager.getInstance().getService(KopService.class);
    }

    public static MapService getMapService() {
        return AmmoxServiceManager.getInstance().getService(MapService.class);
    }

    public static WebViewService webViewService() {
        return getWebViewService();
    }
}
