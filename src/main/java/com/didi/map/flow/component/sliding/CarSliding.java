package com.didi.map.flow.component.sliding;

import android.os.Handler;
import android.os.Looper;

import com.didi.common.map.model.LatLng;
import com.didi.common.map.model.Marker;
import com.didi.common.map.model.MarkerOptions;
import com.didi.map.flow.component.IComponent;
import com.didi.map.flow.utils.MapUtil;
import com.didi.map.flow.utils.ZIndexUtil;
import com.didichuxing.carsliding.filter.Filter;
import com.didichuxing.carsliding.model.Driver;
import com.didichuxing.carsliding.model.RenderParams;
import com.didichuxing.carsliding.model.VectorCoordinate;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * The cars around a point: while shown, it asks for them every interval and moves each car's
 * marker to its newest position that the filters let through.
 */
public class CarSliding implements IComponent<CarSlidingParam> {
    public static final String MARKER_TAG = "CAR_SLIDING_MARKER_TAG";
    private static final int STATUS_NONE = 0;
    private static final int STATUS_HIDDEN = 1;
    private static final int STATUS_SHOWN = 2;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<String, Marker> markers = new HashMap<>();
    private final Map<String, VectorCoordinate> lastPositions = new HashMap<>();
    private CarSlidingParam param;
    private LatLng position;
    private int status = STATUS_NONE;

    private final Runnable request = new Runnable() {
        @Override
        public void run() {
            if (status != STATUS_SHOWN || position == null || param.capacitiesGetter == null) {
                return;
            }
            param.capacitiesGetter.requestCapacities(position, new IRequestCapacityCallback() {
                @Override
                public void onRequest(int bizId, LatLng at, RenderParams renderParams) {
                    if (status == STATUS_SHOWN) {
                        render(renderParams);
                    }
                }
            });
            if (param.interval > 0) {
                handler.postDelayed(this, param.interval);
            }
        }
    };

    @Override
    public boolean create(CarSlidingParam param) {
        this.param = param;
        status = STATUS_HIDDEN;
        return param != null && param.map != null;
    }

    @Override
    public void update(CarSlidingParam param) {
        this.param = param;
    }

    /**
     * Asks at once for the cars around latLng, and from then on every interval.
     */
    public void setPosition(LatLng latLng) {
        position = latLng;
        handler.removeCallbacks(request);
        handler.post(request);
    }

    /**
     * Asks again at once for the cars around the last position.
     */
    public void refresh() {
        if (position != null) {
            setPosition(position);
        }
    }

    private void render(RenderParams renderParams) {
        if (renderParams == null) {
            return;
        }
        HashMap<String, Boolean> seen = new HashMap<>();
        for (Driver driver : renderParams.getDriverCollection()) {
            seen.put(driver.getId(), true);
            VectorCoordinate last = lastPositions.get(driver.getId());
            for (VectorCoordinate next : driver.getVectorCoordinateList()) {
                boolean accepted = true;
                for (Filter filter : renderParams.getFilters()) {
                    accepted &= filter.accept(last, next);
                }
                if (accepted) {
                    last = next;
                }
            }
            if (last == null) {
                continue;
            }
            LatLng at = new LatLng(last.getLatitude(), last.getLongitude());
            if (param.radius > 0 && position != null && MapUtil.distanceMeters(position, at) > param.radius) {
                seen.remove(driver.getId());
                continue;
            }
            lastPositions.put(driver.getId(), last);
            float rotation = renderParams.isRotateEnabled() ? last.getAngle() : 0;
            Marker marker = markers.get(driver.getId());
            if (marker == null) {
                MarkerOptions options = new MarkerOptions().setPosition(at).setRotation(rotation).setAnchor(0.5f, 0.5f);
                if (param.carBitmapDescriptor != null) {
                    options.setIcon(param.carBitmapDescriptor.getDefaultBitmap());
                }
                options.zIndex(ZIndexUtil.getZIndex(3));
                marker = param.map.addMarkerWithOptions(MARKER_TAG, options);
                if (marker != null) {
                    markers.put(driver.getId(), marker);
                }
            } else {
                marker.setPosition(at);
                marker.setRotation(rotation);
                marker.setVisible(true);
            }
        }
        Iterator<Map.Entry<String, Marker>> it = markers.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<String, Marker> entry = it.next();
            if (!seen.containsKey(entry.getKey())) {
                param.map.removeElement2(entry.getValue());
                lastPositions.remove(entry.getKey());
                it.remove();
            }
        }
    }

    @Override
    public void show() {
        status = STATUS_SHOWN;
        for (Marker marker : markers.values()) {
            marker.setVisible(true);
        }
        handler.removeCallbacks(request);
        handler.post(request);
    }

    @Override
    public void hide() {
        status = STATUS_HIDDEN;
        handler.removeCallbacks(request);
        for (Marker marker : markers.values()) {
            marker.setVisible(false);
        }
    }

    @Override
    public void destroy() {
        status = STATUS_NONE;
        handler.removeCallbacks(request);
        if (param != null && param.map != null) {
            for (Marker marker : markers.values()) {
                param.map.removeElement2(marker);
            }
        }
        markers.clear();
        lastPositions.clear();
    }

    @Override
    public int getStatus() {
        return status;
    }

    @Override
    public String getId() {
        return "CAR_SLIDING_ID";
    }
}
