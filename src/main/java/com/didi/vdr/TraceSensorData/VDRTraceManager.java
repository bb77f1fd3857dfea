/*
 * Keeps one process-wide recorder that turns GPS fixes, sensor readings, slope status and tunnel
 * flags into protobuf bytes and hands them to DBHandler, but only while the running flag is set.
 * startCollect and stopCollect toggle that flag under the instance lock. startCollect creates a
 * HandlerThread and gives its Handler to DBHandler and UploadManager. TraceTimeManger limits how
 * long collection may last: its timer starts in startCollect, its duration is saved in
 * stopCollect, and recordSensorData stops collection once the limit is passed. Sensor readings are
 * buffered and stored in batches, while the other record methods store each item at once.
 * SharedPreferences-backed values and device and app details are also exposed for other
 * components.
 */
package com.didi.vdr.TraceSensorData;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.didi.vdr.TraceInfoProtoBuf.GPSTraceInfo;
import com.didi.vdr.TraceInfoProtoBuf.NmeaInfo;
import com.didi.vdr.TraceInfoProtoBuf.SensorDataInfo;
import com.didi.vdr.TraceInfoProtoBuf.SlopeDataInfo;
import com.didi.vdr.TraceInfoProtoBuf.TunnelDataInfo;
import com.didi.vdr.entity.GPSData;

import java.util.ArrayList;
import java.util.List;

public class VDRTraceManager {

	/**
	 * One SharedPreferences file holds every value persisted here: id, order id, earliest insert
	 * time, last upload failure time and the success/failure totals.
	 */
	private static final String PREFS_NAME = "vdr_trace_sdk_pref";
	private static final long DEFAULT_INTERVAL_MS = 1000;
	public static final int SENSOR_TYPE_0 = 0;
	public static final int SENSOR_TYPE_1 = 1;
	public static final int SENSOR_TYPE_2 = 2;
	public static final int SENSOR_TYPE_3 = 3;

	/**
	 * Only read and written through getInterval and setInterval; nothing in this class times
	 * anything with it.
	 */
	private long interval = DEFAULT_INTERVAL_MS;
	/**
	 * Sensor entries for the batch being built; written to DBHandler once it holds batchSize
	 * entries, and cleared without being stored by stopCollect.
	 */
	private ArrayList<SensorDataInfo.SensorData> sensorDataList;

	private Context context;
	private static volatile VDRTraceManager instance;
	private HandlerThread collectThread;
	private volatile Handler collectHandler;

	private int versionCode = -1;

	/**
	 * Read without locking by every record method and written only inside the synchronized start
	 * and stop blocks; volatile makes those writes visible to the recording threads.
	 */
	private volatile boolean running = false;
	/**
	 * Entries per stored sensor batch; each batch written to DBHandler holds exactly this many.
	 */
	private int batchSize = 500;
	private long batchStartTime = 0;
	/**
	 * Wall-clock time of the latest reading of each sensor type, where 0 means none yet;
	 * stopCollect resets types 0 to 2. No sensor entry is built until types 0 and 1 both have a
	 * nonzero time.
	 */
	private long lastTypeZeroTime = 0;
	private long lastTypeOneTime = 0;
	private long lastTypeTwoTime = 0;
	private long lastTypeThreeTime = 0;

	private final TraceTimeManger timeManager;

	private VDRTraceManager(Context context) {
		// Holds the application context so the long-lived singleton keeps no shorter-lived
		// context.
		this.context = context.getApplicationContext();
		this.sensorDataList = new ArrayList<SensorDataInfo.SensorData>();
		this.timeManager =TraceTimeManger.getInstance(this.context);
		this.timeManager.loadTodayDuration();//启动时加载今天的duration
	}

	/**
	 * Double-checked locking on the volatile field; only the first call's context is used, and
	 * later arguments are ignored.
	 */
	public static VDRTraceManager getInstance(Context context) {

		if (null == instance) {

			synchronized (VDRTraceManager.class) {

				if (null == instance) {

					instance = new VDRTraceManager(context);
				}
			}
		}

		return instance;
	}

