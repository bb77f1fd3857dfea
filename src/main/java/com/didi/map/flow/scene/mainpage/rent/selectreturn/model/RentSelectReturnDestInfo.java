/*
 * Holds the destination point for return-point selection: its location, name, type and two icons.
 * equals compares only location, and isSameContent compares only the two icons by bitmap identity.
 * isValid needs a location and an icon that has a bitmap.
 */
package com.didi.map.flow.scene.mainpage.rent.selectreturn.model;

import android.graphics.Bitmap;

import com.didi.common.map.model.BitmapDescriptor;
import com.didi.common.map.model.LatLng;

public class RentSelectReturnDestInfo {

    public LatLng location;
    public String name;

    public int type;
    public BitmapDescriptor icon;
    public BitmapDescriptor selectedIcon;

    public RentSelectReturnDestInfo() {
    }

    /**
     * Same means the same Bitmap instance; null on both sides counts as the same.
     */
    private boolean isSameIcon(BitmapDescriptor left, BitmapDescriptor right) {
        Bitmap leftBitmap = left != null ? left.getBitmap() : null;
        Bitmap rightBitmap = right != null ? right.getBitmap() : null;
        return leftBitmap == rightBitmap;
    }

    /**
     * selectedIcon is not required here.
     */
    public boolean isValid() {
        if (location == null) {
            return false;
        }
        if (icon == null || icon.getBitmap() == null) {
            return false;
        }
        return true;
    }

    public boolean isSameContent(Object obj) {
        if (obj instanceof RentSelectReturnDestInfo) {
            RentSelectReturnDestInfo otherInfo = (RentSelectReturnDestInfo) obj;
            return isSameIcon(icon, otherInfo.icon)
                    && isSameIcon(selectedIcon, otherInfo.selectedIcon);
        }
        return false;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof RentSelectReturnDestInfo) {
            return this.location.equals(((RentSelectReturnDestInfo) obj).location);
        }
        return false;
    }

    /**
     * Copies references, so the copy shares location and icons with the source.
     */
    public RentSelectReturnDestInfo(RentSelectReturnDestInfo info) {
        this.location = info.location;
        this.name = info.name;
        this.type = info.type;
        this.icon = info.icon;
        this.selectedIcon = info.selectedIcon;
    }
}
