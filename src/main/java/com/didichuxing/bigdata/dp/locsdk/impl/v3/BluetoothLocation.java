/*
 * Holds one location fix received over the Bluetooth transfer channel as floats plus a byte source
 * code, with timestamps from the sender and from local receipt. parseSource maps a DIDILocation
 * provider string to the byte code used on the wire. isSourceValid and isUnreliableSource classify
 * that code. toLocation turns the fix into an Android Location stamped with the local receipt
 * times.
 */
package com.didichuxing.bigdata.dp.locsdk.impl.v3;

import android.location.Location;
import android.os.Build;

import com.didichuxing.bigdata.dp.locsdk.DIDILocation;
import com.didichuxing.bigdata.dp.locsdk.Utils;

public class BluetoothLocation {

    /**
     * Byte codes sent as the source field; 0 to 4 are the only values isSourceValid accepts, and
     * -1 marks a provider parseSource does not recognize.
     */
    public static final byte SOURCE_INVALID = -1;
    public static final byte SOURCE_GPS     = 0;
    public static final byte SOURCE_NETWORK = 1;
    public static final byte SOURCE_FUSED   = 2;
    public static final byte SOURCE_WIFI    = 3;
    public static final byte SOURCE_CELL    = 4;


    private float longitude;
    private float latitude;
    private float accuracy;
    private float bearing;
    private float speed;
    private float altitude;
    private byte  source;
    /**
     * timestampLoc and timestampMobile come from the sender, while localElapsedRealtime and
     * localTime are set on this device when the fix arrives in reportEvent.
     */
    private long  timestampLoc;
    private long  timestampMobile;
    private long  localElapsedRealtime;
    private long  localTime;

    /**
     * Compares the provider against the five known provider constants in turn; a provider matching
     * none of them yields SOURCE_INVALID, which pushLocation uses to drop the fix.
     */
    public static byte parseSource(DIDILocation location) {
        byte result = BluetoothLocation.SOURCE_INVALID;
        String sourceStr = location.getProvider();
        if (DIDILocation.PROVIDER_FUSED.equals(sourceStr)) {
            result = BluetoothLocation.SOURCE_FUSED;
        } else if (DIDILocation.PROVIDER_GPS.equals(sourceStr)) {
            result = BluetoothLocation.SOURCE_GPS;
        } else if (DIDILocation.PROVIDER_NETWORK.equals(sourceStr)) {
            result = BluetoothLocation.SOURCE_NETWORK;
        } else if (DIDILocation.PROVIDER_WIFI.equals(sourceStr)) {
            result = BluetoothLocation.SOURCE_WIFI;
        } else if (DIDILocation.PROVIDER_CELL.equals(sourceStr)) {
            result = BluetoothLocation.SOURCE_CELL;
        }
        return result;
    }

    public float getAccuracy() {
        return accuracy;
    }

    public float getAltitude() {
        return altitude;
    }

    public float getBearing() {
        return bearing;
    }

    public float getLatitude() {
        return latitude;
    }

    public float getLongitude() {
        return longitude;
    }

    public long getLocalElapsedRealtime() {
        return localElapsedRealtime;
    }

    public long getLocalTime() {
        return localTime;
    }

    public byte getSource() {
        return source;
    }

    public float getSpeed() {
        return speed;
    }

    public long getTimestampLoc() {
        return timestampLoc;
    }

    public long getTimestampMobile() {
        return timestampMobile;
    }

    /**
     * True for every code except network and GPS, SOURCE_INVALID included, so fused, Wi-Fi and
     * cell fixes count as unreliable.
     */
    public boolean isUnreliableSource() {
        // SOURCE_NETWORK can also be recognized as reliable.
        return source != SOURCE_NETWORK && source != SOURCE_GPS;
    }

    /**
     * Range check over the contiguous codes 0..4; -1 or any other byte value fails.
     */
    public boolean isSourceValid() {
        return source >= SOURCE_GPS && source <= SOURCE_CELL;
    }

    public void setAccuracy(float accuracy) {
        this.accuracy = accuracy;
    }

    public void setAltitude(float altitude) {
        this.altitude = altitude;
    }

    public void setBearing(float bearing) {
        this.bearing = bearing;
    }

    public void setLatitude(float latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(float longitude) {
        this.longitude = longitude;
    }

    public void setLocalElapsedRealtime(long localElapsedRealtime) {
        this.localElapsedRealtime = localElapsedRealtime;
    }

    @Override
    public String toString() {
        return "BluetoothLocationWrapper{" + "lng=" + longitude + ", lat=" + latitude + ", accuracy=" + accuracy + ", bearing=" + bearing + ", speed=" + speed + ", altitude=" + altitude + ", source=" + source + ", timestapLoc=" + timestampLoc + ", timestapMobile=" + timestampMobile + ", localElapsedRealtime=" + localElapsedRealtime + ", localTime=" + localTime + '}';
    }

    public void setLocalTime(long localTime) {
        this.localTime = localTime;
    }

    public void setSource(byte source) {
        this.source = source;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }

    public void setTimestampLoc(long timestampLoc) {
        this.timestampLoc = timestampLoc;
    }

    public void setTimestampMobile(long timestampMobile) {
        this.timestampMobile = timestampMobile;
    }

    private static final String LOCATION_PROVIDER = "didi_bluetooth_transfer";

    /**
     * Builds the Location from the local receipt clocks rather than the sender timestamps, so its
     * time is when this device got the fix.
     */
    public Location toLocation() {
        final Location result = new Location(LOCATION_PROVIDER);
        result.setLatitude(Utils.toDouble(latitude));
        result.setLongitude(Utils.toDouble(longitude));
        result.setAccuracy(accuracy);
        result.setBearing(bearing);
        result.setSpeed(speed);
        result.setAltitude(Utils.toDouble(altitude));
        result.setTime(localTime);
        // setElapsedRealtimeNanos exists only from API 17; the millisecond value is scaled to
        // nanoseconds, e.g. 12_345 ms becomes 12_345_000_000 ns.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            result.setElapsedRealtimeNanos(localElapsedRealtime * 1_000_000L);
        }
        return result;
    }
}
