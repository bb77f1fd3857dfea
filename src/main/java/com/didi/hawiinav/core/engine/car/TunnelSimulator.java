/*
 * Watches GPS fix quality on a background SignalWatcher thread. A good fix sets the status to
 * STATUS_GPS_OK, while a fix above the accuracy threshold or more than 5 s without a good fix sets
 * STATUS_GPS_NOT_VALID. While the status is not valid, the watcher reports an extrapolated time to
 * the callback about once a second. start3 needs a location permission and replaces any live
 * watcher, stop shuts it down, and fixes reach the watcher through onLocation.
 */
package com.didi.hawiinav.core.engine.car;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.didi.hawaii.log.HWLog;
import com.didi.hawiinav.common.utils.ApolloHawaii;
import com.didi.map.location.LocationResult;

import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicInteger;

public final class TunnelSimulator {
    public interface TunnelSimulateCallback {
        int STATUS_GPS_OK = 1;  // GPS正常
        int STATUS_GPS_NOT_VALID = 2;   // （此时会有伪造的GPS）

        void onStatusChanged(int status);

        void onLocationStale(long fixTime);

        void onLocationSimulated(long simulatedTime);
    }

    private final Context context;
    /**
     * Stays null until the first start3 gets past the permission check.
     */
    @Nullable
    private SignalWatcher watcher;
    /**
     * Set only after a watcher thread has started, and cleared by stop.
     */
    private volatile boolean running = false;

    public TunnelSimulator(@NonNull Context context) {
        // The application context is kept, so this object never holds on to a shorter-lived
        // context.
        this.context = context.getApplicationContext();
    }

    private static void logMessage(String content) {
        HWLog.logInfo(1, "TunnelSimulator", content);
    }

    public static void log(String content) {
        logMessage(content);
    }

    public synchronized boolean isRunning() {
        return this.running;
    }

    /**
     * Fixes are dropped silently until start3 has created a watcher.
     */
    public void onLocation(LocationResult location) {
        if (this.watcher != null)
            this.watcher.onLocation(location);
    }

    /**
     * Each start3 builds a new watcher with no callback, so this must be called again after every
     * start; a call made before start3 is lost.
     */
    public void setCallback(TunnelSimulateCallback callback) {
        if (this.watcher != null) {
            this.watcher.setCallback(callback);
        }
    }

