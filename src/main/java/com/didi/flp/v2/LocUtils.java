/*
 * Helpers that read source tags from a Location's extras bundle, giving a default when the extras
 * are absent.
 */
package com.didi.flp.v2;

import android.location.Location;
import android.os.Bundle;

public class LocUtils {

    public static int getGpsSource(Location location) {
        // location itself must be non-null; missing extras or key give 0.
        if (location.getExtras() == null) { return 0;}
        return location.getExtras().getInt("didi_gps_source", 0);
    }

    public static int getBtLocSource(Location location) {
        if (location == null) {
            return -1;
        }

        Bundle extras = location.getExtras();
        if (extras == null) {
            return -1;
        }

        // Stored as a byte; a null location, missing extras or missing key all give -1.
        return extras.getByte("didi_bt_loc_source", (byte) -1);
    }

    public static boolean isSpecialGpsSource(Location location) {
        boolean isSpecial = false;
        if (location != null && location.getExtras() != null) {
            int src = location.getExtras().getInt("didi_gps_source", 0);
            // Only sources 11 and 12 count as special; anything else, including a missing tag, is
            // not.
            if (src == 11
                    || src == 12) {
                isSpecial = true;
            }
        }
        return isSpecial;
    }
}
