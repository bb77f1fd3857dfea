package com.didi.map.outer.model;

import android.content.Context;
import android.graphics.Bitmap;

import com.didi.map.alpha.maps.internal.BitmapFormater;

/**
 * Defines an image which can be used for {@link Marker}.
 * 图片标签的信息封装类
 */
public final class BitmapDescriptor {
    /**
     * Image loading is deferred until getBitmap, which needs a Context; with a null formater,
     * getBitmap returns null.
     */
    private BitmapFormater formater = null;

    /**
     * @param bitmapFormater 描述图片来源的BitmapFormater
     */
    public BitmapDescriptor(BitmapFormater bitmapFormater) {
        formater = bitmapFormater;
    }

    public Bitmap getBitmap(Context context) {
        return formater == null ? null : formater.getBitmap(context);
    }

    public BitmapFormater getFormater() {
        return formater;
    }
}
