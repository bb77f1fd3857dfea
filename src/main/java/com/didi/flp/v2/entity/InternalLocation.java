/*
 * Holds one location fix as the fusion code passes it around: position, motion and timing from the
 * system or the caller, plus VDR heading, stillness, elevation and statistics values. Three
 * constructors fill it. One takes a system Location alone, giving source 1 with the VDR fields at
 * their defaults. One takes a system Location plus a VDR result. One takes every value at once,
 * including the newest GPS fix. getProviderString turns the numeric source into a provider name,
 * mockGPS shifts the position sideways to the heading, and toString writes the core fields as one
 * comma-separated line.
 */
package com.didi.flp.v2.entity;

import android.location.Location;
import android.location.LocationManager;
import android.os.Build;
import android.os.SystemClock;

import androidx.annotation.Keep;

import com.didi.flp.utils.CoordinateUtils;
import com.didi.vdr.entity.DidiVDRLocation;

import java.util.Random;

@Keep
public class InternalLocation {

	private double longitude;
	private double latitude;
	private double altitude;
	private float bearing;
	private float speed;
	private long timestamp;// 单位:毫秒
	/**
	 * Milliseconds since boot, read from the fix's nanosecond field. On platforms below API 17 it
	 * is the clock reading when the object is built.
	 */
	private long elapsedRealtime;
	private float accuracy;
	/**
	 * Numeric origin code read by getProviderString. Both constructors that take a system Location
	 * set it to 1.
	 */
	private int source;
	/**
	 * Only the all-values constructor sets this; the other constructors leave it at 0.
	 */
	private int coordinateType;

	/**
	 * These VDR values stay at their defaults (-1, or 0 for the bearing source) unless a VDR
	 * result, the all-values constructor or a setter supplies them.
	 */
	private float vdrBearing = -1.0F;// VDR航向角
	private float vdrBearingConfidence = -1.0F;// 航向角的可信度
	private int staticStatus = -1;// 当前的静止状态
	private float vdrAngleDiff = -1.0F;// VDR连续一段时间航向角变化
	private int vdrRecallState = -1;// VDR召回状态
	private int vdrBearingSrc = 0;// VDR航向角源
	private int isElevated = -1; // VDR对是否在高架上进行的判断
	private float eleConfidence = -1.0F; //VDR对是否在高架上进行的判断的可信度
	private float relativeAltitude = -1.0F; //VDR对气压计读数的融合估计值
	/**
	 * Starts at 361. Only the all-values constructor or its setter replaces it.
	 */
	private float vdrAngleDiffThree = 361.0F; //3种方法的航向角变化加权平均
	private int vdrAllSceneConfidence4Use = 1;
	private int vdrSource4Statistics = 0;
	private int flpSource4Statistics = 0;
	private int sceneSource4Statistics = 0; // 场景类型
	/**
	 * Stays null unless the all-values constructor builds it from the separate GPS arguments.
	 */
	private Location newestGpsPos4Statistics = null; // 最新GPS
	/**
	 * Stays -1 unless the all-values constructor sets it, since no setter exists.
	 */
	private int flpStrategyVersion = -1;


	public float getAccuracy() {
		return accuracy;
	}

	public double getAltitude() {
		return altitude;
	}

	public float getBearing() {
		return bearing;
	}

	public int getCoordinateType () {
		return coordinateType;
	}

	public long getElapsedRealtime() {
		return elapsedRealtime;
	}

	public float getEleConfidence() {
		return eleConfidence;
	}

	public int getFlpSource4Statistics() {
		return flpSource4Statistics;
	}

	public int getFlpStrategyVersion() {
		return flpStrategyVersion;
	}

