/*
 * Holds one process-wide, mutable record of a POI confirmation's state (map positions, address
 * text, station info and several flags), read and written through plain accessors. getInstance
 * creates the record lazily and reset swaps in a fresh one; both methods are synchronized on the
 * class.
 */
package com.sdk.address.address.poiconfirm;

import com.didi.common.map.model.LatLng;
import com.sdk.poibase.model.poi.StationInfo;

public class PoiConfirmDB {
	/**
	 * A new record starts with type -1, timestamp 0, pin not moved, enabled, and empty page source
	 * and target; the text and position fields start null.
	 */
	private int type = -1;
	private long timestamp = 0;
	private boolean pinMoved = false;
	private boolean enabled = true;
	private String pageSource = "";
	private String pageTarget = "";
	private String displayName;
	private LatLng mapCenter;
	private String address;
	private LatLng point;
	private StationInfo stationInfo;
	private static PoiConfirmDB instance = null;

	/**
	 * Replaces the instance rather than clearing it, so a reference taken from getInstance before
	 * reset keeps the old values and does not see later writes.
	 */
	public static synchronized void reset() {
		instance = new PoiConfirmDB();
	}

	/**
	 * Creates the record on first use; later calls return the same object until reset.
	 */
	public static synchronized PoiConfirmDB getInstance() {
		if (instance == null) {
			instance = new PoiConfirmDB();
		}
		return instance;
	}


	public boolean getEnabled() {
		return this.enabled;
	}

	public int getType() {
		return this.type;
	}

	public boolean getPinMoved() {
		return this.pinMoved;
	}

	public String getPageSource() {
		return this.pageSource;
	}

	public String getPageTarget() {
		return this.pageTarget;
	}


	public String getDisplayName() {
		return this.displayName;
	}

	public LatLng getMapCenter() {
		return this.mapCenter;
	}


	public long getTimestamp() {
		return this.timestamp;
	}

	public String getAddress() {
		return this.address;
	}

	public LatLng getPoint() {
		return this.point;
	}

	public StationInfo getStationInfo() {
		return this.stationInfo;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setPinMoved(boolean pinMoved) {
		this.pinMoved = pinMoved;
	}

	public void setPageSource(String pageSource) {
		this.pageSource = pageSource;
	}

	public void setPageTarget(String pageTarget) {
		this.pageTarget = pageTarget;
	}

	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

	public void setMapCenter(LatLng mapCenter) {
		this.mapCenter = mapCenter;
	}

	public void setTimestamp(long timestamp) {
		this.timestamp = timestamp;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public void setPoint(LatLng point) {
		this.point = point;
	}

	public void setStationInfo(StationInfo stationInfo) {
		this.stationInfo = stationInfo;
	}

}
