/*
 * Describes one car that can be chosen on the map: its id, type, position, heading, icons,
 * priority, selection and visibility flags, and a tag. isValid decides whether an entry is
 * complete enough to use. The copy constructor gives the copy its own LatLng but shares the icon
 * and string references. isSameStateAs compares only the fields that affect how the car is drawn,
 * while equals and hashCode look at carId alone.
 */
package com.didi.map.flow.scene.mainpage.rent.selectcar.model;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.didi.common.map.model.BitmapDescriptor;
import com.didi.common.map.model.LatLng;

/**
 * 自选车 模型
 */
public final class RentSelectCarInfo {
    /**
     * TYPE_1, TYPE_2 and TYPE_3 are the only type values that isValid accepts.
     */
    public static final int TYPE_1 = 1;

    public static final int TYPE_2 = 2;

    public static final int TYPE_3 = 3;

    // 车id
    public String carId;

    // 车类型，取值为 1、2、3
    public int type;

    // 车位置
    public LatLng position;

    // 车角度，取值为 0-360
    public int angle;

    // 车图标
    public BitmapDescriptor icon;

    // 车优先级
    public int priority;

    // 车是否选中
    public boolean selected;

    // 选中时车的图标
    public BitmapDescriptor selectedIcon;

    // 车上的标签图标
    public BitmapDescriptor labelIcon;

    // 车是否可见，默认可见
    public boolean visible = true;

    // 车标签
    public String tag;

    public RentSelectCarInfo() {
    }

    /**
     * The bitmaps are compared by reference, not by pixel content. Two null descriptors match, and
     * so do two descriptors whose getBitmap both return null.
     */
    private boolean isSameIcon(BitmapDescriptor dest, BitmapDescriptor source) {
        Bitmap bitmapDest = null;
        if (dest != null) {
            bitmapDest = dest.getBitmap();
        }

        Bitmap sourceBitmap = null;
        if (source != null) {
            sourceBitmap = source.getBitmap();
        }

        return bitmapDest == sourceBitmap ? true : false;
    }

    /**
     * Builds a new LatLng so that moving the copy leaves the source's position unchanged; icons
     * and strings stay shared. Throws a NullPointerException if info or info.position is null.
     */
    public RentSelectCarInfo(RentSelectCarInfo info) {
        this.carId = info.carId;
        this.type = info.type;
        this.position = new LatLng(info.position.latitude, info.position.longitude, info.position.altitude);
        this.angle = info.angle;
        this.icon = info.icon;
        this.priority = info.priority;
        this.selected = info.selected;
        this.selectedIcon = info.selectedIcon;
        this.labelIcon = info.labelIcon;
        this.visible = info.visible;
        this.tag = info.tag;
    }

    /**
     * Every check must pass: a non-empty carId, one of the three types, a position, an angle from
     * 0 to 360 inclusive (360 passes, 361 fails), and three icons that each hold a bitmap.
     * priority, selected, visible and tag are not checked.
     */
    public boolean isValid() {
        if (TextUtils.isEmpty(carId)) {
            return false;
        }

        if (type != TYPE_1 && type != TYPE_2 && type != TYPE_3) {
            return false;
        }

        if (position == null) {
            return false;
        }

        if (angle < 0 || angle > 360) {
            return false;
        }

        if (icon == null || icon.getBitmap() == null) {
            return false;
        }

        if (selectedIcon == null || selectedIcon.getBitmap() == null) {
            return false;
        }

        if (labelIcon == null || labelIcon.getBitmap() == null) {
            return false;
        }

        return true;
    }

    // 取消选中，返回自身
    public RentSelectCarInfo unselect() {
        selected = false;
        return this;
    }

    /**
     * carId, position, visible and tag are ignored here. Two entries for the same car at different
     * positions therefore count as the same state.
     */
    public boolean isSameStateAs(Object source) {
        if (source instanceof RentSelectCarInfo) {
            RentSelectCarInfo sourceInfo = (RentSelectCarInfo) source;
            if (selected == sourceInfo.selected && type == sourceInfo.type
                    && priority == sourceInfo.priority && angle == sourceInfo.angle
                    && isSameIcon(icon, sourceInfo.icon)
                    && isSameIcon(selectedIcon, sourceInfo.selectedIcon)
                    && isSameIcon(labelIcon, sourceInfo.labelIcon)) {

                return true;
            }
        }

        return false;
    }

    /**
     * Identity is carId alone, compared with TextUtils.equals, so two entries with null ids are
     * equal. hashCode follows the same rule, which keeps hash-based collections consistent.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj instanceof RentSelectCarInfo) {
            return TextUtils.equals(carId, ((RentSelectCarInfo) obj).carId);
        }

        return false;
    }

    @Override
    public int hashCode() {
        return carId == null ? 0 : carId.hashCode();
    }

}
