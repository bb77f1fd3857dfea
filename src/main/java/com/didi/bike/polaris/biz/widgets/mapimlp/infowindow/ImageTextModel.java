/*
 * Holds a text and a bitmap for ImageTextInfoWindow.setData, which skips either one when it is
 * null or empty.
 */
package com.didi.bike.polaris.biz.widgets.mapimlp.infowindow;

import android.graphics.Bitmap;

public class ImageTextModel {

    public String text;
    public Bitmap bitmap;

    public ImageTextModel(String text, Bitmap bitmap) {
        this.text = text;
        this.bitmap = bitmap;
    }
}
