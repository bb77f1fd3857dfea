/*
 * Maps an accumulated heat value to an orange-red ARGB color whose opacity rises with the value.
 */
package com.didi.map.config;

import android.graphics.Color;

import com.didi.map.outer.model.HeatOverlayOptions;

public class HeatColorMapper implements HeatOverlayOptions.IColorMapper {
    @Override
    public int colorForValue(float value) {
        // The square root, capped at 1, compresses large sums, e.g. 0.25 becomes 0.5. Above 0.7
        // the green and blue drop for a deeper red.
        double val = Math.sqrt(value);
        val = val > 1 ? 1 : val;
        int r = 255;
        int g = 119;
        int b = 3;

        if (val > 0.7) {
            g = 78;
            b = 1;
        }

        int a;

        // Alpha is linear up to 0.2, where it reaches 140, then follows cubic steps centred at
        // 0.3, 0.5 and 0.7. E.g. val 0.5 gives 200, and val 1 gives 240 + 540 = 780, clamped to
        // 255.
        if (val > 0.6) {
            a = (int) (240 + 20000 * Math.pow(val - 0.7, 3));
        } else if (val > 0.4) {
            a = (int) (200 + 20000 * Math.pow(val - 0.5, 3));
        } else if (val > 0.2) {
            a = (int) (160 + 20000 * Math.pow(val - 0.3, 3));
        } else {
            a = (int) (700 * val);
        }

        int color = Color.argb((a > 255 ? 255 : a), r, g, b);

        return color;
    }
}