	/**
	 * 设置累计成功和失败的上传次数
	 */
	public void setTotalSucsFailTimes(long successTimes,long failTimes){
		// Both counts go into one string, "success-fail"; for example, 3 and 1 become "3-1", the
		// form getTotalSucsFailTimes returns (default "0-0").
		SharedPreferences pref = context.getSharedPreferences(PREFS_NAME,Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = pref.edit();
		edit.putString("total_sucs_fail_times",String.valueOf(successTimes)+"-"+String.valueOf(failTimes));
		edit.apply();
	}

	/**
	 * 设置最大时长
	 */
	public void setTimeOffset(long value){
		this.timeManager.setMaxDuration(value);
	}

	public void setId(String id) {
		SharedPreferences pref = context.getSharedPreferences(PREFS_NAME,Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = pref.edit();
		edit.putString("id", (null == id) ? "" : id);
		edit.apply();
	}

	public void startCollect() {

		synchronized (this) {

			// check the API Version if is under API9, simply return
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD)
				return;

			if (running == true) {
				return;
			}

			//如果不在时限内，直接返回
			this.timeManager.startTimer();
			if(!this.timeManager.isUnderLimit()){
				return;
			}

			try {
				collectThread = new HandlerThread("COLLECT_VDR_SENSOR");
				collectThread.start();

				collectHandler = new Handler(collectThread.getLooper());

				// Both managers get the same handler, so work they post runs on the collect
				// thread.
				DBHandler.getInstance(context.getApplicationContext()).setHandler(collectHandler);
				UploadManager.getInstance(context.getApplicationContext()).setHandler(collectHandler);

				// Set only after the thread and handlers exist; if any step above throws, running
				// stays false.
				running = true;

				String message = "internal trace start at" + System.currentTimeMillis();

			} catch (Exception e) {
			}

			// 24 * 3600 * 1000 = 86,400,000 ms, one day; this runs even when the try block failed.
			UploadManager.getInstance(context).setUploadInterval(24 * 3600 * 1000);

		}
	}

	public void stopCollect() {

		synchronized (this) {

			// check the API Version if is under API9, simply return
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD)
				return;

			if (running == false) {
				return;
			}

			//关闭的时候先保存duration
			this.timeManager.saveDuration();

			try {

				collectThread.quit();

				collectThread = null;
				collectHandler = null;

				running = false;

				lastTypeZeroTime = 0;
				lastTypeOneTime = 0;
				lastTypeTwoTime = 0;
				// Buffered entries that have not reached batchSize are discarded here, not
				// written.
				this.sensorDataList.clear();

				String message = "internal trace stop at" + System.currentTimeMillis();

			} catch (Exception e) {
			}

		}
	}

	public long getTimeOffset() {
		return this.timeManager.getSavedDuration();
	}

	public long getInterval() {

		return interval;
	}

	/**
	 * 持久化保存的最早记录时间
	 */
	public long getEarliestInsertTime(){
		SharedPreferences pref = context.getSharedPreferences(PREFS_NAME,Context.MODE_PRIVATE);
		return  pref.getLong("earliest_insert_time",0);
	}

	/**
	 * 机型
	 */
	public String getDeviceInfo() {

		String fingerprint = Build.FINGERPRINT;
		String model = android.os.Build.MODEL;

		// Prepends the model only when the fingerprint lacks it; for example, model "X1" and
		// fingerprint "abc" give "X1abc".
		if (!fingerprint.contains(model)) {

			fingerprint = model + fingerprint;
		}
		return fingerprint;
	}

	/**
	 * 获取deviceId
	 */
	public String getDeviceId() {

		TelephonyManager telephonyManager = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		String deviceId = null;

		try {

			// A permission denial leaves deviceId null, and the return maps that to an empty
			// string.
			deviceId = telephonyManager.getDeviceId();
		} catch (SecurityException e) {

		}

		return (null == deviceId) ? "" : deviceId;
	}

	/**
	 * 获取subscriberId
	 */
	public String getSubscriberId() {
		TelephonyManager telephonyManager = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		String subscriberId = "";
		try {
			subscriberId = telephonyManager.getSubscriberId();
		} catch (SecurityException e) {
		}

		return subscriberId != null ? subscriberId : "";
	}

	/**
	 * 获取最近上传失败时间
	 */
	public long getLastUploadFailTs(){
		SharedPreferences pref = context.getSharedPreferences(PREFS_NAME,Context.MODE_PRIVATE);
		return pref.getLong("last_upload_fail_ts", 0);
	}

	/**
	 * 获取手机号码
	 */
	public String getPhoneNumber() {
		TelephonyManager telephonyManager = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		if (telephonyManager != null) {
			String number = null;
			try {
				number = telephonyManager.getLine1Number();
			} catch (SecurityException e) {
			}
			// replace removes every "+86" in the string, not only the prefix; when the telephony
			// call yields null, null is returned, not "".
			if (!TextUtils.isEmpty(number)) {
				if (number.startsWith("+86")) {
					number = number.replace("+86", "");
				}
			}
			return number;
		} else
			return "";
	}

	/**
	 * 获取当前订单号
	 */
	public String getOrderId(){
		SharedPreferences pref = context.getSharedPreferences(PREFS_NAME,Context.MODE_PRIVATE);
		return pref.getString("order_id","");
	}

	/**
	 * 包名
	 */
	public String getPackageName() {
		return context.getPackageName();
	}

