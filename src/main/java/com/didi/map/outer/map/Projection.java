package com.didi.map.outer.map;

import android.graphics.Point;

import androidx.annotation.NonNull;

import com.didi.map.alpha.maps.internal.IProjectionDelegate;
import com.didi.map.outer.model.LatLng;
import com.didi.map.outer.model.VisibleRegion;

/**
 * 用于ScreenPoint和LatLng的相互转换
 * 若想得到可视区域内的最大,最小经纬度，可调用{@link #getVisibleRegion()}函数
 * 封装类，内部委托给IProjectionDelegate接口的实现对象
 */
public final class Projection {
    /**
     * Cleared by release(); every method checks it, so after release the conversions return null
     * and metersPerPixel returns 0 instead of throwing.
     */
    private IProjectionDelegate delegate;

    /**
     * @param projectionDelegate IProjectionDelegate接口的实现类
     */
    public Projection(IProjectionDelegate projectionDelegate) {
        this.delegate = projectionDelegate;
    }

    /**
     * Safe to call more than once; a second call finds the delegate already null and does nothing.
     */
    public void release() {
        if (this.delegate != null) {
            this.delegate = null;
        }
    }

    /**
     * 根据屏幕像素点，得到对应的经纬度。
     *
     * @param screenPoint 指定的屏幕像素点
     * @return 指定的屏幕像素点对应的经纬度，已释放时返回null
     * @see #toScreenLocation(com.didi.map.outer.model.LatLng)
     */
    public LatLng fromScreenLocation(@NonNull Point screenPoint) {
        // Callers must handle a null result once the projection has been released.
        return this.delegate != null ? this.delegate.fromScreenLocation(screenPoint) : null;
    }

    /**
     * 获取可视区域的四个顶点--东北、东南、西北、西南
     *
     * @return 可视区域，已释放时返回null
     */
    public VisibleRegion getVisibleRegion() {
        return this.delegate != null ? this.delegate.getVisibleRegion() : null;
    }

    /**
     * Returns the distance in meters that corresponds to one pixel on
     * the screen at the specified latitude.
     *
     * @param latitude The latitude that determines the distance in meters
     *                 of a pixel on the screen.
     * @return The meter-to-screen pixel ratio, or 0 once released.
     */
    public double metersPerPixel(double latitude) {
        return this.delegate != null ? this.delegate.metersPerPixel(latitude) : 0.0D;
    }

    /**
     * 经纬度坐标值转换为像素坐标值
     *
     * @param latLng 要转换到屏幕的经纬度
     * @return 转换结果，已释放时返回null
     * @see #fromScreenLocation(android.graphics.Point)
     */
    public Point toScreenLocation(@NonNull LatLng latLng) {
        return this.delegate != null ? this.delegate.toScreenLocation(latLng) : null;
    }
}
