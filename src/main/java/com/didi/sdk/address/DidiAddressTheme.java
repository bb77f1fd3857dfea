/*
 * Serializable theme carried as an Intent extra under EXTRA_THEME, holding a default background
 * color.
 */
package com.didi.sdk.address;

import android.graphics.Color;

import java.io.Serializable;

public class DidiAddressTheme implements Serializable {

    public static final String EXTRA_THEME = "extraTheme";
    public int defaultBackgroundColor = Color.parseColor("#f3f4f5");
}