	/**
	 * 系统版本
	 */
	public String getOsVersion() {

		// Release and API level joined by a slash; for example, release "9" on API 28 gives
		// "9/28".
		String sysver = android.os.Build.VERSION.RELEASE
				+ "/"
				+ String.valueOf(Build.VERSION.SDK_INT);

		return sysver;
	}

	/**
	 * sdk版本
	 */
	public int getSdkVersion() {

		return Build.VERSION.SDK_INT;
	}

	/**
	 * 累计成功和失败次数
	 */
	public String getTotalSucsFailTimes(){
		SharedPreferences pref = context.getSharedPreferences(PREFS_NAME,Context.MODE_PRIVATE);
		return pref.getString("total_sucs_fail_times","0-0");
	}

	/**
	 * 获取Id
	 */
    public String getId() {
		SharedPreferences pref = context.getSharedPreferences(PREFS_NAME,Context.MODE_PRIVATE);
		return pref.getString("id","");
    }

	/**
	 * 版本号
	 */

	public int getVersionCode() {

		// -1 marks "not resolved"; a failed lookup leaves -1, so the next call tries again, while
		// a success is cached.
		if (versionCode != -1)
			return versionCode;
		try {
			PackageInfo pi = context.getPackageManager()
					.getPackageInfo(this.getPackageName(), 0);
			if (pi != null) {
				versionCode = pi.versionCode;
			}
		} catch (PackageManager.NameNotFoundException e) {
		}

		return versionCode;
	}

	public void recordGpsTrace(GPSData gpsData, List<NmeaInfo> nimeaList) {

		// Without this check, GPS data would be stored while stopped.
		if (running == false) {
			return;
		}

		GPSTraceInfo.Builder builder = new GPSTraceInfo.Builder();
		builder.mLon(gpsData.mLon);
		builder.mLat(gpsData.mLat);
		builder.mAltitude(gpsData.mAltitude);
		builder.mAccuracy(gpsData.mAccuracy);
		builder.mSpeed(gpsData.mSpeed);
		builder.mHasAlmanacNumber(gpsData.mHasAlmanacNumber);
		builder.mHasEphemerisNumber(gpsData.mHasEphemerisNumber);
		builder.mSatelliteNumber(gpsData.mSatelliteNumber);
		builder.mUseInFixNumber(gpsData.mUseInFixNumber);
		builder.mBearing(gpsData.mBearing);
		builder.mTimeStamp(gpsData.mTimestamps);
		builder.mLocalTimeStamp(System.currentTimeMillis());
		builder.hdop(gpsData.hdop);
		builder.pdop(gpsData.pdop);
		builder.vdop(gpsData.vdop);
		builder.snr(gpsData.snr);
		builder.mSatelliteInfos(gpsData.mSatelliteInfos);
		builder.mOrderId(gpsData.mOrderId);

		builder.mNmeaInfo(nimeaList);
		builder.mGpsSource(gpsData.mGpsSource);

		byte[] data = builder.build().toByteArray();
		DBHandler.getInstance(context).addGpsData(data);
	}

