package com.didichuxing.bigdata.dp.locsdk;

import com.didichuxing.omega.sdk.Omega;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

/**
 * The location SDK's tracking events.
 */
public class OmegaUtils {
    private static final Random RANDOM = new Random();

    /** Whether to track, for a sample rate in per mille. */
    public static boolean shouldTrack(int rate) {
        return rate > 0 && RANDOM.nextInt(1000) < rate;
    }

    public static void trackNtpTimeDiff(String match, long diff) {
        Map<String, Object> p = new HashMap<>();
        p.put("match", match);
        p.put("diff", diff);
        Omega.trackEvent("tech_locsdk_ntp_time_diff", p);
    }

    public static void trackGpsStuck(double distance, long interval, String lastProvider, String provider) {
        Map<String, Object> p = new HashMap<>();
        p.put("distance", distance);
        p.put("interval", interval);
        p.put("last_provider", lastProvider);
        p.put("provider", provider);
        Omega.trackEvent("tech_locsdk_gps_stuck", p);
    }

    public static void trackLocationUpdate(DIDILocation previous, DIDILocation current, String type) {
        Map<String, Object> p = new HashMap<>();
        p.put("type", type);
        if (current != null) {
            p.put("provider", current.getProvider());
            p.put("acc", current.getAccuracy());
        }
        if (previous != null && current != null) {
            p.put("distance", EvilTransform.distance(previous.getLongitude(), previous.getLatitude(),
                    current.getLongitude(), current.getLatitude()));
        }
        Omega.trackEvent("tech_locsdk_location_update", p);
    }
}
