/*
 * Binds Java to the native library "vdr-engine-v2" and gives native code a way back into Java
 * logging, Omega event tracking and Apollo toggles. The static initializer loads the library once,
 * then runs three native init calls, and every other native method here relies on that load having
 * worked. Setter natives push sensor samples and parameters in, and getter natives read results
 * out. The static Java methods logNative, forceLogNative, omegaNative and apolloNative have no
 * Java callers here, so @Keep holds them for callers outside these files. ApolloToggleNative turns
 * a toggle's experiment parameters into string pairs, trying two reflective reads in turn.
 */
package com.didi.vdr.v2;

import android.text.TextUtils;

import androidx.annotation.Keep;

import com.didi.vdr.LogHelper;
import com.didi.vdr.entity.CarAttitude;
import com.didi.vdr.entity.FLPPosition;
import com.didi.vdr.entity.GPSData;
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

@Keep
public class VDRUtils {
    static {
        // Order matters: loadLibrary must finish before the three native calls, since a native
        // method with no linked implementation throws UnsatisfiedLinkError. If LogJavaInit throws,
        // the Omega and Apollo init calls are skipped.
        try {
            System.loadLibrary("vdr-engine-v2");
            LogJavaInit();
            OmegaJavaInit();
            ApolloJavaInit();
        } catch (Throwable e) {
            // Catching Throwable lets class loading finish even when the library is missing. The
            // failure then shows only as this printed stack trace, and as UnsatisfiedLinkError on
            // the first later native call.
            e.printStackTrace();
        }
    }

    //float
    @Keep
    public native static float getCarStateConfidence() throws Throwable;
    /**
     * Each native that declares throws Throwable forces every Java caller to catch or rethrow
     * Throwable; the returned values and their ranges come from the native side.
     */
    @Keep
    public native static float getPhoneStateConfidence() throws Throwable;
    @Keep
    public native static float getRelativeDiffAngle(int state) throws Throwable;;

    //int
    @Keep
    public native static int getCarState() throws Throwable;
    @Keep
    public native static int getPhoneState() throws Throwable;
    @Keep
    public native static int getRecallState() throws Throwable;
    @Keep
    public native static int getStaticStatus() throws Throwable;

    //long
    @Keep
    public native static long getTimeGapForLastGpsUpdate() throws Throwable;

    @Keep
    public native static CarAttitude getCarAttitude(int msg, int opt) throws Throwable;
    @Keep
    public native static VDRPosition getPosition(int msg) throws Throwable;
    @Keep
    public native static Speed getSpeed(int msg) throws Throwable;
    //setter device
    @Keep
    public native static void updateAcceleration(float[] data) throws Throwable;
    @Keep
    public native static void updateGps(GPSData data) throws Throwable;
    @Keep
    public native static void updateGyroscope(float[] data) throws Throwable;
    @Keep
    public native static void updatePressure(float[] data) throws Throwable;
    @Keep
    public native static void updateFLP(FLPPosition position) throws Throwable;

    //setter param
    @Keep
    public native static void setModelPath(String binPath) throws Throwable;
    @Keep
    public native static void setPhoneModelCustomParams(long[] values)throws Throwable;
    @Keep
    public native static void setSpeedLimit(float minSpeed, float maxSpeed, float curSpeed,
                                            int mode) throws Throwable;
    @Keep
    public native static void setTCNModelPath(String binPath) throws Throwable;
    @Keep
    public native static void setTimeManagerCurUS(long cur) throws Throwable;
    @Keep
    public native static void setTimeManagerCurGPSMS(long cur) throws Throwable;
    @Keep
    public native static void setTimeManagerType(int type) throws Throwable;

    @Keep
    public native static void setVDRRestartInTunnel(int cur) throws Throwable;

    @Keep
    public native static void setTunnelStatus(int cur) throws Throwable;

    @Keep
    public native static void setSlopeStatus(int slopeStatus) throws Throwable;

    @Keep
    public native static void setMMInfo(VDRLinkInfo vdrLinkInfo) throws Throwable;

    //engine
    @Keep
    public native static float initDiDiVDR(String modelBin, String tcnModelBin, boolean VDR2Enabled) throws Throwable;
    /**
     * Declares no checked exception, yet still throws the unchecked UnsatisfiedLinkError if the
     * library failed to load.
     */
    @Keep
    public native static void releaseDiDiVDR();
    @Keep
    public native static void handleSensorException() throws Throwable;

