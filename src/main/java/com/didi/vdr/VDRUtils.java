/*
 * Java side of a native vehicle dead-reckoning engine loaded from the "vdr-engine" library. The
 * static initializer loads the library and runs three native init hooks. The native methods push
 * sensor, GPS, time, map-match, tunnel and model-path inputs into the engine, and read back
 * position, speed, attitude, state codes and confidences. The public static helpers ending in
 * "Native" route log lines, feature-toggle lookups and analytics events to Java-side services.
 * @Keep protects their names from shrinking.
 */
package com.didi.vdr;

import android.text.TextUtils;

import androidx.annotation.Keep;

import com.didi.vdr.entity.CarAttitude;
import com.didi.vdr.entity.GPSData;
import com.didi.vdr.entity.GeoPoint;
import com.didi.vdr.entity.Speed;
import com.didi.vdr.entity.VDRElevatedRoadDecRes;
import com.didi.vdr.entity.VDRLinkInfo;
import com.didi.vdr.entity.VDRPosition;
import com.didichuxing.apollo.sdk.Apollo;
import com.didichuxing.apollo.sdk.EmptyExperiment;
import com.didichuxing.apollo.sdk.IExperiment;
import com.didichuxing.apollo.sdk.IToggle;
import com.didichuxing.omega.sdk.Omega;
import com.didichuxing.omega.sdk.common.record.Event;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

