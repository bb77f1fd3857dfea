/*
 * Serializable theme holding the default background colour, parsed from a hex string when created.
 */
package com.sdk.address.address;

import android.graphics.Color;

import java.io.Serializable;

public class DidiAddressTheme implements Serializable {

    public static final String EXTRA_THEME = "extraTheme";

    public int defaultBackgroundColor = Color.parseColor("#f3f4f5");

}
