/*
 * Validates a NavConfig once in init and then serves its values. The route ID and application
 * context are cached, while every other getter reads the config live, so init must have run before
 * they are called.
 */
package com.didi.hawiinav.camera;

import android.content.Context;

import com.didi.hawaii.utils.StringUtil;
import com.didi.hawiinav.core.engine.car.CarNavCallback;

public class NavContext2 {
    private NavConfig provider;
    private Context context;
    private String routeId;

    /**
     * Returns a fixed label for waypoint types 1 to 4 and null for any other value, including 0
     * and negatives.
     */
    public static String getPointName(int waypointType) {
        switch (waypointType) {
            case 1:
                return "目的地";
            case 2:
                return "GPS信号弱";
            case 3:
                return "上车点";
            case 4:
                return "下车点";
        }
        return null;
    }

    public NavContext2() {
    }

    /**
     * Checks run in order: config, route ID, fetcher, request factory, navigation data, and the
     * first missing one returns false. The application context is taken before the null check, so
     * a null context throws even when the config is null.
     */
    public boolean init(NavConfig provider, Context context) {
        this.context = context.getApplicationContext();
        if (provider == null) {
            return false;
        }
        routeId = provider.getRouteId();
        if (StringUtil.isEmpty(routeId)) {
            return false;
        }
        if (provider.getFetcher() == null) {
            return false;
        }
        this.provider = provider;
        if (provider.getRequestFactory() == null) {
            return false;
        }
        if (provider.getNavData() == null) {
            return false;
        }
        return true;
    }

    public boolean isEnabled() {
        return provider.isEnabled();
    }

    public CarNavCallback getCarEngine() {
        return provider.getCarEngine();
    }

    public String getRouteId() {
        return routeId;
    }

    public RouteFetcher getFetcher() {
        return provider.getFetcher();
    }

    public NavEngineCallback getNavData() {
        return provider.getNavData();
    }

    /**
     * Builds a new LocationProducer on each call from the config's current mode and request
     * factory.
     */
    public LocationProducer createRequest() {
        return new LocationProducer(provider.getMode(), provider.getRequestFactory(), false);
    }

    public Context getContext() {
        return context;
    }

    public boolean isOnline() {
        return provider.isOnline();
    }
}