	public int getIsElevated() {
		return isElevated;
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public Location getNewestGpsPos4Statistics() {
		return newestGpsPos4Statistics;
	}

	public String getProviderString () {
		// Any code not listed, including 0, gives "vdr". For example, source 14 gives
		// "bluetooth-flp", source 4 gives "vdr" and source 1 gives the platform GPS provider name.
		String ret = "vdr";

		switch (source) {
			case 1:
				ret = LocationManager.GPS_PROVIDER;
				break;
			case 2:
			case 3:
			case 8:
				ret = "flp";
				break;

			case 6:
				ret = "inertial";
				break;

			case 11:
			case 12:
				ret = "bluetooth-gps";
				break;

			case 13:
			case 14:
			case 15:
			case 16:
				ret = "bluetooth-flp";
				break;
		}

		return ret;
	}

	public float getRelativeAltitude() {
		return relativeAltitude;
	}

	public int getSceneSource4Statistics() {
		return sceneSource4Statistics;
	}

	public int getSource() {
		return source;
	}

	public float getSpeed() {
		return speed;
	}

	public int getStaticStatus() {
		return staticStatus;
	}

	public long getTimestamp() {
		return timestamp;
	}

	public int getVdrAllSceneConfidence4Use() {
		return vdrAllSceneConfidence4Use;
	}

	public float getVdrAngleDiff() {
		return vdrAngleDiff;
	}

	public float getVdrAngleDiffThree() {
		return vdrAngleDiffThree;
	}

	public float getVdrBearing() {
		return vdrBearing;
	}

	public float getVdrBearingConfidence() {
		return vdrBearingConfidence;
	}

	public int getVdrBearingSrc() {
		return vdrBearingSrc;
	}

	public int getVdrRecallState() {
		return vdrRecallState;
	}

	public int getVdrSource4Statistics() {
		return vdrSource4Statistics;
	}

	public void mockGPS(double units) {
		// The heading is the bearing turned 90 degrees anticlockwise. Java's % keeps the sign, so
		// bearing 30 gives -60 rather than 300, which has the same sine and cosine.
		double mockHeading = (bearing - 90) % 360;

		if (units == 0) {
			if (new Random().nextInt(2) % 2 == 0) {
				mockHeading = (bearing - 90) % 360;
			} else {
				mockHeading = (bearing + 90) % 360;
			}
		}

		// Sine gives the longitude component and cosine the latitude component, as for a compass
		// heading. With units 10 and bearing 30, offLong ≈ -8.66 and offLati = 5.
		double rh = Math.toRadians(mockHeading);
		double offLong = units * Math.sin(rh);
		double offLati = units * Math.cos(rh);
		// The result array holds longitude at index 0 and latitude at index 1. Both replace the
		// current position in place.
		double[] latLng = CoordinateUtils.offsetLngLat(longitude, latitude, offLong, offLati);
		longitude = latLng[0];
		latitude = latLng[1];
	}

	public void setAccuracy(float accuracy) {
		this.accuracy = accuracy;
	}

	public void setAltitude(double altitude) {
		this.altitude = altitude;
	}

	public void setBearing(float bearing) {
		this.bearing = bearing;
	}

	public void setElapsedRealtime(long elapsedRealtime) {
		this.elapsedRealtime = elapsedRealtime;
	}

	public void setEleConfidence(float eleConfidence) {
		this.eleConfidence = eleConfidence;
	}

	public void setFlpSource4Statistics(int flpSource4Statistics) {
		this.flpSource4Statistics = flpSource4Statistics;
	}

	public void setIsElevated(int isElevated) {
		this.isElevated = isElevated;
	}

	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}

	public void setRelativeAltitude(float relativeAltitude) {
		this.relativeAltitude = relativeAltitude;
	}

	public void setSceneSource4Statistics(int sceneSource4Statistics) {
		this.sceneSource4Statistics = sceneSource4Statistics;
	}

	public void setSource(int source) {
		this.source = source;
	}

	public void setSpeed(float speed) {
		this.speed = speed;
	}

	public void setStaticStatus(int staticStatus) {
		this.staticStatus = staticStatus;
	}

	public void setTimestamp(long timestamp) {
		this.timestamp = timestamp;
	}

	public void setVdrAllSceneConfidence4Use(int vdrAllSceneConfidence4Use) {
		this.vdrAllSceneConfidence4Use = vdrAllSceneConfidence4Use;
	}

	public void setVdrAngleDiff(float vdrAngleDiff) {
		this.vdrAngleDiff = vdrAngleDiff;
	}

	public void setVdrAngleDiffThree(float vdrAngleDiffThree) {
		this.vdrAngleDiffThree = vdrAngleDiffThree;
	}

	public void setVdrBearing(float vdrBearing) {
		this.vdrBearing = vdrBearing;
	}

	public void setVdrBearingConfidence(float vdrBearingConfidence) {
		this.vdrBearingConfidence = vdrBearingConfidence;
	}

	public void setVdrBearingSrc(int vdrBearingSrc) {
		this.vdrBearingSrc = vdrBearingSrc;
	}

	public void setVdrRecallState(int vdrRecallState) {
		this.vdrRecallState = vdrRecallState;
	}

	public void setVdrSource4Statistics(int vdrSource4Statistics) {
		this.vdrSource4Statistics = vdrSource4Statistics;
	}

	@Override
	public String toString () {
		// Order: timestamp, longitude, latitude, altitude, accuracy, bearing, speed, source.
		// Coordinate type and the VDR fields are left out.
		return timestamp + "," + longitude + "," + latitude + "," + altitude + "," + accuracy + ","
				+ bearing + "," + speed + "," + source;
	}

	/**
	 * The location is dereferenced at once, so it must not be null. Coordinate type stays 0 and
	 * the VDR and statistics fields keep their defaults.
	 */
	public InternalLocation(Location location) {
		setLongitude(location.getLongitude());
		setLatitude(location.getLatitude());
		setAltitude(location.getAltitude());
		setBearing(location.getBearing());
		setSpeed(location.getSpeed());
		setTimestamp(location.getTime());
		setElapsedRealtime(getSystemLocationElapsedRealtime(location));
		setAccuracy(location.getAccuracy());
		setSource(1);
	}

