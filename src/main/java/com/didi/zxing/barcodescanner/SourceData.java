package com.didi.zxing.barcodescanner;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.graphics.YuvImage;

import com.google.zxing.PlanarYUVLuminanceSource;

import java.io.ByteArrayOutputStream;

/**
 * One camera preview frame (NV21), with the part of it to decode.
 */
public class SourceData {
    private final byte[] data;
    private final int dataWidth;
    private final int dataHeight;
    private final int imageFormat;
    private Rect cropRect;

    public SourceData(byte[] data, int dataWidth, int dataHeight, int imageFormat) {
        this.data = data;
        this.dataWidth = dataWidth;
        this.dataHeight = dataHeight;
        this.imageFormat = imageFormat;
    }

    public void setCropRect(Rect cropRect) {
        this.cropRect = cropRect;
    }

    public Rect getCropRect() {
        return cropRect;
    }

    public byte[] getData() {
        return data;
    }

    public int getDataWidth() {
        return dataWidth;
    }

    public int getDataHeight() {
        return dataHeight;
    }

    private Rect area() {
        Rect full = new Rect(0, 0, dataWidth, dataHeight);
        if (cropRect == null || !full.contains(cropRect) || cropRect.isEmpty()) {
            return full;
        }
        return cropRect;
    }

    public PlanarYUVLuminanceSource createSource() {
        Rect r = area();
        return new PlanarYUVLuminanceSource(data, dataWidth, dataHeight, r.left, r.top, r.width(), r.height(), false);
    }

    public Bitmap getBitmap() {
        return getBitmap(1);
    }

    /** The decoded area as a bitmap, scaled down by the factor. */
    public Bitmap getBitmap(int scaleFactor) {
        Rect r = area();
        YuvImage img = new YuvImage(data, imageFormat == 0 ? ImageFormat.NV21 : imageFormat, dataWidth, dataHeight, null);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        img.compressToJpeg(r, 90, out);
        byte[] jpeg = out.toByteArray();
        BitmapFactory.Options o = new BitmapFactory.Options();
        o.inSampleSize = Math.max(1, scaleFactor);
        return BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length, o);
    }
}
