package com.didi.map.config;

import android.graphics.Bitmap;

/**
 * The compass the map view draws and hit-tests: a day and a night icon.
 */
public class CompassOverlay {
    public static class Icon {
        public final Bitmap bitmap;
        public final String name;
        public final int scale;

        Icon(Bitmap bitmap, String name, int scale) {
            this.bitmap = bitmap;
            this.name = name;
            this.scale = scale;
        }
    }

    private Icon dayIcon;
    private Icon nightIcon;

    public void setIcon(boolean night, Bitmap bitmap, String name, int scale) {
        Icon icon = new Icon(bitmap, name, scale);
        if (night) {
            nightIcon = icon;
        } else {
            dayIcon = icon;
        }
    }

    /** The night icon falls back to the day one. */
    public Icon getIcon(boolean night) {
        return night && nightIcon != null ? nightIcon : dayIcon;
    }
}