	public InternalLocation(double longitude, double latitude, double altitude,
			long timestamp, long elapsedRealtime, float accuracy, float bearing,
			float speed, int coordinateType, int source, float vdrBearing,
			float vdrBearingConfidence, int staticStatus, float vdrAngleDiff,
			int vdrRecallState, int vdrBearingSrc, int isElevated,
			float eleConfidence, float relativeAltitude, float vdrAngleDiffThree,
			int vdrAllSceneConfidence4Use, int vdrSource4Statistics,
			int sceneSource4Statistics, long gpsTime, double gpsLongitude,
			double gpsLatitude, double gpsAltitude, float gpsSpeed,
			float gpsBearing, float gpsAccuracy, int flpStrategyVersion) {
		this.longitude = longitude;
		this.latitude = latitude;
		this.altitude = altitude;
		this.timestamp = timestamp;
		this.elapsedRealtime = elapsedRealtime;
		this.accuracy = accuracy;
		this.bearing = bearing;
		this.speed = speed;
		this.coordinateType = coordinateType;
		this.source = source;

		this.vdrBearing = vdrBearing;// VDR航向角
		this.vdrBearingConfidence = vdrBearingConfidence;// 航向角的可信度
		this.staticStatus = staticStatus;// 当前的静止状态
		this.vdrAngleDiff = vdrAngleDiff;// VDR连续一段时间航向角变化
		this.vdrRecallState = vdrRecallState;// VDR召回状态
		this.vdrBearingSrc = vdrBearingSrc;// VDR航向角源
		this.isElevated = isElevated; // VDR对是否在高架上进行的判断
		this.eleConfidence = eleConfidence; //VDR对是否在高架上进行的判断的可信度
		this.relativeAltitude = relativeAltitude; //VDR对气压计读数的融合估计值
		this.vdrAngleDiffThree = vdrAngleDiffThree; //3种方法的航向角变化加权平均
		this.vdrAllSceneConfidence4Use = vdrAllSceneConfidence4Use;
		this.vdrSource4Statistics = vdrSource4Statistics;
		// The statistics FLP source takes the source argument, because there is no separate
		// parameter for it.
		this.flpSource4Statistics = source;
		this.sceneSource4Statistics = sceneSource4Statistics; // 场景类型
		// The GPS fields are copied into a fresh Location with provider "gps", so only time,
		// position, altitude, speed, bearing and accuracy are set on it.
		this.newestGpsPos4Statistics = new Location("gps"); // 最新GPS
		this.newestGpsPos4Statistics.setTime(gpsTime);
		this.newestGpsPos4Statistics.setLongitude(gpsLongitude);
		this.newestGpsPos4Statistics.setLatitude(gpsLatitude);
		this.newestGpsPos4Statistics.setAltitude(gpsAltitude);
		this.newestGpsPos4Statistics.setSpeed(gpsSpeed);
		this.newestGpsPos4Statistics.setBearing(gpsBearing);
		this.newestGpsPos4Statistics.setAccuracy(gpsAccuracy);
		this.flpStrategyVersion = flpStrategyVersion;
	}

	public InternalLocation(Location location, DidiVDRLocation vdrLocation) {
		setLongitude(location.getLongitude());
		setLatitude(location.getLatitude());
		setAltitude(location.getAltitude());
		setBearing(location.getBearing());
		setSpeed(location.getSpeed());
		setTimestamp(location.getTime());
		setElapsedRealtime(getSystemLocationElapsedRealtime(location));
		setAccuracy(location.getAccuracy());
		setSource(1);
		// A null VDR result leaves every VDR field at its default, which makes this the same as
		// the Location-only constructor.
		if (vdrLocation != null) {
			setVdrBearing(vdrLocation.vdr_bearing);
			setVdrBearingConfidence(vdrLocation.vdr_bearing_confidence);
			setStaticStatus(vdrLocation.staticStatus);
			setVdrAngleDiff(vdrLocation.vdr_angle_diff);
			setVdrRecallState(vdrLocation.vdr_recall_state);
			// Only the first route-mode source (as[0]) is read as the bearing source, so the array must hold at least
			// one element.
			setVdrBearingSrc(vdrLocation.as[0]);
			setIsElevated(vdrLocation.slopeStatus);
			setEleConfidence(vdrLocation.slopeStatusConfidence);
			setRelativeAltitude(vdrLocation.relativeAltitude);
			setVdrAllSceneConfidence4Use(vdrLocation.confidence4Use);
		}
	}

	/**
	 * Converts nanoseconds to milliseconds: 5,000,000,000 ns becomes 5000 ms. A null location or a
	 * platform below API 17 uses the current uptime instead.
	 */
	private static long getSystemLocationElapsedRealtime(Location location) {
		if (location != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
			return location.getElapsedRealtimeNanos() / 1000000;
		} else {
			return SystemClock.elapsedRealtime();
		}
	}

	/**
	 * Converts milliseconds to nanoseconds: 5000 ms becomes 5,000,000,000 ns. It does nothing for
	 * a null location or on platforms below API 17.
	 */
	private static void setSystemLocationElapsedRealtime(Location location, long ms) {
		if (location != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
			location.setElapsedRealtimeNanos(ms * 1000000);
		}
	}
}