@Deprecated
@Keep
public class VDRUtils {
    static {
        // Every failure is caught and printed, including UnsatisfiedLinkError from loadLibrary, so
        // the class still loads without the library; native calls then fail when they are invoked.
        // If one init hook throws, the hooks after it are skipped.
        try {
            System.loadLibrary("vdr-engine");
            LogJavaInit();
            OmegaJavaInit();
            ApolloJavaInit();
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    @Keep
    public static native String stringFromJNI();

    /**
     * Most native methods declare throws Throwable, so every caller must catch or rethrow
     * Throwable.
     */
    @Keep
    public static native float getRelativeDiffAngle(int startEnd) throws Throwable;

    @Keep
    public static native float initDiDiVDR(String appKey, String appSecret, boolean logIO) throws Throwable;

    @Keep
    public static native void releaseDiDiVDR();

    @Keep
    public static native void updateAcceleration(float[] acceleration) throws Throwable;

    @Keep
    public static native void updateGyroscope(float[] gyroscope) throws Throwable;

    @Keep
    public static native void updatePressure(float[] pressure) throws Throwable;

    @Keep
    public static native void updateGps(GPSData location) throws Throwable;

    @Keep
    public static native CarAttitude getCarAttitude(int startEnd, int frameInfoCount) throws Throwable;

    @Keep
    public static native int getRecallState() throws Throwable;

    @Keep
    public static native int getPhoneState() throws Throwable;

    @Keep
    public static native int getCarState() throws Throwable;

    @Keep
    public static native int getVDRStatus() throws Throwable;

    @Keep
    public static native void printSDKLog(String log) throws Throwable;

    @Keep
    public static native void setTimeManagerCurGPSMS(long currentGPSMS) throws Throwable;

    @Keep
    public static native void setTimeManagerCurUS(long currentUS) throws Throwable;

    @Keep
    public static native void setTimeManagerType(int type) throws Throwable;

    @Keep
    public static native VDRPosition getPosition(int coordinate) throws Throwable;

    @Keep
    public static native Speed getSpeed(int coordinate) throws Throwable;

    @Keep
    public static native void setSpeedLimit(float value, float lightAccelerationLimit,
                                            float pendingAccelerationLimit, int slopeStatus) throws Throwable;

    @Keep
    public static native void handleSensorException() throws Throwable;

    @Keep
    public static native long getTimeGapForLastGpsUpdate() throws Throwable;

    @Keep
    public static native int getStaticStatus() throws Throwable;

    @Keep
    public static native void setTunnelGeoPoints(GeoPoint[] geoPoints) throws Throwable;

    @Keep
    public static native double mapPos2TunnelDist(GPSData gpsData, Boolean inTunnel) throws Throwable;

    @Keep
    public static native void setMMInfo(VDRLinkInfo linkInfo) throws Throwable;

    @Keep
    public static native void setModelPath(String modelPath) throws Throwable;

    @Keep
    public static native void setTCNModelPath(String tcnModelPath) throws Throwable;

    @Keep
    public static native void setSlopeStatus(int slope) throws Throwable;

    @Keep
    public static native void setTunnelStatus(int tunnelStatus) throws Throwable;

    @Keep
    public static native float getPhoneStateConfidence() throws Throwable;

    @Keep
    public static native float getCarStateConfidence() throws Throwable;

    @Keep
    public static native void setPhoneModelCustomParams(long[] params) throws Throwable;

    /**
     * These three hooks run once, in this order, from the static initializer.
     */
    @Keep
    public static native void LogJavaInit() throws Throwable;

    @Keep
    public static native void OmegaJavaInit() throws Throwable;

    @Keep
    public static native void ApolloJavaInit() throws Throwable;

    @Keep
    public static native void setVDRInertialConfig(boolean pruneCyberSlam, Map<String, String> config) throws Throwable;

    @Keep
    public static native void setVDRRestartInTunnel(int exit) throws Throwable;

    @Keep
    public static native VDRElevatedRoadDecRes getElevatedRoadDetectionResult() throws Throwable;

    @Keep
    public static native void printGPSLocationToLogFile(String s);

    @Keep
    public static native void printSensorToLogFile(String s);

    @Keep
    public static native void printVDRLocationToLogFile(String s);

    @Keep
    public static native void initLogSystem(String s);

    /**
     * Holds one toggle's allow flag and its parameters as strings. Both are filled once, in the
     * constructor.
     */
    @Keep
    public static class ApolloToggleNative {
        @Keep
        public boolean allow;

        /**
         * Values are converted with String.valueOf, so a null parameter value is stored as the
         * text "null".
         */
        @Keep
        public Map<String, String> params = new HashMap<>();

        public ApolloToggleNative(String toggle) {
            IToggle apolloToggle = Apollo.n(toggle);
            IExperiment experiment = apolloToggle.b();
            allow = apolloToggle.a();
            StringBuilder error = new StringBuilder();
            boolean isError = false;
            // An EmptyExperiment leaves params empty and reports no error.
            if (!(experiment instanceof EmptyExperiment)) {
                try {
                    // getField only finds public fields. A non-public or missing mParamMap throws
                    // NoSuchFieldException, which is caught below and triggers the fallback.
                    Field field = experiment.getClass().getField("mParamMap");
                    field.setAccessible(true);
                    Object paramMapValue = field.get(experiment);
                    // instanceof is false for null, so a null field value also counts as a
                    // failure.
                    if (paramMapValue instanceof Map) {
                          Map<?, ?> obj = (Map<?, ?>) paramMapValue;
                          if (obj != null) {
                              for (Map.Entry<?, ?> kv : obj.entrySet()) {
                                  ((Map) params).put(kv.getKey(), String.valueOf(kv.getValue()));
                              }
                          }
                    } else {
                        isError = true;
                        error.append("Experiment.mParamMap not instanceof Map; ");
                    }
                } catch (Exception e) {
                    isError = true;
                    // getMessage() may return null, in which case "null;" is appended.
                    error.append(e.getMessage() + ";");
                }
                // Fall back to getAllParam() when the field could not be read
                if (isError) {
                    try {
                        Method method = experiment.getClass().getMethod("getAllParam");
                        method.setAccessible(true);
                        Object allParamValue = method.invoke(experiment);
                        if (allParamValue instanceof Map) {
                            Map<?, ?> obj = (Map<?, ?>) allParamValue;
                            if (obj != null) {
                                for (Map.Entry<?, ?> kv : obj.entrySet()) {
                                    ((Map) params).put(kv.getKey(), String.valueOf(kv.getValue()));
                                }
                            }
                            // A successful fallback clears the flag, so errors collected during
                            // the field attempt are not reported.
                            isError = false;
                        } else {
                            isError = true;
                            error.append("Experiment.getAllParam() return object not instanceof Map; ");
                        }
                    } catch (Exception e) {
                        isError = true;
                        error.append(e.getMessage() + ";");
                    }
                }
                // This is reached only when both the field read and the getAllParam() call failed.
                // The combined reason text is both sent as an event and force-logged.
                if (isError) {
                    Map<String, Object> attrs = new HashMap<>();
                    attrs.put("reason", error.toString());
                    Omega.trackEvent("tech_locsdk_get_apollo_exception", attrs);
                    LogHelper.getInstance().forceLog("[ERROR] : get apollo exception : " + error.toString());
                }
            }
        }
    }

    /**
     * Builds a new object on each call, so the toggle is looked up again every time.
     */
    @Keep
    public static ApolloToggleNative apolloNative(String toggle) {
        return new ApolloToggleNative(toggle);
    }

    /**
     * The two log entry points differ only in which LogHelper method they call.
     */
    @Keep
    public static void forceLogNative(String log) {
        LogHelper.getInstance().forceLog(log);
    }

    @Keep
    public static void logNative(String log) {
        LogHelper.getInstance().log(log);
    }

    @Keep
    public static void omegaNative(String event, Map<String, String> attrs) {
        // TextUtils.isEmpty is true for null as well as for "", so events with no name are
        // dropped.
        if (TextUtils.isEmpty(event)) {
            return;
        }
        Event pbEvent = new Event(event);
        // A null or empty attribute map still sends the event, just with no attributes.
        if (attrs != null && attrs.size() > 0) {
            pbEvent.putAllAttrs((Map) attrs);
        }
        Omega.trackEvent(pbEvent);
    }
}
