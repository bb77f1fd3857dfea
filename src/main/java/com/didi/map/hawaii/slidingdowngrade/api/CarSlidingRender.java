package com.didi.map.hawaii.slidingdowngrade.api;

import com.didi.map.hawaii.slidingdowngrade.anim.DownGradeSlidingAnimator;
import com.didi.map.hawaii.slidingdowngrade.anim.MarkerInfo;
import com.didi.map.hawaii.slidingdowngrade.anim.SlidingMeta;
import com.didi.map.hawaii.slidingdowngrade.model.Driver;
import com.didi.map.hawaii.slidingdowngrade.model.RenderParams;
import com.didi.map.hawaii.slidingdowngrade.model.RenderStrategy;
import com.didi.map.hawaii.slidingdowngrade.model.VectorCoordinate;
import com.didi.map.outer.map.DidiMap;
import com.didi.map.outer.model.Marker;

import java.util.ArrayList;
import java.util.List;

/**
 * Moves a car marker along the points a render request brings, through a sliding animator bound
 * to that marker.
 */
public class CarSlidingRender {
    private final DidiMap map;
    private DownGradeSlidingAnimator animator;
    private Marker boundMarker;

    CarSlidingRender(DidiMap map) {
        this.map = map;
    }

    public void render(Marker marker, RenderParams params) {
        if (marker == null || params == null || !params.isEnabled() || params.getDrivers() == null) {
            return;
        }
        List<SlidingMeta> metas = new ArrayList<>();
        for (Driver driver : params.getDrivers().getDrivers()) {
            List<VectorCoordinate> points = driver.getCoordinates().getList();
            int each = points.isEmpty() ? 0 : (int) (params.getDuration() / points.size());
            for (VectorCoordinate c : points) {
                metas.add(new SlidingMeta(c, true, each));
            }
        }
        if (metas.isEmpty()) {
            return;
        }
        if (animator == null || boundMarker != marker) {
            if (animator != null) {
                animator.destroy();
            }
            boundMarker = marker;
            animator = new DownGradeSlidingAnimator(map, marker);
            MarkerInfo info = new MarkerInfo();
            info.markerTag = marker.getMarkerId();
            info.position = marker.getPosition();
            info.rotation = marker.getRotateAngle();
            animator.start4(info, metas.get(0));
        }
        if (params.getStrategy() == RenderStrategy.SLIDE) {
            animator.enqueueMetas(metas);
        } else {
            animator.showMeta(metas.get(metas.size() - 1), false);
        }
    }

    public void destroy() {
        if (animator != null) {
            animator.destroy();
            animator = null;
        }
        boundMarker = null;
    }
}