    //log
    @Keep
    public native static void initLogSystem(String logDir);
    @Keep
    public native static void printSDKLog(String logString) throws Throwable;
    @Keep
    public native static void printVDRLocationToLogFile(String loc);
    @Keep
    public native static void printGPSLocationToLogFile(String loc);
    @Keep
    public native static void printSensorToLogFile(String data);
    @Keep
    public native static String stringFromJNI();
    @Keep
    public native static int getVDRStatus() throws Throwable;
    @Keep
    public native static void LogJavaInit() throws Throwable;//初始化
    @Keep
    public native static void OmegaJavaInit() throws Throwable;
    @Keep
    public native static void ApolloJavaInit() throws Throwable;
    @Keep
    public native static VDRElevatedRoadDecRes getElevatedRoadDetectionResult() throws Throwable;

    @Keep
    public static void logNative(String msg) {
        LogHelper.getInstance().log(msg);
    }

    @Keep
    public static void forceLogNative(String msg) {
        LogHelper.getInstance().forceLog(msg);
    }

    @Keep
    public static void omegaNative(String eventName, Map<String, String> values) {
        // TextUtils.isEmpty is true for both null and "", so a missing name drops the call without
        // tracking anything.
        if (TextUtils.isEmpty(eventName)) {
            return;
        }
        Event e = new Event(eventName);
        // Attributes are attached only for a non-empty map; a null or empty map still sends the
        // bare event. The raw Map cast hands the String map to putAllAttrs as it is.
        if (values != null && values.size() > 0) {
            e.putAllAttrs((Map) values);
        }
        Omega.trackEvent(e);
    }

    @Keep
    public static ApolloToggleNative apolloNative(String eventName) {
        // A new holder is built on every call, so each call redoes the reflective parameter read.
        return new ApolloToggleNative(eventName);
    }

    @Keep
    public static class ApolloToggleNative {
        @Keep
        public boolean allow;

        @Keep
        public Map<String, String> params = new HashMap<>();

        public ApolloToggleNative(String name) {
            IToggle toggle = Apollo.n(name);
            IExperiment experiment = toggle.b();
            // allow is set before the EmptyExperiment check, so an empty experiment still yields
            // the toggle's a() value, with params left empty.
            allow = toggle.a();
            if (experiment instanceof EmptyExperiment) {
                return;
            }
            boolean isException = false;
            StringBuilder builder = new StringBuilder();
            try {
                // getField finds only public fields, inherited ones included. A missing field
                // throws NoSuchFieldException, which the catch records in builder before the
                // fallback runs.
                Field field = experiment.getClass()
                        .getField("mParamMap");
                field.setAccessible(true);
                Object obj = field.get(experiment);
                if (obj instanceof Map) {
                    Map<String, Object> paramMap = (Map<String, Object>) obj;
                    if (paramMap != null) {
                        for (Map.Entry<String, Object> entry : paramMap.entrySet()) {
                            // String.valueOf turns each value into text, so 5 becomes "5" and null
                            // becomes "null"; a repeated key keeps the last value put.
                            params.put(entry.getKey(), String.valueOf(entry.getValue()));
                        }
                    }
                } else {
                    isException = true;
                    builder.append("Experiment.mParamMap not instanceof Map; ");
                }
            } catch (Exception e) {
                isException = true;
                builder.append(e.getMessage() + ";");
            }

            // getAllParam is tried only when the field read failed. Its entries are added on top
            // of any the field read stored before failing.
            if (isException) {

                try {
                    Method method = experiment.getClass().getMethod("getAllParam");
                    method.setAccessible(true);
                    Object obj = method.invoke(experiment);
                    if (obj instanceof Map) {
                        Map<String, Object> paramMap = (Map<String, Object>) obj;
                        if (paramMap != null) {
                            for (Map.Entry<String, Object> entry : paramMap.entrySet()) {
                                params.put(entry.getKey(), String.valueOf(entry.getValue()));
                            }
                        }
                        // Clearing the flag means a field failure followed by a good getAllParam
                        // call reports nothing.
                        isException = false;
                    } else {
                        isException = true;
                        builder.append("Experiment.getAllParam() return object not instanceof Map; ");
                    }
                } catch (Exception e) {
                    isException = true;
                    builder.append(e.getMessage() + ";");
                }

                // Reached only when both reads failed. builder then holds both messages, e.g.
                // "msgA;msgB;", and this local map, separate from the params field, sends them as
                // the event's reason and the force-logged line.
                if (isException) {
                    //report
                    Map<String, Object> params = new HashMap<>();
                    params.put("reason", builder.toString());
                    Omega.trackEvent("tech_locsdk_get_apollo_exception", params);
                    LogHelper.getInstance().forceLog("[ERROR] : get apollo exception : " + builder.toString());
                }
            }
        }
    }
}
