/*
 * Describes one return point. equals and hashCode both use only title, so collections treat points
 * with the same title as one. isSameContent compares the selection flag, heading and the three
 * icons by bitmap identity, ignoring location, address and index. isValid requires a title, a
 * location, a heading from 0 to 360 inclusive and both main icons with bitmaps; anchorIcon is
 * optional.
 */
package com.didi.map.flow.scene.mainpage.rent.selectreturn.model;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.didi.common.map.model.BitmapDescriptor;
import com.didi.common.map.model.LatLng;

public final class RentSelectReturnInfo {

    public String title;
    public LatLng location;

    public int heading;
    public String address;
    public int index;
    public boolean selected;

    public BitmapDescriptor icon;
    public BitmapDescriptor selectedIcon;

    public BitmapDescriptor anchorIcon;

    public RentSelectReturnInfo() {
    }

    /**
     * Equal only for the same Bitmap instance; null on both sides counts as equal.
     */
    private boolean isSameIcon(BitmapDescriptor left, BitmapDescriptor right) {
        Bitmap leftBitmap = left != null ? left.getBitmap() : null;
        Bitmap rightBitmap = right != null ? right.getBitmap() : null;
        return leftBitmap == rightBitmap;
    }

    public boolean isValid() {
        if (TextUtils.isEmpty(title) || location == null) {
            return false;
        }
        if (heading < 0 || heading > 360) {
            return false;
        }
        if (icon == null || icon.getBitmap() == null) {
            return false;
        }
        if (selectedIcon == null || selectedIcon.getBitmap() == null) {
            return false;
        }
        return true;
    }

    public boolean isSameContent(Object obj) {
        if (obj instanceof RentSelectReturnInfo) {
            RentSelectReturnInfo otherInfo = (RentSelectReturnInfo) obj;
            return selected == otherInfo.selected
                    && heading == otherInfo.heading
                    && isSameIcon(icon, otherInfo.icon)
                    && isSameIcon(selectedIcon, otherInfo.selectedIcon)
                    && isSameIcon(anchorIcon, otherInfo.anchorIcon);
        }
        return false;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof RentSelectReturnInfo) {
            return TextUtils.equals(this.title, ((RentSelectReturnInfo) obj).title);
        }
        return false;
    }

    @Override
    public int hashCode() {
        // A null title hashes to 0, matching TextUtils.equals treating two null titles as equal.
        return title != null ? title.hashCode() : 0;
    }

    public RentSelectReturnInfo(RentSelectReturnInfo info) {
        this.title = info.title;
        // Builds a separate LatLng from the source's coordinates, so a null source location throws
        // NullPointerException; the icons are shared.
        this.location = new LatLng(info.location.latitude, info.location.longitude);
        this.heading = info.heading;
        this.address = info.address;
        this.index = info.index;
        this.selected = info.selected;

        this.icon = info.icon;
        this.selectedIcon = info.selectedIcon;
        this.anchorIcon = info.anchorIcon;
    }
}
