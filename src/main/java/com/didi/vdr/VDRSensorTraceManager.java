/*
 * Singleton that records a trace by feeding a VDRTraceManager with sensor samples, NMEA sentences,
 * location fixes and satellite status. The caller runs init and a nonzero setInterval, then
 * startTracing. startTracing subscribes to VDRSensorManager, gets the trace manager, registers an
 * NMEA listener on API 24+ and starts collection; stopTracing undoes these steps. The latest GGA,
 * GSA, RMC and VTG sentences are held and attached to each fix passed to onLocationChanged.
 * onGpsStatusChanged writes satellite counts into the same GPSData that each fix records.
 */
package com.didi.vdr;

import android.content.Context;
import android.location.GpsSatellite;
import android.location.GpsStatus;
import android.location.Location;
import android.location.LocationManager;
import android.location.OnNmeaMessageListener;
import android.os.Build;
import android.os.Handler;
import android.os.SystemClock;

import com.didi.vdr.TraceInfoProtoBuf.NmeaInfo;
import com.didi.vdr.TraceSensorData.VDRTraceManager;
import com.didi.vdr.entity.GPSData;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class VDRSensorTraceManager {

    public static class InstanceHolder{
        public static final VDRSensorTraceManager INSTANCE = new VDRSensorTraceManager();

        private InstanceHolder(){

        }
    }


    private Context context;
    private VDRSensorManager sensorManager;
    private VDRTraceManager traceManager;
    /**
     * Volatile so start and stop calls from different threads see the current state.
     */
    private volatile boolean running = false;

    /**
     * A value of 0 means tracing is off: startTracing returns at once.
     */
    private long interval = 0;
    private volatile Handler handler = null;
    /**
     * One reusable object, changed in place by updateGpsData and onGpsStatusChanged and passed to
     * every recordGpsTrace call.
     */
    private GPSData gpsData = new GPSData();
    /**
     * Latest sentence of each kind; a newer one replaces it, and stopTracing clears them.
     */
    private NmeaInfo ggaInfo, gsaInfo, rmcInfo, vtgInfo;

    private LocationManager locationManager;
    /**
     * Held as Object and cast to OnNmeaMessageListener only inside the API 24 checks.
     */
    private Object nmeaListenerObject;

    /**
     * elapsedRealtime of the last startTraceSegment, used for the 90-second satellite window in
     * onGpsStatusChanged.
     */
    private long lastTraceStartTime = 0;

    private VDRSensorTraceManager(){

    }

    public static VDRSensorTraceManager getInstance(){
        return InstanceHolder.INSTANCE;
    }

    public void init(Context context, Handler handler){
        this.context = context;
        this.handler = handler;
    }

    public void setInterval(long interval){
        this.interval = interval;
    }

    public void setTraceId(final String traceId){
        if(traceManager != null){
            traceManager.setOrderId(traceId);
        }
    }

    /**
     * Works only after startTracing has set traceManager; otherwise neither the flag nor the
     * window start is recorded.
     */
    public void startTraceSegment(int travelFlag){
        if(traceManager != null){
            traceManager.recordSlopeStatus(travelFlag);
            lastTraceStartTime = SystemClock.elapsedRealtime();
        }
    }

    public void stopTraceSegment(int travelFlag){
        if(traceManager != null){
            traceManager.recordTunnelFlag(travelFlag);
        }
    }

    public void setTraceTag(final String traceTag){
        if(traceManager != null){
            traceManager.setId(traceTag);
        }
    }

    /**
     * running becomes true only after every step succeeds. A second call while running does
     * nothing.
     */
    public void startTracing(){
        if(interval == 0){
            return;
        }

        if(running){
            return;
        }

        try{
            sensorManager = VDRSensorManager.getInstance();
            sensorManager.init(context, handler);
            sensorManager.addListener(sensorListener);

            traceManager = VDRTraceManager.getInstance(context);
            // Example: interval 5 gives an offset of 5000.
            traceManager.setTimeOffset(interval * 1000);

            registerNmeaListener();

            traceManager.startCollect();

            running = true;
        }catch (Throwable e){
            running = false;
        }
    }

    /**
     * Order: NMEA is detached first so no new sentence fills the slots just cleared; then
     * collection stops and the sensor subscription is dropped.
     */
    public void stopTracing(){
        if(!running){
            return;
        }

        try{


            unregisterNmeaListener();
            clearNmeaInfos();

            if(traceManager != null){
                // traceManager is set to null only when it was still running; otherwise the
                // reference is kept.
                if(traceManager.isRunning()){
                    traceManager.stopCollect();
                    traceManager = null;
                }
            }

            if(sensorManager != null){
                // If this was the last listener, VDRSensorManager also unregisters its sensors.
                sensorManager.removeListener(this.sensorListener);
                sensorManager = null;
            }

        }catch(Throwable e){
            e.printStackTrace();
        }

        running = false;
    }

    public void recordEvent(long time, String msg){

    }

    /**
     * A bearing of 360 or more becomes 0. A missing bearing or speed is stored as -1. When the
     * location has no extras, the previous source value stays. Any exception leaves gpsData partly
     * updated.
     */
    private void updateGpsData(Location location){
        try{
            gpsData.mLon = location.getLongitude();
            gpsData.mLat = location.getLatitude();
            gpsData.mAltitude = location.getAltitude();
            gpsData.mAccuracy = location.getAccuracy();
            gpsData.mTimestamps = location.getTime();

            if(location.hasBearing()){
                gpsData.mBearing = location.getBearing();

                if(gpsData.mBearing >= 360){
                    gpsData.mBearing = 0.0f;
                }
            }else{
                gpsData.mBearing = -1.0f;
            }

            if(location.hasSpeed()){
                gpsData.mSpeed = location.getSpeed();
            }else{
                gpsData.mSpeed = -1.0f;
            }

            gpsData.mTimestamps = location.getTime();

            if (location.getExtras() != null) {
                gpsData.mGpsSource = location.getExtras().getInt("didi_gps_source", 0);
            }


        }catch(Throwable e){

        }
    }

    private void parseNmeaSentence(final String sentence, long timeStamp){
        if(sentence == null){
            return;
        }

        // Sentences whose header does not start with "$G" are dropped.
        if(!sentence.startsWith("$G")){ // 非GPS的NMEA信息不上传
            return;
        }

        try{
            // Example: "$GPGGA,..." has first field "$GPGGA", and substring(3,6) gives "GGA". A
            // header shorter than six characters throws, which the catch ignores.
            final String info = sentence.split(",")[0].substring(3,6);

            if("GGA".equals(info)){
                ggaInfo = new NmeaInfo.Builder()
                        .mMessage(sentence)
                        .mTimeStamp(timeStamp)
                        .build();
            }else if("GSA".equals(info)){
                gsaInfo = new NmeaInfo.Builder()
                        .mMessage(sentence)
                        .mTimeStamp(timeStamp)
                        .build();
            }else if("RMC".equals(info)){
                rmcInfo = new NmeaInfo.Builder()
                        .mMessage(sentence)
                        .mTimeStamp(timeStamp)
                        .build();
            }else if("VTG".equals(info)){
                vtgInfo = new NmeaInfo.Builder()
                        .mMessage(sentence)
                        .mTimeStamp(timeStamp)
                        .build();
            }
        }catch(Exception e){

        }
    }

    /**
     * A new list on each call, in fixed order GGA, GSA, RMC, VTG, with absent kinds skipped; it is
     * empty when no sentence has arrived.
     */
    private List<NmeaInfo> collectNmeaInfos(){
        List<NmeaInfo> nmeaInfos = new ArrayList<>();
        if(ggaInfo != null){
            nmeaInfos.add(ggaInfo);
        }
        if(gsaInfo != null){
            nmeaInfos.add(gsaInfo);
        }
        if(rmcInfo != null){
            nmeaInfos.add(rmcInfo);
        }
        if(vtgInfo != null){
            nmeaInfos.add(vtgInfo);
        }

        return nmeaInfos;
    }

    private void clearNmeaInfos(){
        ggaInfo = null;
        gsaInfo = null;
        rmcInfo = null;
        vtgInfo = null;
    }

    /**
     * The codes 0–3 passed on match VDRSensorManager's accelerometer, gyroscope, pressure and
     * magnetic indexes.
     */
    private VDRSensorManager.VDRSensorListener sensorListener = new VDRSensorManager.VDRSensorListener() {
        @Override
        public void onAccelerometerChanged(float[] data) {
            dispatchSensorData(VDRSensorTraceManager.this, data, 0);
        }

        @Override
        public void onGyroscopeChanged(float[] data) {
            dispatchSensorData(VDRSensorTraceManager.this, data, 1);
        }

        @Override
        public void onPressureChanged(float[] data) {
            dispatchSensorData(VDRSensorTraceManager.this, data, 2);
        }

        @Override
        public void onMagneticChanged(float[] data) {
            dispatchSensorData(VDRSensorTraceManager.this, data, 3);
        }
    };

    public static void dispatchSensorData(VDRSensorTraceManager m, float[] data, int type){
        m.addSensorData(data, type);
    }

    private void addSensorData(float[] data, int type){
        if(traceManager != null){
            traceManager.recordSensorData(data, type);
        }
    }

    public static void dispatchNmeaSentence(VDRSensorTraceManager m, String sentence, long timeStamp){
        m.parseNmeaSentence(sentence, timeStamp);
    }

    /**
     * Below API 24 nothing is registered, so every fix carries an empty NMEA list. Messages arrive
     * on the Handler from init, and any exception leaves the listener unregistered.
     */
    private void registerNmeaListener(){
        try{
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
                locationManager = (LocationManager)context.getSystemService(Context.LOCATION_SERVICE);
                nmeaListenerObject = new OnNmeaMessageListener() {
                    @Override
                    public void onNmeaMessage(String message, long timestamp) {
                        dispatchNmeaSentence(VDRSensorTraceManager.this, message, timestamp);
                    }
                };
                locationManager.addNmeaListener((OnNmeaMessageListener)nmeaListenerObject, handler);
            }
        }catch (Exception e){

        }
    }

    /**
     * Only locationManager is cleared; nmeaListenerObject is replaced at the next registration.
     */
    private void unregisterNmeaListener(){
        try{
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
                if(locationManager != null && nmeaListenerObject != null){
                    locationManager.removeNmeaListener((OnNmeaMessageListener) nmeaListenerObject);
                    locationManager = null;
                }
            }
        }catch(Exception e){
        }
    }

    /**
     * gpsData is updated even when not tracing, but a fix is recorded only while traceManager is
     * set. The order id is copied in just before recording.
     */
    public void onLocationChanged(Location location){

        updateGpsData(location);
        if(traceManager != null){
            if(gpsData != null){
                gpsData.mOrderId = traceManager.getOrderId();
                traceManager.recordGpsTrace(gpsData, collectNmeaInfos());
            }
        }

    }

    /**
     * All counters, the SNR list and the info string are rebuilt on each call. SNR is collected
     * only for satellites used in the fix.
     */
    public void onGpsStatusChanged(GpsStatus status){
        if(gpsData == null || status == null){
            return;
        }

        Iterator<GpsSatellite> satellites = status.getSatellites().iterator();

        gpsData.mSatelliteNumber = 0;
        gpsData.mHasAlmanacNumber = 0;
        gpsData.mHasEphemerisNumber = 0;
        gpsData.mUseInFixNumber = 0;
        gpsData.mSatelliteInfos = "";

        if(gpsData.snr != null){
            gpsData.snr.clear();
        }else{
            gpsData.snr = new ArrayList<Float>();
        }

        StringBuilder satelliteInfo = new StringBuilder();
        while(satellites.hasNext()){
            GpsSatellite satellite = satellites.next(); //遍历搜索到的卫星
            if(satellite.usedInFix()){
                gpsData.mUseInFixNumber++;

                gpsData.snr.add(satellite.getSnr());
            }

            if(satellite.hasAlmanac()){
                gpsData.mHasAlmanacNumber++;
            }

            if(satellite.hasEphemeris()){
                gpsData.mHasEphemerisNumber++;
            }
            gpsData.mSatelliteNumber++;

            // 1000 * 90 ms = 90 s after the last startTraceSegment, during which unused satellites
            // are also described.
            boolean badWithinPeriod = (SystemClock.elapsedRealtime() - lastTraceStartTime < 1000 * 90);
            satelliteInfo.append(buildSatelliteInfo(satellite, badWithinPeriod));
        }

        gpsData.mSatelliteInfos = satelliteInfo.toString();

    }

    /**
     * Format "[fix almanac ephemeris azimuth elevation prn snr]", with flags as 1 or 0, e.g. "[1 1
     * 0 123.0 45.0 7 30.5]". It is empty for a null satellite, or for one not used in the fix
     * outside the window.
     */
    private StringBuilder buildSatelliteInfo(GpsSatellite satellite, boolean badWithinPeriod){
        StringBuilder message = new StringBuilder();
        if(satellite != null && (satellite.usedInFix() || badWithinPeriod)){
            message.append("[");
            if(satellite.usedInFix()){
                message.append("1 ");
            }else{
                message.append("0 ");
            }

            if(satellite.hasAlmanac()){
                message.append("1 ");
            }else{
                message.append("0 ");
            }

            if(satellite.hasEphemeris()){
                message.append("1 ");
            }else{
                message.append("0 ");
            }

            message.append(satellite.getAzimuth()).append(" ");
            message.append(satellite.getElevation()).append(" ");
            message.append(satellite.getPrn()).append(" ");
            message.append(satellite.getSnr()).append("]");
        }

        return message;
    }
}
