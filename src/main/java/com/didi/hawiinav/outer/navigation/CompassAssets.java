/*
 * Supplies the compass image and the north, south, east and west images as one CompassDescriptor,
 * in either a day set or a night set chosen by a mode flag. buildDescriptor first loads, if
 * needed, only the set for the current mode, then wraps each of its five bitmaps. setNightMode
 * only changes the flag, so a mode switch shows up on the next buildDescriptor call. recycle drops
 * every cached reference, so the following build reads the images from assets again.
 */
package com.didi.hawiinav.outer.navigation;

import android.content.Context;
import android.graphics.Bitmap;

import com.didi.hawiinav.camera.NavUtils;
import com.didi.hawiinav.camera.NavUtils2;
import com.didi.map.outer.model.BitmapDescriptorFactory;
import com.didi.map.outer.model.CompassDescriptor;

public final class CompassAssets {

    /**
     * Holds the application context rather than the one passed in, and uses it for every asset
     * load.
     */
    private final Context context;
    private Bitmap compass;
    private Bitmap compassNight;
    private Bitmap north;
    private Bitmap northNight;
    private Bitmap south;
    private Bitmap southNight;
    private Bitmap east;
    private Bitmap eastNight;
    private Bitmap west;
    private Bitmap westNight;
    private boolean mNightModeEnabled;

    public CompassAssets(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * Scaling runs only when a bitmap came back; a failed load returns null without scaling.
     */
    private static Bitmap loadAsset(Context context, String fileName) {
        Bitmap bitmap = NavUtils2.loadAssetBitmap(context, fileName, false);
        if (null != bitmap) {
            bitmap = NavUtils.scaleBitmapByWidth(bitmap);
        }

        return bitmap;
    }

    /**
     * A field is loaded only while it is still null, so repeat calls reuse earlier bitmaps and a
     * failed load is tried again on the next call. The set for the other mode is not touched.
     */
    private void loadBitmaps() {
        if (mNightModeEnabled) {
            if (compassNight == null) {
                compassNight = loadAsset(context, "hawaii_compass_night.png");
            }
            if (northNight == null) {
                northNight = loadAsset(context, "hawaii_north_night.png");
            }
            if (southNight == null) {
                southNight = loadAsset(context, "hawaii_south_night.png");
            }
            if (eastNight == null) {
                eastNight = loadAsset(context, "hawaii_east_night.png");
            }
            if (westNight == null) {
                westNight = loadAsset(context, "hawaii_west_night.png");
            }
        } else {
            if (compass == null) {
                compass = loadAsset(context, "hawaii_compass.png");
            }
            if (north == null) {
                north = loadAsset(context, "hawaii_north.png");
            }
            if (south == null) {
                south = loadAsset(context, "hawaii_south.png");
            }
            if (east == null) {
                east = loadAsset(context, "hawaii_east.png");
            }
            if (west == null) {
                west = loadAsset(context, "hawaii_west.png");
            }
        }
    }

    public CompassDescriptor buildDescriptor() {
        // Loading comes before the mode check, so the fields read below are the ones for the mode
        // active now; a field whose asset failed to load is still null here.
        loadBitmaps();
        if (!mNightModeEnabled) {
            return new CompassDescriptor(BitmapDescriptorFactory.fromBitmapAndCopy(compass, false),
                    BitmapDescriptorFactory.fromBitmapAndCopy(north, false),
                    BitmapDescriptorFactory.fromBitmapAndCopy(south, false),
                    BitmapDescriptorFactory.fromBitmapAndCopy(east, false),
                    BitmapDescriptorFactory.fromBitmapAndCopy(west, false));
        } else {
            return new CompassDescriptor(BitmapDescriptorFactory.fromBitmapAndCopy(compassNight, false),
                    BitmapDescriptorFactory.fromBitmapAndCopy(northNight, false),
                    BitmapDescriptorFactory.fromBitmapAndCopy(southNight, false),
                    BitmapDescriptorFactory.fromBitmapAndCopy(eastNight, false),
                    BitmapDescriptorFactory.fromBitmapAndCopy(westNight, false));
        }
    }

    /**
     * Only the references are cleared; the next buildDescriptor reloads the current mode's set
     * from assets.
     */
    public void recycle() {
        compass = null;
        north = null;
        south = null;
        east = null;
        west = null;
        compassNight = null;
        northNight = null;
        southNight = null;
        eastNight = null;
        westNight = null;
    }

    public void setNightMode(boolean enable) {
        // Setting the same value returns early; otherwise only the flag changes, and no bitmap
        // loads until buildDescriptor.
        if (mNightModeEnabled == enable) {
            return;
        }
        mNightModeEnabled = enable;
    }
}
