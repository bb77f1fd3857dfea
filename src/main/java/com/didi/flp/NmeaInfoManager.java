package com.didi.flp;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.location.OnNmeaMessageListener;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

/**
 * Reads the HDOP of the latest GGA sentence from the GPS NMEA stream.
 */
public class NmeaInfoManager {
    private static final long MAX_AGE_MS = 5000L;

    public static class NmeaMessage {
        public final String sentence;
        public final long timestamp;

        NmeaMessage(String sentence, long timestamp) {
            this.sentence = sentence;
            this.timestamp = timestamp;
        }

        @Override
        public String toString() {
            return "nmea[" + timestamp + "]: " + sentence;
        }
    }

    private final LocationManager locationManager;
    private volatile NmeaMessage lastGga;
    private volatile float hdop = -1;
    private Object listener;

    public NmeaInfoManager(Context context) {
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    public void start() {
        if (locationManager == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.N || listener != null) {
            return;
        }
        OnNmeaMessageListener l = new OnNmeaMessageListener() {
            @Override
            public void onNmeaMessage(String message, long timestamp) {
                onNmea(message, timestamp);
            }
        };
        try {
            locationManager.addNmeaListener(l, new Handler(Looper.getMainLooper()));
            listener = l;
        } catch (SecurityException e) {
            com.didi.flp.utils.StringUtils.log("[FLP] --> nmea listener: " + e.getMessage());
        }
    }

    public void stop() {
        if (listener != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            locationManager.removeNmeaListener((OnNmeaMessageListener) listener);
        }
        listener = null;
        lastGga = null;
        hdop = -1;
    }

    void onNmea(String message, long timestamp) {
        if (message == null || message.length() < 6 || !message.startsWith("GGA", 3)) {
            return;
        }
        String[] fields = message.split(",");
        if (fields.length > 8) {
            try {
                hdop = Float.parseFloat(fields[8]);
                lastGga = new NmeaMessage(message.trim(), timestamp);
            } catch (NumberFormatException ignored) {
            }
        }
    }

    /** A fix older than the last GGA by more than 5 s makes the HDOP unknown (-1). */
    public void updateLocation(Location location) {
        NmeaMessage gga = lastGga;
        if (location != null && gga != null && Math.abs(location.getTime() - gga.timestamp) > MAX_AGE_MS) {
            hdop = -1;
        }
    }

    public float getHdop() {
        return hdop;
    }

    public NmeaMessage getNmeaMessage() {
        return lastGga;
    }
}
