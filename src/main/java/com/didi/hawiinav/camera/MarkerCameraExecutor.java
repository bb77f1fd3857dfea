/*
 * Applies camera descriptors straight to a map Marker, setting its rotation and position with no
 * animation of its own. Both executeAction paths call the listener's onAnimationEnd before
 * returning, so AnimationThread's busy flag is cleared synchronously. getContextParam reports the
 * marker's current state plus the index of the last applied descriptor, which AnimationThread uses
 * as a segment start.
 */
package com.didi.hawiinav.camera;

import com.didi.map.outer.model.Marker;
import com.didi.map.outer.model.MarkerOptions;
import com.didi.map.outer.model.animation.Animation;
import com.didi.navi.core.auto.MapAutoCameraDescriptor;
import com.didi.navi.core.auto.OnMapAutoCameraExecutor;

public final class MarkerCameraExecutor implements OnMapAutoCameraExecutor{
    private Marker marker;
    /**
     * Index of the last descriptor applied, -1 until one is.
     */
    private int lastIndex = -1;

    public MarkerCameraExecutor(Marker mark){
        this.marker = mark;
    }

    @Override
    public void checkParam(MapAutoCameraDescriptor p){

    }


    @Override
    public void executeAction(final MapAutoCameraDescriptor p, final Animation.AnimationListener listener){
        if (p == null || p.center == null || marker == null) {
            // The listener still runs, so the animation loop is freed even though nothing was
            // applied.
            listener.onAnimationEnd();
            return;
        }
        lastIndex = p.index;
        MarkerOptions options = marker.getOptions();
        options.setRotation(p.rotateAngle);
        options.setPosition(p.center);
        marker.applyOptions(options);
        listener.onAnimationEnd();

    }

    // 获取当前执行者的参数信息
    @Override
    public MapAutoCameraDescriptor getContextParam(){
        MapAutoCameraDescriptor p = new MapAutoCameraDescriptor();
        if (marker == null){
            // Without a marker, a descriptor with default fields comes back.
            return p;
        }
        p.rotateAngle = marker.getRotateAngle();
        p.center = marker.getPosition();
        p.endTime = System.currentTimeMillis();
        p.index = lastIndex;
        return p;
    }
}
