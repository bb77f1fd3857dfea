package com.didi.map.alpha.maps.internal;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import java.io.InputStream;

/**
 * Where a marker icon comes from (type: 1 resource, 2 asset, 3 file, 4 path, 5 default marker,
 * 6 default marker with hue, 7 bitmap) and the bitmap loaded from it on first use.
 */
public class BitmapFormater {
    private static final int DEFAULT_SIZE = 48;

    private final int type;
    private int resourceId;
    private String assetsName;
    private String fileName;
    private String pathName;
    private float defaultColor;
    private Bitmap bitmap;

    public BitmapFormater(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public void setResourceId(int resourceId) {
        this.resourceId = resourceId;
    }

    public void setAssetsName(String assetsName) {
        this.assetsName = assetsName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setPathName(String pathName) {
        this.pathName = pathName;
    }

    public void setDefuatlColor(float hue) {
        this.defaultColor = hue;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    /**
     * A key naming the image: equal sources give equal ids, so the renderer can share textures.
     */
    public String getBitmapId() {
        switch (type) {
            case 1:
                return "res_" + resourceId;
            case 2:
                return "asset_" + assetsName;
            case 3:
                return "file_" + fileName;
            case 4:
                return "path_" + pathName;
            case 5:
                return "default_marker";
            case 6:
                return "default_marker_" + defaultColor;
            default:
                return bitmap == null ? "bitmap_null" : "bitmap_" + bitmap.hashCode();
        }
    }

    public synchronized Bitmap getBitmap(Context context) {
        if (bitmap != null && !bitmap.isRecycled()) {
            return bitmap;
        }
        try {
            switch (type) {
                case 1:
                    if (context != null) {
                        bitmap = BitmapFactory.decodeResource(context.getResources(), resourceId);
                    }
                    break;
                case 2:
                    if (context != null && assetsName != null) {
                        InputStream in = context.getAssets().open(assetsName);
                        try {
                            bitmap = BitmapFactory.decodeStream(in);
                        } finally {
                            in.close();
                        }
                    }
                    break;
                case 3:
                    if (context != null && fileName != null) {
                        InputStream in = context.openFileInput(fileName);
                        try {
                            bitmap = BitmapFactory.decodeStream(in);
                        } finally {
                            in.close();
                        }
                    }
                    break;
                case 4:
                    if (pathName != null) {
                        bitmap = BitmapFactory.decodeFile(pathName);
                    }
                    break;
                case 5:
                    bitmap = defaultMarker(Color.RED);
                    break;
                case 6:
                    bitmap = defaultMarker(Color.HSVToColor(new float[]{defaultColor, 1f, 1f}));
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            bitmap = null;
        }
        return bitmap;
    }

    private static Bitmap defaultMarker(int color) {
        Bitmap b = Bitmap.createBitmap(DEFAULT_SIZE, DEFAULT_SIZE, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(b);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        canvas.drawCircle(DEFAULT_SIZE / 2f, DEFAULT_SIZE / 2f, DEFAULT_SIZE / 2f, paint);
        return b;
    }
}
