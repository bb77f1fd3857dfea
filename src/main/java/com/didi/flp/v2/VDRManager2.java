/*
 * Wraps one VDR location provider and one sensor trace manager behind a single process-wide
 * instance, and forwards fixes, road flags, configuration and trace events to them. init must run
 * first because it creates both collaborators; until then most methods skip their work because the
 * matching collaborator is null. System fixes go to both collaborators, fused positions go only to
 * the provider, and mode and passenger changes open and close trace segments. A started flag marks
 * a running test trace, and while it is set the normal trace start and stop do nothing.
 */
package com.didi.flp.v2;

import android.content.Context;
import android.location.GpsStatus;
import android.location.Location;
import android.os.Handler;

import com.didi.flp.Const;
import com.didi.flp.IBamaiLogInterface;
import com.didi.flp.data_structure.FLPLocation;
import com.didi.flp.utils.ApolloProxy;
import com.didi.flp.utils.StringUtils;
import com.didi.vdr.DidiVDRLocationProvider;
import com.didi.vdr.VDRLogInterface;
import com.didi.vdr.VDRSensorTraceManager;
import com.didi.vdr.entity.DidiVDRLocation;
import com.didi.vdr.entity.FLPPosition;
import com.didi.vdr.entity.GeoPoint;
import com.didi.vdr.entity.VDRLinkInfo;

import java.util.Map;

/**
 * The only instance is InstanceHolder.instance, because the constructor is private.
 */
public class VDRManager2 {

	private DidiVDRLocationProvider locationProvider;
	private VDRSensorTraceManager sensorTraceManager;
	private Context context;
	/** The mode last given to setMode, which is the current trace segment's type. */
	private int mode;
	
	private boolean started = false;
	
	/**
	 * The holder class is initialised on the first call, so the instance is created lazily and the
	 * JVM makes that creation thread-safe.
	 */
	public static VDRManager2 getInstance() {
		return InstanceHolder.instance;
	}
	
	public DidiVDRLocation getVDRLocation() {
		// Returns null when init has not run, when the provider has no result yet, or when the
		// result's src tag is neither 1 nor 2.
		DidiVDRLocation ret = null;
		if (locationProvider != null) {
			DidiVDRLocation vdrLocation = locationProvider.getVdrLocation();
			if (vdrLocation != null) {
				if (vdrLocation.src == 1 || vdrLocation.src == 2) {
					ret = vdrLocation;
				} else {
					// Any other tag is logged, and the caller gets null as if no VDR location
					// existed.
					StringUtils.log("[FLP.VDR] --> VDRManager2.getVDRLocation src tag invalid:" + vdrLocation.src);
				}
			}
		}
		return ret;
	}
	
	public void init(Context  context, Handler mockHandler) {
		this.context = context;
		// Both collaborators come from their own getInstance calls and share the same handler.
		locationProvider = DidiVDRLocationProvider.getInstance(context, mockHandler, Const.VDR_PROVIDER_OPTION);
		sensorTraceManager = VDRSensorTraceManager.getInstance();
		sensorTraceManager.init(this.context, mockHandler);
	}
	
	public void setLogInterface(final IBamaiLogInterface logInterface) {
		// There is no null check here, so init must already have run. Each VDR log line goes to
		// log and each written log goes to bamaiLog.
		locationProvider.setLogInterface(new VDRLogInterface() {
			
			@Override
			public void log(String str) {
				logInterface.log(str);
			}
			
			@Override
			public void writeLog(String str) {
				logInterface.bamaiLog(str);
			}
		});
	}
	
	public void setLinkInfo(VDRLinkInfo linkInfo) {
		if (locationProvider != null) {
			locationProvider.setLinkInfo(linkInfo);
		}
	}
	
	public void setTraceTag(String tag) {
		if (sensorTraceManager != null) {
			sensorTraceManager.setTraceId(tag);
		}
	}
	
	public void setSessionId(String sessionId) {
		if (locationProvider != null) {
			locationProvider.setSessionId(sessionId);
		}
	}
	
	public void setMode(int mode) {
		if (locationProvider != null) {
			// sensorTraceManager is assigned together with locationProvider in init, so it is used
			// here without its own check.
			locationProvider.setMode(mode);
			this.mode = mode;
			sensorTraceManager.startTraceSegment(mode);
		}
	}
	
	public void setTraceName(String traceName) {
		if (sensorTraceManager != null) {
			sensorTraceManager.setTraceTag(traceName);
		}
	}
	
	public void setInterval(int secs) {
		if (locationProvider != null) {
			locationProvider.setInterval(secs);
			// The trace manager closes the current segment, the one setMode opened.
			sensorTraceManager.stopTraceSegment(mode);
		}
	}
	
	public void setGeoPoints(GeoPoint[] points) {
		if (locationProvider != null) {
			locationProvider.setMMPoints(points);
		}
	}
	
	public void setConfig(boolean needPdr, Map<String, String> sensorStatus) {
		if (locationProvider != null) {
			// needPdr and the sensor status map are passed together as the provider's filter info.
			locationProvider.setFilterInfo(needPdr, sensorStatus);
		}
	}
	
