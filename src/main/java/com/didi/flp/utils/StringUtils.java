package com.didi.flp.utils;

import android.location.Location;
import android.util.Log;

import com.didi.flp.IBamaiLogInterface;
import com.didi.flp.data_structure.InternalLocation;
import com.didi.vdr.entity.DidiVDRLocation;

import java.util.Locale;

/**
 * The fused location SDK's log and the strategy tags written on its results.
 */
public class StringUtils {
    private static final String TAG = "FLP";
    public static IBamaiLogInterface bamaiLogInterface;
    public static volatile boolean debug = false;

    public static void log(String msg) {
        IBamaiLogInterface i = bamaiLogInterface;
        if (i != null) {
            i.log(msg);
        } else if (debug) {
            Log.d(TAG, msg);
        }
    }

    public static void forceLog(String msg) {
        IBamaiLogInterface i = bamaiLogInterface;
        if (i != null) {
            i.bamaiLog(msg);
        }
        Log.i(TAG, msg);
    }

    public static void trace(String msg) {
        if (debug) {
            Log.v(TAG, msg);
        }
    }

    public static String formatDouble(double value, int digits) {
        return String.format(Locale.US, "%." + digits + "f", value);
    }

    public static String formatFloat(float value, int digits) {
        return String.format(Locale.US, "%." + digits + "f", value);
    }

    public static String getStrategy(InternalLocation location, boolean fused, boolean local, boolean adapted) {
        return location.getProvider() + (fused ? "|fused" : "") + (local ? "|local" : "") + (adapted ? "|adapted" : "");
    }

    public static String getSimplifiedStrategy(InternalLocation location, boolean local, int version) {
        return location.getProvider() + "|" + (local ? 1 : 0) + "|" + version;
    }

    public static String getInternalStrategy(com.didi.flp.v2.entity.InternalLocation location) {
        return location.getProviderString() + "|src=" + location.getSource() + "|v=" + location.getFlpStrategyVersion();
    }

    /**
     * provider|source|elevated flag|tunnel flag|gps hdop|satellites|bluetooth fix|vdr fix.
     */
    public static String getInternalSimplifiedStrategy(com.didi.flp.v2.entity.InternalLocation location, int elevated,
                                                       int tunnel, Location btLocation, float hdop,
                                                       DidiVDRLocation vdrLocation, int satellites) {
        return location.getProviderString() + "|" + location.getSource() + "|" + elevated + "|" + tunnel + "|"
                + formatFloat(hdop, 1) + "|" + satellites + "|" + (btLocation != null ? 1 : 0) + "|" + (vdrLocation != null ? 1 : 0);
    }
}
