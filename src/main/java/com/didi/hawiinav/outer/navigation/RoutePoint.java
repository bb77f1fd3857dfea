/*
 * Pairs a geographic point with its place along a route polyline: the index of the segment it
 * falls on and an offset within that segment. matchToRoute projects the point onto a list of route
 * points and fills in both values. compareRoute and compareTo then order points by segment index
 * first and offset second, so matched points can be sorted along the route. An optional map marker
 * can be attached to the point and later removed.
 */
package com.didi.hawiinav.outer.navigation;

import android.graphics.Point;

import androidx.annotation.NonNull;

import com.didi.hawiinav.camera.AttachInfo;
import com.didi.hawiinav.core.engine.car.PointGeometry;
import com.didi.map.common.utils.TransformUtil;
import com.didi.map.core.point.GeoPoint;
import com.didi.map.outer.model.Marker;

import java.util.List;

public class RoutePoint implements Comparable{

    private GeoPoint point;//点
    private int coorIndex;//点所属线段
    private int shapOffset;//点在线段偏移
    private Marker marker;

    public RoutePoint(GeoPoint point) {
        this.point = point;
    }

    //比较大小
    public int compareRoute(@NonNull RoutePoint point){
        // Starts at -1, so any case not shown to be greater or equal counts as less. For example,
        // (2,5) vs (2,7) gives -1, (3,0) vs (2,9) gives 1, and (2,5) vs (2,5) gives 0.
        int compare = -1;
        if (this.getCoorIndex() > point.getCoorIndex()){
                compare = 1;
        }else if (this.getCoorIndex() == point.getCoorIndex()){
            if (this.getShapOffset() > point.getShapOffset()){
                compare = 1;
            }else if (this.getShapOffset() == point.getShapOffset()){
                compare = 0;
            }
        }
        return compare;
    }
        
    public int getShapOffset() {
        return shapOffset;
    }

    public GeoPoint getPoint() {
        return point;
    }

    /**
     * 比较当前点与目标点的大小
     */
    @Override
    public int compareTo(@NonNull Object o) {
        // An argument that is not a RoutePoint fails the cast with ClassCastException.
        return compareRoute((RoutePoint) o);
    }

    /**
     * 匹配点在路线线段中的偏移
     */
    public RoutePoint matchToRoute(List<Point> pointList){
        AttachInfo attachInfo = new AttachInfo();
        // projectToRoute fills attachInfo; its attached field stays null when nothing was matched.
        PointGeometry.projectToRoute(pointList, TransformUtil.toPoint(getPoint()), attachInfo);

       if (attachInfo.attached != null){
           // On a match the stored point is replaced by the projected one, so getPoint afterwards
           // returns the position on the route.
           point = (attachInfo.attached);
           coorIndex = attachInfo.prePointIndex;
           shapOffset = attachInfo.matchIndex;
       }else{
           // An unmatched point gets segment index -1, so it sorts before any point whose segment
           // index is not negative.
           coorIndex = -1;
           shapOffset = 0;
       }

       return this;
    }


    public int getCoorIndex() {
        return coorIndex;
    }

    public Marker getMarker() {
        return marker;
    }

    public void setMarker(Marker marker) {
        this.marker = marker;
    }

    /**
     * Removes the marker from the map and drops the reference, so a second call does nothing.
     */
    public void clearMarker(){
        if (marker != null){
            marker.remove();
            marker = null;
        }
    }

    @Override
    public String toString() {
        return "coorIndex="+coorIndex + "\t"+"shapOffset="+shapOffset;
    }

}
