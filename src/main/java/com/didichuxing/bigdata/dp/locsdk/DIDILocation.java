package com.didichuxing.bigdata.dp.locsdk;

import android.location.Location;
import android.os.Bundle;
import android.os.SystemClock;

import com.didichuxing.bigdata.dp.locsdk.trace.data.ETraceSource;

/**
 * A location given to the SDK's listeners.
 */
public class DIDILocation implements java.io.Serializable {
    /** WGS-84 coordinates. */
    public static final int COORDINATE_TYPE_WGS84 = 0;
    /** GCJ-02 coordinates. */
    public static final int COORDINATE_TYPE_GCJ02 = 1;

    public static final String GPS_PROVIDER = "gps";
    public static final String NLP_PROVIDER = "nlp";
    public static final String PROVIDER_GPS = "gps";
    public static final String PROVIDER_NETWORK = "network";
    public static final String PROVIDER_WIFI = "didi_wifi";
    public static final String PROVIDER_CELL = "didi_cell";
    public static final String PROVIDER_FUSED = "fused";
    public static final String PROVIDER_TENCENT = "tencent";

    private double latitude;
    private double longitude;
    private double altitude;
    private float accuracy;
    private float bearing;
    private float speed;
    private long time;
    private long localTime;
    private long elapsedRealtime;
    private String provider;
    private String source;
    private int coordinateType;
    private int errno;
    private ErrInfo error;
    private boolean valid = true;
    private transient Bundle extra;

    public DIDILocation() {
    }

    /** From an OS location; coordinateType 1 turns WGS-84 into GCJ-02. */
    public static DIDILocation fromLocation(Location location, ETraceSource source, int coordinateType) {
        if (location == null) {
            return null;
        }
        DIDILocation l = new DIDILocation();
        if (coordinateType == COORDINATE_TYPE_GCJ02) {
            double[] gcj = EvilTransform.transform(location.getLongitude(), location.getLatitude());
            l.longitude = gcj[0];
            l.latitude = gcj[1];
        } else {
            l.longitude = location.getLongitude();
            l.latitude = location.getLatitude();
        }
        l.coordinateType = coordinateType;
        l.altitude = location.getAltitude();
        l.accuracy = location.getAccuracy();
        l.bearing = location.getBearing();
        l.speed = location.getSpeed();
        l.time = location.getTime();
        l.localTime = System.currentTimeMillis();
        l.elapsedRealtime = location.getElapsedRealtimeNanos() > 0 ? location.getElapsedRealtimeNanos() / 1000000 : SystemClock.elapsedRealtime();
        l.provider = source == ETraceSource.gps ? GPS_PROVIDER : source == ETraceSource.flp ? PROVIDER_FUSED : (source == null ? location.getProvider() : source.name());
        l.source = source == null ? location.getProvider() : source.name();
        if (location.getExtras() != null) {
            l.getExtra().putAll(location.getExtras());
        }
        return l;
    }

    public static DIDILocation createFromOSLocation(OSLocationWrapper wrapper, ETraceSource source, int coordinateType) {
        return fromWrapper(wrapper, source, coordinateType);
    }

    public static DIDILocation fromWrapper(OSLocationWrapper wrapper, ETraceSource source, int coordinateType) {
        if (wrapper == null) {
            return null;
        }
        DIDILocation l = fromLocation(wrapper.getLocation(), source, coordinateType);
        if (l != null && wrapper.getTimestamp() > 0) {
            l.localTime = wrapper.getTimestamp();
        }
        return l;
    }

    public static DIDILocation createFromOSLocation(Location location, int coordinateType) {
        return fromLocation(location, ETraceSource.gps, coordinateType);
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public boolean isValid() {
        return isEffective();
    }

    /** Distance in metres to the other location. */
    public float distanceTo(DIDILocation other) {
        return (float) EvilTransform.distance(longitude, latitude, other.longitude, other.latitude);
    }

    public boolean isEffective() {
        return valid && errno == 0 && !(latitude == 0 && longitude == 0)
                && Math.abs(latitude) <= 90 && Math.abs(longitude) <= 180;
    }

    public double getAltitude() {
        return altitude;
    }

    public float getAccuracy() {
        return accuracy;
    }

    public float getBearing() {
        return bearing;
    }

    public float getSpeed() {
        return speed;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public long getLocalTime() {
        return localTime;
    }

    public long getElapsedRealtime() {
        return elapsedRealtime;
    }

    public String getProvider() {
        return provider;
    }

    public String getSource() {
        return source;
    }

    public int getCoordinateType() {
        return coordinateType;
    }

    public int getErrno() {
        return errno;
    }

    public void setErrno(int errno) {
        this.errno = errno;
    }

    /** The error number of this fix (0 when it has none), as callers compare it. */
    public int getError() {
        return errno;
    }

    public void setError(ErrInfo error) {
        this.error = error;
        this.errno = error == null ? 0 : error.getErrNo();
    }

    public Bundle getExtra() {
        if (extra == null) {
            extra = new Bundle();
        }
        return extra;
    }

    public void setValid(boolean valid) {
        this.valid = valid;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setAccuracy(float accuracy) {
        this.accuracy = accuracy;
    }

    public void setProvider(String provider) {
        this.provider = provider;
    }

    public void setCoordinateType(int coordinateType) {
        this.coordinateType = coordinateType;
    }

    @Override
    public String toString() {
        return "DIDILocation{" + provider + " " + latitude + "," + longitude + " acc=" + accuracy + " t=" + time + "}";
    }
}
