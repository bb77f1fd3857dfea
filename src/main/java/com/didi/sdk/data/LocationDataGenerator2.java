package com.didi.sdk.data;

import android.content.Context;

/**
 * Supplied by the host: the last location fix.
 */
public interface LocationDataGenerator2 {
    double getLatitude(Context context);

    double getLongitude(Context context);

    float getAccuracy(Context context);

    float getBearing(Context context);

    float getSpeed(Context context);

    long getTime(Context context);
}
