package com.didichuxing.bigdata.dp.locsdk;

import android.content.Context;
import android.location.Location;

import com.didichuxing.bigdata.dp.locsdk.impl.v3.StrategyInterceptor;

/**
 * Drops GPS fixes that jump further than the speed since the last fix allows.
 */
public class FilterJumpGPSStrategyInterceptor implements StrategyInterceptor<Location> {
    /** Fastest believable movement, m/s. */
    private static final double MAX_SPEED = 100;
    private static volatile FilterJumpGPSStrategyInterceptor instance;
    private Location last;

    private FilterJumpGPSStrategyInterceptor() {
    }

    public static FilterJumpGPSStrategyInterceptor getInstance(Context context) {
        if (instance == null) {
            synchronized (FilterJumpGPSStrategyInterceptor.class) {
                if (instance == null) {
                    instance = new FilterJumpGPSStrategyInterceptor();
                }
            }
        }
        return instance;
    }

    @Override
    public synchronized Location intercept(Location location) {
        if (location == null) {
            return null;
        }
        if (last != null) {
            double seconds = Math.max(1, Math.abs(location.getTime() - last.getTime()) / 1000.0);
            double distance = EvilTransform.distance(last.getLongitude(), last.getLatitude(), location.getLongitude(), location.getLatitude());
            if (distance / seconds > MAX_SPEED) {
                LogHelper.log("drop jumping gps fix, " + (int) distance + " m in " + seconds + " s");
                return null;
            }
        }
        last = location;
        return location;
    }
}
