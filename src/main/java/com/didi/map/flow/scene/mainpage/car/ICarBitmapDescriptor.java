/*
 * Supplies the default and selected bitmaps for the car icon.
 */
package com.didi.map.flow.scene.mainpage.car;

import com.didi.common.map.model.BitmapDescriptor;

public interface ICarBitmapDescriptor {
    BitmapDescriptor getDefaultBitmap();
    BitmapDescriptor getSelectedBitmap();
}
