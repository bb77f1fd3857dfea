package com.sdk.poibase;

import com.didichuxing.omega.sdk.Omega;

import java.util.HashMap;

/**
 * Times the main page's launch, from the map's start to the first departure pin, and sends it
 * as one Omega event when finished. Each point is kept once per launch.
 */
public class TrackMainPageElementLaunch {
    private static final String EVENT = "map_mainpage_element_launch";
    private static TrackMainPageElementLaunch instance;

    private HashMap<String, Object> record = new HashMap<>();
    private long mapInitStart = -1;
    private boolean finished;

    public static synchronized TrackMainPageElementLaunch getInstance() {
        if (instance == null) {
            instance = new TrackMainPageElementLaunch();
        }
        return instance;
    }

    private void put(String key, Object value) {
        if (!finished && !record.containsKey(key)) {
            record.put(key, value);
        }
    }

    private void putPoint(String key, double lng, double lat, long time) {
        put(key + "_lng", lng);
        put(key + "_lat", lat);
        put(key + "_time", time);
    }

    public void markMapInitStart() {
        mapInitStart = System.currentTimeMillis();
        record = new HashMap<>();
        finished = false;
        put("map_init_start", mapInitStart);
    }

    public void markMapLoadEnd() {
        put("map_load_end", System.currentTimeMillis());
    }

    public void recordTime(String key) {
        put(key, System.currentTimeMillis());
    }

    public void setMapVendor(int vendor) {
        put("map_vendor", vendor);
    }

    public void reportMapLoad() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("map_init_start", mapInitStart);
        params.put("map_load_end", record.get("map_load_end"));
        Omega.trackEvent("map_mainpage_map_load", "", params);
    }

    public void recordLocation(double lng, double lat) {
        putPoint("location", lng, lat, System.currentTimeMillis());
    }

    public void recordRgeoStart(double lng, double lat, long time) {
        putPoint("rgeo_start", lng, lat, time);
    }

    public void trackReverseStart(double lng, double lat, long time) {
        recordRgeoStart(lng, lat, time);
    }

    public void recordRgeoResult(double lng, double lat, int code, long time) {
        putPoint("rgeo_result", lng, lat, time);
        put("rgeo_result_code", code);
    }

    public void trackReverseResult(double lng, double lat, int code, long time) {
        recordRgeoResult(lng, lat, code, time);
    }

    public void recordPinShow(double lng, double lat, long time) {
        putPoint("pin_show", lng, lat, time);
    }

    public void trackDepartureShown(double lng, double lat, long time) {
        recordPinShow(lng, lat, time);
        finish();
    }

    public void trackFirstRecPoi(double lng, double lat) {
        putPoint("rec_poi_1", lng, lat, System.currentTimeMillis());
    }

    public void trackSecondRecPoi(double lng, double lat) {
        putPoint("rec_poi_2", lng, lat, System.currentTimeMillis());
    }

    public void trackThirdRecPoi(double lng, double lat) {
        putPoint("rec_poi_3", lng, lat, System.currentTimeMillis());
    }

    /**
     * Sends what was recorded of this launch, once.
     */
    public void finish() {
        if (finished) {
            return;
        }
        finished = true;
        Omega.trackEvent(EVENT, "", new HashMap<>(record));
    }
}
