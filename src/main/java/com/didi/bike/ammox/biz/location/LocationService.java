package com.didi.bike.ammox.biz.location;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import com.didi.bike.ammox.AmmoxDataCallback;
import com.didi.bike.ammox.AmmoxService;

/**
 * The device position (from the system location service) and the place there. The place is looked
 * up by a {@link PoiResolver} the host sets; both last answers are kept as the cached ones. Once set
 * up with the location permission, the place of each new position of the phone is looked up too.
 */
public class LocationService implements AmmoxService {
    public static final int CODE_NO_PERMISSION = 1;
    public static final int CODE_NO_LOCATION = 2;
    public static final int CODE_NO_POI = 3;
    /** A new position this far (metres) from the last one looked up gets its place looked up. */
    private static final float PLACE_DISTANCE_M = 50;

    public static class LocParam {
        public String key;
    }

    public static class POIParam {
        public String key;
        public int sourceId;
        public double lat;
        public double lng;
    }

    public interface PoiResolver {
        void resolve(Context context, POIParam param, AmmoxDataCallback<POIInfo> callback);
    }

    public LocationInfo cacheLocationInfo = new LocationInfo();
    public POIInfo cachePOIInfo = new POIInfo();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private PoiResolver poiResolver;
    private Location placeAsked;

    public void setPoiResolver(PoiResolver resolver) {
        this.poiResolver = resolver;
    }

    @Override
    public void init(Context context) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (manager == null || context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        manager.requestLocationUpdates(LocationManager.PASSIVE_PROVIDER, 0, PLACE_DISTANCE_M, location -> {
            if (placeAsked != null && placeAsked.distanceTo(location) < PLACE_DISTANCE_M) {
                return;
            }
            placeAsked = location;
            POIParam param = new POIParam();
            param.lat = location.getLatitude();
            param.lng = location.getLongitude();
            requestPOIInfo(context, param, new AmmoxDataCallback<POIInfo>() {
                @Override
                public void onSuccess(POIInfo result) {
                }

                @Override
                public void onFail(int code, String msg) {
                    placeAsked = null;
                }
            });
        }, Looper.getMainLooper());
    }

    public LocationInfo getCacheLocationInfo() {
        return cacheLocationInfo;
    }

    public POIInfo getCachePOIInfo() {
        return cachePOIInfo;
    }

    public void requestLocation(Context context, LocParam param, final AmmoxDataCallback<LocationInfo> callback) {
        if (context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            post(() -> callback.onFail(CODE_NO_PERMISSION, "no location permission"));
            return;
        }
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location best = null;
        if (manager != null) {
            for (String provider : manager.getProviders(true)) {
                @SuppressWarnings("MissingPermission")
                Location l = manager.getLastKnownLocation(provider);
                if (l != null && (best == null || l.getTime() > best.getTime())) {
                    best = l;
                }
            }
        }
        if (best == null) {
            post(() -> callback.onFail(CODE_NO_LOCATION, "no location"));
            return;
        }
        LocationInfo info = new LocationInfo(best.getLatitude(), best.getLongitude());
        info.accuracy = best.getAccuracy();
        info.time = best.getTime();
        cacheLocationInfo = info;
        post(() -> callback.onSuccess(info));
    }

    public void requestPOIInfo(Context context, POIParam param, final AmmoxDataCallback<POIInfo> callback) {
        if (poiResolver == null) {
            post(() -> callback.onFail(CODE_NO_POI, "no poi service"));
            return;
        }
        poiResolver.resolve(context, param, new AmmoxDataCallback<POIInfo>() {
            @Override
            public void onSuccess(POIInfo result) {
                if (result != null) {
                    cachePOIInfo = result;
                }
                callback.onSuccess(result);
            }

            @Override
            public void onFail(int code, String msg) {
                callback.onFail(code, msg);
            }
        });
    }

    private void post(Runnable r) {
        mainHandler.post(r);
    }
}
