/*
 * Describes one camera view reported during navigation: type, name, zoom, visibility, duration,
 * position, heading, tilt, and an image with its size. Equality and hashing use only zoom level,
 * tilt, heading and position.
 */
package com.didi.navi.outer.navigation;

import androidx.annotation.NonNull;

import com.didi.map.outer.model.LatLng;

public class NavigationCameraDescriptor {
    public static final int TYPE_NONE = 0;
    public static final int TYPE_FIXED = 1;
    public static final int TYPE_MOBILE = 2;

    public static final int DIRECTION_FORWARD = 0;
    public static final int DIRECTION_BACKWARD = 1;

    public int type;
    public String cameraName = "";
    public int zoomLevel;
    public boolean visible;
    public int duration;
    /**
     * 镜头的位置（经纬度）
     */
    @NonNull
    public LatLng position;
    /**
     * 镜头的角度
     */
    public int heading;
    /**
     * 镜头的倾斜值
     */
    public int tilt;
    /**
     * 图片的url
     */
    public String imageUrl;
    /**
     * 图片的宽度
     */
    public int width;
    /**
     * 图片的高度
     */
    public int height;

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof NavigationCameraDescriptor)) return false;
        NavigationCameraDescriptor other = (NavigationCameraDescriptor)obj;
        if (other == null) return false;
        // If either position is null the descriptors are unequal, however the other fields match;
        // only the identity check above can still return true then.
        if (position != null && other.position != null) {
            return (zoomLevel == other.zoomLevel && tilt == other.tilt && heading == other.heading &&
                    position.equals(other.position));
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Hashes the same four fields that equals compares, so equal descriptors hash alike. For
        // example, zoom 16, tilt 30 and heading 90 give ((16*31+30)*31+90)*31 = 508276 before the
        // position hash is added.
        int result = zoomLevel;
        result = 31 * result + tilt;
        result = 31 * result + heading;
        result = 31 * result + (position != null ? position.hashCode() : 0);
        return result;
    }
}
