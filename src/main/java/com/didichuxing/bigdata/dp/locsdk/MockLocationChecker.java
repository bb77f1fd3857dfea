package com.didichuxing.bigdata.dp.locsdk;

import android.content.Context;
import android.location.Location;

/**
 * Whether a fix comes from a mock location provider.
 */
public class MockLocationChecker {

    public static boolean isMockLocation(Context context, Location location) {
        return Utils.isMockLocation(location) || Utils.isMockSettingOn(context);
    }
}
