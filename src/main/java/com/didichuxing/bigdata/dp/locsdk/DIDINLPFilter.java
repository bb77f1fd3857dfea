/*
 * Judges network locations against GPS and decides when a GPS fix needs a passive fallback, all
 * switched by the enabled flag given at construction. When disabled, every check returns false and
 * start and stop do nothing. start registers a PassiveGpsListener with the shared GpsManager; it
 * records the latest passive fix and when it arrived, and needsPassiveFallback compares that age
 * with a remote threshold. The isNlpAllowed and isLocationValid methods just forward to the two
 * checks.
 */
package com.didichuxing.bigdata.dp.locsdk;

import android.content.Context;
import android.location.Location;
import android.os.SystemClock;
import android.text.TextUtils;

public class DIDINLPFilter {
    /**
     * Stays null until start, and keeps its last fix after stop, since unregistering does not
     * clear it.
     */
    public PassiveGpsListener passiveListener;
    public boolean enabled;
    public Context context;

    public DIDINLPFilter(Context context, boolean enabled) {
        this.context = context;
        this.enabled = enabled;
    }

    private void registerPassive() {
        passiveListener = new PassiveGpsListener();
        if (context != null && passiveListener != null) {
            GpsManager.getInstance().addListener(context, passiveListener);
        }
    }

    private void unregisterPassive() {
        if (context != null && passiveListener != null) {
            GpsManager.getInstance().removeListener(context, passiveListener);
        }
    }

    /**
     * Cases in order: disabled or no network fix gives false, no GPS gives true, a "didi_cell"
     * provider gives false, and any other provider gives true.
     */
    public boolean shouldIgnore(DIDILocation nlpLocation, Location gps) {
        if (!enabled) {
            return false;
        }
        if (nlpLocation == null) {
            return false;
        }
        if (gps == null) {
            return true;
        }
        if (TextUtils.equals(nlpLocation.getProvider(), "didi_cell")) {
            return false;
        }
        //其他
        return true;
    }

    /**
     * A null fix gives true before the listener is checked; with no listener, because start never
     * ran, it gives false.
     */
    public boolean needsPassiveFallback(Location l) {
        if (!enabled) {
            return false;
        }
        if (l == null) {
            return true;
        }
        if (passiveListener == null) {
            return false;
        }

        long thresholdPassiveTime = ApolloProxy.getInstance().getPassiveGpsThreshold();
        boolean passiveLocateValid = false;

        // Example: a threshold of 5000 and a passive fix 3000 ms old makes it valid, so a fix
        // without bearing still gives false.
        if ((passiveListener.getLocation() != null) && (SystemClock.elapsedRealtime() - passiveListener.getTime() <= thresholdPassiveTime)) {
            passiveLocateValid = true;
        }

        if (!l.hasBearing() && !passiveLocateValid) {
            //没有方向角
            return true;
        }
        return false;
    }

    public boolean isNlpAllowed(Location l) {
        return needsPassiveFallback(l);
    }

    public boolean isLocationValid(DIDILocation nlpLocation, Location gps) {
        return !shouldIgnore(nlpLocation, gps);
    }

    /**
     * Each call builds a new listener, replacing the field.
     */
    public void start() {
        if (!enabled) {
            return;
        }
        registerPassive();
    }

    public void stop() {
        if (!enabled) {
            return;
        }
        unregisterPassive();
    }

    /**
     * Its private constructor means only this filter creates it.
     */
    public class PassiveGpsListener implements GpsManager.GPSListener {
        public transient Location location;
        public transient long time;

        private PassiveGpsListener() {
        }

        public Location getLocation() {
            return location;
        }

        public long getTime() {
            return time;
        }

        @Override
        public void onLocationChanged(Location location) {
            this.location = location;
            // elapsedRealtime is the same clock read in needsPassiveFallback, and wall-clock
            // changes do not affect the age check.
            this.time = SystemClock.elapsedRealtime();
        }
    }
}