	public void recordSensorData(float[] values, int sensorType) {

		if (running == false) {
			return;
		}

		if(!this.timeManager.isUnderLimit()){//执行到这里说明已经超限，直接stop，防止临界点没有stop
			this.stopCollect();
			return;
		}

		// batchStartTime marks when the first entry of a batch arrived and becomes the batch's
		// timestamp.
		if(this.sensorDataList.size() == 0)
		{
			batchStartTime = System.currentTimeMillis();
		}

		// The flush happens at the start of the call that finds the list full, before this reading
		// is added, so a batch of 500 waits until a 501st reading arrives.
		if(this.sensorDataList.size() == this.batchSize)
		{
			SensorDataInfo.Builder dataBuilder = new SensorDataInfo.Builder();
			dataBuilder.mTimeStamp(batchStartTime);
			dataBuilder.mSensorDataList(sensorDataList);

			DBHandler.getInstance(context).addSensorData(dataBuilder.build().toByteArray());

			sensorDataList.clear();

			batchStartTime = System.currentTimeMillis();
		}

		// Until types 0 and 1 have each been seen, readings only update the per-type times below
		// and are never stored.
		if(lastTypeZeroTime != 0 && lastTypeOneTime != 0)
		{
			SensorDataInfo.SensorData.Builder builder = new SensorDataInfo.SensorData.Builder();
			builder.mSensorType(sensorType);
			builder.mXaxis(values[0]);
			builder.mYaxis(values[1]);
			builder.mZaxis(values[2]);

			// For types 0 to 3, values must have at least four elements; values[3] is packed as
			// seconds, together with the milliseconds since the previous reading of the same type.
			if(sensorType==SENSOR_TYPE_0) {//时间差
				int s = (int)values[3];
				int ms = (int) (System.currentTimeMillis() - lastTypeZeroTime);
				int packedTimeValue = this.packTimeDt(s, ms);
				builder.mTimeDt(packedTimeValue);
			}
			if(sensorType==SENSOR_TYPE_1) {//时间差
				int s = (int)values[3];
				int ms = (int) (System.currentTimeMillis() - lastTypeOneTime);
				int packedTimeValue = this.packTimeDt(s, ms);
				builder.mTimeDt(packedTimeValue);
			}
			if(sensorType==SENSOR_TYPE_3) {//时间差
				// With no type 3 time recorded yet, this reading only starts that type's clock and
				// is not stored.
				if(lastTypeThreeTime == 0)
				{
					lastTypeThreeTime = System.currentTimeMillis();
					return;
				}
				int s = (int)values[3];
				int ms = (int) (System.currentTimeMillis() - lastTypeThreeTime);
				int packedTimeValue = this.packTimeDt(s, ms);
				builder.mTimeDt(packedTimeValue);
			}
			if(sensorType==SENSOR_TYPE_2)//时间差
			{
				if(lastTypeTwoTime == 0)
				{
					lastTypeTwoTime = System.currentTimeMillis();
					return;
				}
				// The cast happens before the division, so 2500.7 becomes 2500 and then 2; types
				// 0, 1 and 3 use values[3] without dividing.
				int s = (int)values[3]/1000;
				int ms = (int) (System.currentTimeMillis() - lastTypeTwoTime);
				int packedTimeValue = this.packTimeDt(s, ms);
				builder.mTimeDt(packedTimeValue);
			}
			// Types other than 0 to 3 are stored with axes only and no time difference.
			sensorDataList.add(builder.build());
		}

		// Times update after the entry is built, so each difference above is measured from the
		// previous reading of that type.
		if(sensorType==SENSOR_TYPE_0)
		{
			lastTypeZeroTime = System.currentTimeMillis();
		}
		if(sensorType==SENSOR_TYPE_1)
		{
			lastTypeOneTime = System.currentTimeMillis();
		}

		if(sensorType==SENSOR_TYPE_2)
		{
			lastTypeTwoTime = System.currentTimeMillis();
		}

		if(sensorType==SENSOR_TYPE_3)
		{
			lastTypeThreeTime = System.currentTimeMillis();
		}
	}

	/**
	 * Milliseconds go in the high 16 bits and seconds in the low 16, each capped at 65535. For
	 * example, s=2 and ms=20 give (20<<16)+2 = 1310722; ms=65535 sets the sign bit, so the int is
	 * negative.
	 */
	private int packTimeDt(int s, int ms) {
		//限制最大时差为65535
		int ms_one = (ms > 65535) ? 65535 : ms;
		int s_one  = (s > 65535) ? 65535 : s;
		int packedTimeValue = (ms_one & 0X0000FFFF) << 16;
		packedTimeValue = packedTimeValue + (s_one & 0X0000FFFF);
		return packedTimeValue;
	}

	public void recordSlopeStatus(int slopeStatus ) {

		if (running == false) {
			return;
		}

		// Slope and tunnel records are stored one per call, stamped with the current time, and not
		// batched.
		SlopeDataInfo.Builder builder = new SlopeDataInfo.Builder();
		builder.mTimeStamp(System.currentTimeMillis()).mSlopeStatus(slopeStatus);

		DBHandler.getInstance(context).addSlopeData(builder.build().toByteArray());
	}

	public void recordTunnelFlag(int tunnelFlag) {

		if (running == false) {
			return;
		}

		TunnelDataInfo.Builder builder = new TunnelDataInfo.Builder();
		builder.mTimeStamp(System.currentTimeMillis()).mTunnelFlag(tunnelFlag);

		DBHandler.getInstance(context).addTunnelData(builder.build().toByteArray());
	}

	public boolean isRunning() {
		return running;
	}

	/**
	 * The int argument is widened to long on assignment.
	 */
	public void setInterval(int interval) {
		this.interval = interval;
	}

	/**
	 * 本地持久化保存最早记录时间
     */
	public void setEarliestInsertTime(long value) {
		SharedPreferences pref = context.getSharedPreferences(PREFS_NAME,Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = pref.edit();
		edit.putLong("earliest_insert_time",value);
		edit.apply();
	}

	public void setLastUploadFailTs(long value) {
		SharedPreferences pref = context.getSharedPreferences(PREFS_NAME,Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = pref.edit();
		edit.putLong("last_upload_fail_ts", value);
		edit.apply();
	}

	/**
	 * 设置当前的订单号
     */
	public void setOrderId(String orderId) {
		SharedPreferences pref = context.getSharedPreferences(PREFS_NAME,Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = pref.edit();
		edit.putString("order_id", (null == orderId) ? "" : orderId);
		edit.apply();
	}
}