    /**
     * Returns without starting when neither fine nor coarse location is granted (0 is
     * PERMISSION_GRANTED), or when the check itself throws.
     */
    public synchronized void start3() {
        try {
            if (ContextCompat.checkSelfPermission(this.context, "android.permission.ACCESS_FINE_LOCATION") != 0 && ContextCompat.checkSelfPermission(this.context, "android.permission.ACCESS_COARSE_LOCATION") != 0) {
                HWLog.logError(1, "TunnelSimulator",
                        this + "Failed to get ACCESS_FINE_LOCATION or ACCESS_COARSE_LOCATION permission");
                return;
            }
        } catch (Exception e) {
            return;
        }

        try {
            // Any live watcher is shut down before it is replaced; the old thread stops on its own
            // once its wait is interrupted.
            if (this.watcher != null && this.watcher.isAlive()) {
                this.watcher.shutdown();
            }

            this.watcher = new SignalWatcher(this);
            this.watcher.start();
            logMessage(this + " started.");
            this.running = true;
        } catch (Exception e) {
            logMessage(this + "Failed requestLocation of GPS " + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Keeps the watcher reference, so onLocation still reaches it until its thread has ended.
     */
    public synchronized void stop() {
        this.running = false;
        if (this.watcher != null && this.watcher.isAlive()) {
            this.watcher.shutdown();
        }
    }

    /**
     * Its status is 0 until run sets it to 2, and every state change and wake-up happens under the
     * thread object's own monitor.
     */
    public static final class SignalWatcher extends Thread {
        /**
         * Gives each thread a distinct name: GPSSignalWatcher0, GPSSignalWatcher1, and so on.
         */
        private static final AtomicInteger instanceIdgen = new AtomicInteger(0);
        /**
         * Read once when the class loads; 70 is passed as the default value.
         */
        private static final int maxAccuracy;
        /**
         * Used only to put the simulator's text into log messages, and it does not keep the
         * simulator reachable.
         */
        private final WeakReference<TunnelSimulator> wrapper;
        private volatile boolean running = true;
        private TunnelSimulateCallback callback;

        private boolean simulating = false;
        private int status = 0;
        /**
         * Wall-clock time of the last accepted fix, or -1 when there is none or the latest fix was
         * rejected.
         */
        private volatile long lastGPCTS = -1L;
        /**
         * Index 0 holds the wall-clock time of the last good fix and index 1 holds that fix's own
         * timestamp. Reported time is refTime[1] plus the wall time elapsed since refTime[0]: a
         * fix stamped 500000 and received at wall time 10000 gives 503000 at wall time 13000.
         */
        private final long[] refTime = new long[2];

        static {
            maxAccuracy = ApolloHawaii.getGpsAccuracyThreshold(70);
        }

        public SignalWatcher(TunnelSimulator simulator) {
            super("GPSSignalWatcher" + instanceIdgen.getAndIncrement());
            this.wrapper = new WeakReference<>(simulator);
        }

        /**
         * Rejects anything other than 1 or 2 and does nothing when the status is unchanged. On a
         * change it calls the callback on the current thread, then wakes the run loop so the new
         * state is handled at once.
         */
        private void setStatus(int status, String reason) {
            if (status >= 1 && status <= 2) {
                if (this.status != status) {
                    TunnelSimulator obj = this.wrapper.get();
                    String content = obj
                            + "MoveStatus to " +
                            (status == 1 ? "STATUS_GPS_OK" : "STATUS_GPS_NOT_VALID")
                            + " because of " + reason;
                    HWLog.logEvent(1, "TunnelSimulator", content);
                    this.status = status;
                    if (this.callback != null)
                        this.callback.onStatusChanged(status);

                    synchronized (this) {
                        this.notifyAll();
                    }
                }

            } else {
                throw new IllegalArgumentException("Status should be greater or equal to " +
                        "STATUS_GPS_OK and less or equal to STATUS_GPS_NOT_VALID");
            }
        }

        /**
         * The interrupt breaks the loop's wait with InterruptedException, and run returns.
         */
        public void shutdown() {
            log(this.wrapper.get() + "Shutdown");
            this.running = false;
            this.interrupt();
        }

        /**
         * Stale means more than 1100 ms since the last good fix. refTime[0] starts at 0, so the
         * fix counts as stale until a good one arrives.
         */
        public boolean isFixStale() {
            long stale = System.currentTimeMillis() - this.refTime[0];
            return stale > 1100L;
        }

        public void onLocation(LocationResult location) {
            synchronized (this) {
                // Ignored when the thread has not started or has already ended.
                if (this.isAlive()) {
                    // With the default threshold of 70, a fix with accuracy 80 clears lastGPCTS
                    // and moves to STATUS_GPS_NOT_VALID immediately.
                    if (location.accuracy > (double) maxAccuracy) {
                        this.lastGPCTS = -1L;
                        this.setStatus(2, "GPS accuracy > " + maxAccuracy + '.');
                    } else {
                        this.lastGPCTS = System.currentTimeMillis();
                        this.refTime[0] = System.currentTimeMillis();
                        this.refTime[1] = location.timestamp;
                        // Wakes the loop so the NOT_VALID to OK switch follows the fix without
                        // waiting out the one-second tick.
                        synchronized (this) {
                            this.notifyAll();
                        }
                        return;
                    }
                }
            }
        }

        public synchronized void setCallback(TunnelSimulateCallback callback) {
            this.callback = callback;
        }

        @Override
        public void run() {
            // Starts as not valid, then waits up to 5 s for a first fix. If interrupted here, the
            // restored interrupt flag makes the next wait throw, so the loop ends on its first
            // pass.
            this.setStatus(2, "Initial Status as STATUS_GPS_NOT_VALID");
            // give the first fix a chance to arrive
            try {
                synchronized (this) {
                    this.wait(5000L);
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
                Thread.currentThread().interrupt();
            }

            while (true) {
                if (this.running) {
                    long duration;
                    synchronized (this) {
                        this.simulating = false;

                        try {
                            switch (this.status) {
                                case TunnelSimulateCallback.STATUS_GPS_OK://gps okay
                                    // More than 5000 ms without a good fix turns the status to not
                                    // valid, and continue re-runs the loop at once without
                                    // waiting.
                                    duration = System.currentTimeMillis() - this.lastGPCTS;
                                    if (duration > 5000L) {
                                        this.setStatus(TunnelSimulateCallback.STATUS_GPS_NOT_VALID, "GPS Location timeout");
                                        this.lastGPCTS = -1L;
                                        continue;
                                    }
                                    break;
                                case TunnelSimulateCallback.STATUS_GPS_NOT_VALID://gps signal bad
                                    // A recorded fix while not valid switches back to OK, again
                                    // without waiting.
                                    if (this.lastGPCTS != -1L) {
                                        this.setStatus(TunnelSimulateCallback.STATUS_GPS_OK, "Received GPS Location.");
                                        continue;
                                    }

                                    // Simulated time is reported only while not valid and only
                                    // when a callback is set.
                                    if (this.callback != null) {
                                        this.simulating = true;
                                        duration = this.refTime[1] + (System.currentTimeMillis() - this.refTime[0]);
                                        this.callback.onLocationSimulated(duration);
                                    }
                            }

                            // Because simulating is false only outside that branch, staleness is
                            // reported in the OK state, between 1.1 s and 5 s after the last fix.
                            if (!this.simulating && this.isFixStale() && this.callback != null) {
                                duration = this.refTime[1] + (System.currentTimeMillis() - this.refTime[0]);
                                this.callback.onLocationStale(duration);
                            }

                            // Paces the loop at about one pass per second, though notifyAll from
                            // onLocation or setStatus wakes it early.
                            this.wait(1000L);
                            continue;
                        } catch (InterruptedException e) {
                            return;
                        }
                    }
                }

                // Reached once shutdown has cleared running.
                return;
            }
        }
    }
}