	/** config: a JSON object of engine settings; "pdr": 1 asks for pedestrian reckoning. */
	public void setConfig(String config) {
		// Every JSON value is stored as a string via optString, so {"pdr":1,"x":"a"} becomes
		// pdr→"1" and x→"a", and needPdr is true.
		Map<String, String> values = new java.util.HashMap<>();
		try {
			org.json.JSONObject json = new org.json.JSONObject(config);
			java.util.Iterator<String> keys = json.keys();
			while (keys.hasNext()) {
				String key = keys.next();
				values.put(key, json.optString(key));
			}
		} catch (org.json.JSONException e) {
			// On invalid JSON nothing reaches the provider.
			StringUtils.log("[FLP.VDR] --> vdr config not json: " + config);
			return;
		}
		setConfig("1".equals(values.get("pdr")), values);
	}

	public void setTunnelFlag(int flag) {
		if (locationProvider != null) {
			locationProvider.setTunnelStatus(flag);
		}
	}

	public void setElevatedRoadFlag(int flag) {
		if (locationProvider != null) {
			// The elevated-road flag is forwarded as the provider's slope status.
			locationProvider.setSlopeStatus(flag);
		}
	}

	public void onPassengerOn() {
		if (sensorTraceManager != null) {
			// Passenger segments always use segment type 1, whatever mode is current.
			sensorTraceManager.startTraceSegment(1);
		}
	}

	public void onPassengerOff() {
		if (sensorTraceManager != null) {
			sensorTraceManager.stopTraceSegment(1);
		}
	}

	public synchronized void startSensorTrace() {
		// While a test trace runs, the normal trace is not started.
		if (started) {
			return;
		}
		
		long samplingIntervalMs = ApolloProxy.getInstance().getSensorTraceInterval();
		// The sampling interval comes from ApolloProxy, and a value of zero or less leaves tracing
		// off. This method does not set started.
		if (sensorTraceManager != null && samplingIntervalMs > 0) {
			sensorTraceManager.setInterval(samplingIntervalMs);
			sensorTraceManager.startTracing();
			StringUtils.log("[FLP.VDR] --> start sensor trace with " + samplingIntervalMs);
		}
	}
	
	public synchronized void startTestSensorTrace() {
		if (started) {
			return;
		}
		
		started = true;
		if (sensorTraceManager != null) {
			// Any running trace is stopped before the fixed test interval is applied and tracing
			// restarts.
			sensorTraceManager.stopTracing();
			sensorTraceManager.setInterval(50400L);
			sensorTraceManager.startTracing();
			StringUtils.log("[FLP.VDR] --> start test sensor trace with " + 50400);
		}
	}
	
	public void start() {
		if (locationProvider != null) {
			locationProvider.start();
		}
	}
	
	public synchronized void stopSensorTrace() {
		// While a test trace runs, the normal stop is ignored, so only stopTestSensorTrace can end
		// it.
		if (started) {
			return;
		}
		
		if (sensorTraceManager != null) {
			sensorTraceManager.stopTracing();
			StringUtils.log("[FLP.VDR] --> stop sensor trace at " + System.currentTimeMillis());
		}
	}
	
	public synchronized void stopTestSensorTrace() {
		if (!started) {
			return;
		}
		
		if (sensorTraceManager != null) {
			sensorTraceManager.stopTracing();
			StringUtils.log("[FLP.VDR] --> stop test sensor trace");
			// The flag is cleared only after tracing was actually stopped.
			started = false;
		}
	}
	
	public void stop() {
		if (locationProvider != null) {
			// Only the provider is released; sensor tracing is stopped separately.
			locationProvider.release();
		}
	}
	
	public void onFlpLocation(FLPLocation flpLocation) {
		if (locationProvider != null) {
			// The FLPPosition arguments are longitude, latitude, timestamp, accuracy, bearing and
			// coordinate type, in that order. The strategy version is copied afterwards.
			FLPPosition flpPosition = new FLPPosition(flpLocation
					.getLongitude(), flpLocation.getLatitude(), flpLocation
					.getTimestamp(), flpLocation.getAccuracy(), flpLocation
					.getBearing(), flpLocation.getCoordinateType());
			flpPosition.setFlpStrategyVersion(flpLocation.getFlpStrategyVersion());
			locationProvider.updateFLP(flpPosition);
		}
	}
	
	public void onLocation(Location systemLocation) {
		// The same system fix reaches the trace manager first and then the provider as a GPS
		// update.
		if (sensorTraceManager != null) {
			sensorTraceManager.onLocationChanged(systemLocation);
		}
		
		if (locationProvider != null) {
			locationProvider.updateGps(systemLocation);
		}
	}

	public void onGpsStatus(GpsStatus gpsStatus) {
		if (sensorTraceManager != null) {
			sensorTraceManager.onGpsStatusChanged(gpsStatus);
		}
	}
	
	public void recordTrace(long timestamp, String event) {
		if (sensorTraceManager != null) {
			sensorTraceManager.recordEvent(timestamp, event);
		}
	}
	
	public static class InstanceHolder {
		public static final VDRManager2 instance = new VDRManager2();

		private InstanceHolder() {
		}
	}
	
	private VDRManager2() {
	}

}
