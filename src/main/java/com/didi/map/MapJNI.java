/*
 * Connects Java code to a native map engine: most methods are native declarations that take a
 * native address first, and a few static methods turn log messages, analytics events and Apollo
 * toggle lookups into calls on HWLog, Omega and Apollo. The only instance state is mCallback.
 * initCallback sets it, destroy clears it, and callback() and setHeatTileLoadCallback route calls
 * through it in between. The nested classes carry data across the boundary. LineInfo is written
 * into a fixed 80-byte record, TappedElement is read from a fixed-offset byte record, and the rest
 * are passed to or filled by native calls.
 */
package com.didi.map;

import android.graphics.Point;
import android.graphics.Rect;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.didi.hawaii.log.HWLog;
import com.didi.map.base.RouteSectionWithName;
import com.didi.map.base.TrafficEventModel;
import com.didi.map.common.utils.MapSerializeUtil;
import com.didi.map.core.gl.MapJNICallback;
import com.didichuxing.apollo.sdk.Apollo;
import com.didichuxing.apollo.sdk.IToggle;
import com.didichuxing.omega.sdk.Omega;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Locale;

/**
  * MapJNI is the JNI bridge class between Java and the native map engine,
  * also receiving callbacks from the native side.
 */
@Keep
public class MapJNI {
    /**
     * Log flags are distinct bits, so one level value can combine several. For example, level 5 is
     * PRINT_LOG | BAMAI_LOG and passes the BAMAI_LOG test in onLogMapCallback, while level 3
     * (PRINT_LOG | WRITE_FILE_LOG) does not.
     */
    private static final int NO_LOG = 0;
    private static final int PRINT_LOG = 1;
    private static final int WRITE_FILE_LOG = 1 << 1;
    private static final int BAMAI_LOG = 1 << 2;
    private static final int OMEGA_LOG = 1 << 3;

    /**
     * Holds the callback between initCallback and destroy. It is null before the first
     * initCallback and after destroy, which is why setHeatTileLoadCallback checks it.
     */
    private MapJNICallback mCallback;

    public MapJNI() {

    }

    /**
    * Initialize Callback interface class
    *
     */
    public void initCallback(@NonNull MapJNICallback callback, long mMapHandle) {
        // The callback is stored before the native call, so callback() and setHeatTileLoadCallback
        // already see it while native5038e2 runs and after it returns.
        mCallback = callback;
        native5038e2(mMapHandle);
    }

    /**
    *  Destroy Callback interface class
    *
     */
    public void destroy() {
        // onDestroy runs on the old callback before the field is cleared. This method expects
        // initCallback to have run and destroy not to have run since, because mCallback is
        // dereferenced without a check.
        mCallback.onDestroy();
        mCallback = null;
    }

    /**
     * Returns the current callback, which is null before initCallback and after destroy.
     */
    public MapJNICallback getmCallback() {
        return mCallback;
    }

    /**
     * Passes all four arguments unchanged to the stored callback and returns its result as is. It
     * has the same precondition as destroy: mCallback must be set, since there is no null check
     * here.
     */
    public Object callback(int type, int param, String text, byte[] data) {
        return mCallback.callback(type, param, text, data);
    }

    /**
     * Reads the field once into a local, then checks it and uses that local. A callback that is
     * missing before initialization or after destroy is skipped without error.
     */
    public void setHeatTileLoadCallback(MapJNICallback.HeatTileLoadCallback callback) {
        MapJNICallback jniCallback = this.mCallback;
        if (jniCallback != null) {
            jniCallback.setHeatTileLoadCallback(callback);
        }
    }

    /**
    * Log callback from native; only messages flagged with BAMAI_LOG are written to HWLog
     */
    @Keep
    public static void onLogMapCallback(int level, int what, String info, int len) {
        // Only the BAMAI_LOG bit decides whether to log, and the what and len arguments are not
        // used. For example, level 4 or 12 writes info to HWLog, while level 1, 2 or 8 writes
        // nothing.
        if ((level & BAMAI_LOG) != 0) {
            HWLog.log(1, "mapjni", info);
        }
    }

    /**
    * Case log callback from native
     */
    @Keep
    public static void onCaseLogMapCallback(String tag, boolean result, String info) {
        // Joins the arguments as "tag:result info". For example, tag "draw" with result false and
        // info "ok" logs "draw:false ok".
        HWLog.log(1, "mapjni", tag + ":" + result + " " + info);
    }

    @Keep
    public static void onOmegaEventCallback(String eventName, String[] keyArray, String[] valueArray) {
        // If any of the three is null, the method returns and no event is tracked.
        if (keyArray == null || valueArray == null || eventName == null) {
            return;
        }
        // Because this is a HashMap, a repeated key keeps only the value of its last occurrence.
        // Empty arrays still send the event, with an empty parameter map.
        HashMap<String, Object> param = new HashMap<>();
        // Keys and values are paired by index, and the loop length comes from keyArray. valueArray
        // must therefore hold at least as many entries as keyArray, and any extra values are
        // ignored.
        for (int i = 0; i < keyArray.length; i++) {
            param.put(keyArray[i], valueArray[i]);
        }
        Omega.trackEvent(eventName, param);
    }

    /**
     * There are three outcomes. A null apolloStr returns allow=false without logging. A failed
     * toggle.a() check or a null apolloSubKey logs allow=false and returns allow=false. Otherwise
     * it returns allow=true with the parameter value as an int.
     */
    public static ApolloReturn getApolloDataCallbackInt(String apolloStr, String apolloSubKey) {
        if (apolloStr != null) {
            IToggle toggle = Apollo.n(apolloStr);
            if (toggle.a() && apolloSubKey != null) {
                ApolloReturn apolloReturn = new ApolloReturn();
                apolloReturn.allow = true;
                // The default 0 is used when the parameter is absent. In that case the result is
                // still allow=true with intValue 0, so callers cannot tell a missing parameter
                // from a stored 0.
                apolloReturn.intValue = toggle.b().getParam(apolloSubKey, 0);
                // The value logged here is intValue, the value read above.
                HWLog.log(1, "keepnv", apolloStr + ": allow=true; apolloSubKey=" + apolloReturn.intValue);
                return apolloReturn;
            } else {
                HWLog.log(1, "keepnv", apolloStr + ": allow=false; apolloSubKey= 0");
            }
        }

        // The failure result leaves intValue at 0 and stringValue at null, the field defaults.
        ApolloReturn apolloReturn = new ApolloReturn();
        apolloReturn.allow = false;
        return apolloReturn;
    }

    /**
     * Follows the same three paths as getApolloDataCallbackInt, but the parameter is read as a
     * String into stringValue.
     */
    public static ApolloReturn getApolloDataCallbackString(String apolloStr, String apolloSubKey) {
        if (apolloStr != null) {
            IToggle toggle = Apollo.n(apolloStr);
            if (toggle.a() && apolloSubKey != null) {
                ApolloReturn apolloReturn = new ApolloReturn();
                apolloReturn.allow = true;
                // The default is null, so an absent parameter gives allow=true with stringValue
                // null. The log line then shows "null".
                apolloReturn.stringValue = toggle.b().getParam(apolloSubKey, null);
                // intValue is set to 0 even though it already holds that default, so on the
                // success path only stringValue carries data.
                apolloReturn.intValue = 0;
                HWLog.log(1, "keepnv", apolloStr + ": allow=true; apolloSubKey=" + apolloReturn.stringValue);
                return apolloReturn;
            } else {
                HWLog.log(1, "keepnv", apolloStr + ": allow=false; apolloSubKey= null");
            }
        }

        ApolloReturn apolloReturn = new ApolloReturn();
        apolloReturn.allow = false;
        return apolloReturn;
    }

    /**
     * Reports the length of a String parameter instead of the string itself. Unlike the other two
     * variants, it logs nothing on either path.
     */
    public static ApolloReturn getApolloStringLengthCallback(String apolloStr, String apolloSubKey) {
        if (apolloStr != null) {
            IToggle toggle = Apollo.n(apolloStr);
            if (toggle.a() && apolloSubKey != null) {
                ApolloReturn apolloReturn = new ApolloReturn();
                apolloReturn.allow = true;
                // The parameter is looked up by apolloSubKey, as in the other variants.
                String paramValue = toggle.b().getParam(apolloSubKey, null);
                // A missing parameter and an empty string both give intValue 0 with allow=true.
                // For example, "abcd" gives 4.
                apolloReturn.intValue = paramValue == null ? 0 : paramValue.length();
                return apolloReturn;
            }
        }
        // Reached when apolloStr is null, when the toggle.a() check fails, or when apolloSubKey is
        // null.
        ApolloReturn apolloReturn = new ApolloReturn();
        apolloReturn.allow = false;
        return apolloReturn;
    }

    /**
     * As a static synchronized method, this locks on the MapJNI class object. Calls to it,
     * nativeb861b3 and nativeeb27b3 therefore run one at a time across all threads. The
     * non-synchronized static natives around it take no such lock.
     */
    public static synchronized native void native1d0938(long nativeAddr, long handle, boolean enable);

    public static native void native903db4(long nativeAddr, long handle, boolean enable);

    public static native void nativeDGLMapSetRouteNameClearPoint(long nativeAddr, long groupId, int clearPoint);

    public static native void nativea6fe61(long nativeAddr, long handle, boolean enable);

    public static synchronized native void nativeb861b3(long nativeAddr, long handle, int first, int second, int third);

    public static native void natived7cf4e(long nativeAddr, long handle, int width, int height, int centerX, int centerY, boolean hasRoute);

    public static native void natived9f32d(long nativeAddr, long handle, int left, int top, int width, int height, boolean isBase);

    public static synchronized native void nativeeb27b3(long nativeAddr, long handle, String text);

    public static native void nativef4cd6b(long nativeAddr, long handle, boolean enable);

    /**
     * Takes neither a native address nor arguments and returns nothing. Its effect rests entirely
     * on the native side.
     */
    public native void nativeDGLGlobalSetApolloCallbacks();

    public native byte[] getCityName(long nativeAddr, int x, int y);

    public native void native003c38(long nativeAddr, String value);

    public native void native0f8cdc(long nativeAddr, String key, byte[] data);

    public native void native02559e(long nativeAddr, int curNoMapLevel);

    public native String[] native0571f0(long nativeAddr);

    public native int native0d6c17(long nativeAddr);

    public native byte[] native09c1b3(long nativeAddr, float x, float y);

    public native int native101287(long nativeAddr, MaskLayer pMaskLayer);

    public native float native103668(long nativeAddr, int x, int y, int width, int height);

    public native int native1089c3(long nativeAddr, String strOptions);

    public native void native114cf6(long nativeAddr, int level);

    public native void native127521(long nativeAddr, int visiable);

    public native double native12a35d(long nativeAddr, Rect r1, Rect r2);

    public native void native12efc0(long nativeAddr, RouteSectionWithName[] route, int[] startIndexs, int[] endIndexs, long groupId);

    public native void nativeSetResPackPath(long nativeAddr, String resPackPath, String typestyle);

    public native void native1b3358(long nativeAddr, String strOptions);

    public native void native1b2437(long nativeAddr, String x, String y, String width, int height);

    public native void native205358(long nativeAddr, boolean enable);

    public native void native220490(long nativeAddr);

    public native void native22b0d6(long nativeAddr, int level);

    public native void native276b3c(long nativeAddr, double bearing, boolean animated);

    public native void native29b11c(long nativeAddr, int visiable);

     /**
     * Add a Bezier curve
      */
    public native int nativeDGLAddBezierCurve(long nativeAddr, double[] points, int[] groupId, float width,
                                              float angle, float bottomSpace);
    /**
     * Update Bezier Curve Info
     */
    public native void nativeDGLUpdateBezierCurve(long nativeAddr, int groupId, float index);

    /**
     * Update Map item showing state
     */
    public native void nativeDGLUpdateItemShowState(long nativeAddr, long idArrays, int count, boolean isAnnotation);

    public native void native340ca5(long nativeAddr, boolean enable);

    public native void native341bef(long nativeAddr);

    public native void native3b9cb9(long nativeAddr, int startTime, int endTime);

    public native void native3e1987(long nativeAddr, float pitch, boolean animated);

    public native void native3eea9a(long nativeAddr, float scale, boolean isMoveScreen);

    public native void nativeDGLMapSetDisplayFishBoneGrayBubbleOnly(long nativeAddr, boolean showFishBoneColider);

    public native int nativeDGLMapSetAnnotationHiddenLight(long nativeAddr, boolean hidden);

    public native float native40810c(long nativeAddr);

    public native void native475493(long nativeAddr, int mapId, float weight);

    public native String native491a2c(long nativeAddr, int x, int y);

    public native void native49c176(long nativeAddr, int left, int top, int right, int bottom);

    public native void native4eadfd(long nativeAddr, float x1, float y1, float x2, float y2);

    public native void nativea27449(long nativeAddr, double x, double y, float z, float angle, boolean animated);

    public native float native507f1e(long nativeAddr);

    public native void native529b8a(long nativeAddr, int poiId, boolean selected);

    public native void native57d06e(long nativeAddr, boolean doubleS);

    public native void native591425(long nativeAddr, int[] type, int types);

    public native void native5f9933(long nativeAddr, int x, int y, Polygon2D polygon);

    public native boolean native5ffe34(long nativeAddr);

    public native void native6042ba(long nativeAddr, int x, int y, int width, int height, int radius);

    public native void native6436fc(long nativeAddr);

    public native void native64c038(long nativeAddr, int showZoomButton);

    public native int[] native67580c(long nativeAddr);

    public native boolean native6deb1e(long nativeAddr);

    /**
     * As an instance synchronized method, this locks on this MapJNI object, not on the class. It
     * does not exclude the static synchronized natives.
     */
    public synchronized native void nativeaaeabf2DStyle(long nativeAddr, boolean supported);

    /**
     * A thin wrapper that passes nativeAddr unchanged to nativeb611e1.
     */
    public void setMapParamChangeCallback(long nativeAddr) {
        nativeb611e1(nativeAddr);
    }

    public native void native923a1a(long nativeAddr, int x, int y, boolean isDirecton);

    public native int native92b8f8(long nativeAddr);

    /**
     * This native returns void, so any computed values can only reach the caller through the
     * outValue array the caller passes in.
     */
    public native void native94c3f2(long nativeAddr, byte[] data, float x, float y, double[] outValue);

    /**
     * Takes an outValue array as its last argument, alongside the int result.
     */
    public native int native98fe73(long nativeAddr,
            String name,
            double xPos,
            double yPos,
            float scale,
            float dpi,
            float widthScale,
            float heightScale,
            float pitch,
            float overlook,
            float angle,
            float autoRotateSlope,
            boolean isHor,
            boolean isShow3DCar,
            boolean hasMapPan,
            boolean isCarMoveAnimation,
            int state,
            boolean hasMapRender,
            double[] outValue);

    public native void native9ab8b6(long nativeAddr, int x, int y, boolean enable);

    public native int native9af46a(long nativeAddr, byte[] data, int dataLength, byte[] extraData, int extraLength);

    public native void native9ffdc9(long nativeAddr, float x, float y, boolean animated);

    public native void nativeaf7d0f(long nativeAddr, int bubbleType, int visible);

    public native void natived4d360(long nativeAddr);

    public native void nativebe777e(long nativeAddr, float left, float top, float right, float bottom);

    public native void nativeUpdateLocalTrafficIcon(long nativeAddr, TrafficEventModel[] model);

    /**
     * Remove all local traffic items
     */
    public native void nativeDGLRemoveAllLocalTrafficIcon(long nativeAddr);

    public  native void nativeSetTrafficEventData(long nativeAddr, byte[] data);

    public native void nativeAddRouteNameSegmentsWithType(long nativeAddr, RouteSectionWithName[] routeSectionWithNames, int[] startIndexs, int[] endIndexs, long routeId, int style);

    public native void nativeAddRouteNameSegmentsForMultiRouteBubble(long nativeAddr, RouteSectionWithName[] routeSectionWithNames, int[] startIndexs, int[] endIndexs, long routeId, int routeIndex, int highLightIndex, String cityName);

    /**
     * Clear route name segments
     */
    public native void nativeClearRouteNameSegments(long nativeAddr);

    public native void nativeDGLMapDeleteRouteNameSegments(long nativeAddr, long groupId);

    public native void nativeSetRouteNameVisiable(long nativeAddr, boolean show);

    public native double[] nativeDMapMarkerGetCoordinate(long nativeAddr);

    public native void nativeAddRouteNameForBlockRouteBubble(long nativeAddr, RouteSectionWithName[] routeSectionWithNames, int[] startIndexs, int[] endIndexs, int start, int end);

    public native void nativeDelRouteNameForBlockRouteBubble(long nativeAddr);

    public native void nativeUpdateRouteNameForBlockRouteBubble(long nativeAddr, int bubbleIndex, int indexPriority);

    public native void native4a23b8(long nativeAddr, int linkMarkId, int max);

    public native void nativee04015(long nativeAddr, int remainIndex, int end, int originIndex, boolean isParallelPath);

    public native void nativef7e85b(long nativeAddr, int start, int end, int step, int turnArrowId, int lineId);

    public native void native76fcdc(long nativeAddr, boolean refreshNow);

    public native void native839cdc(long nativeAddr, String shareNode);

    public native void natived0689c(long nativeAddr, int builtinAnnotationType);

    public native void nativeb59f72(long nativeAddr);

    public native void nativec0df32(long nativeAddr, float width, float height, boolean justMeasure);

    public native void native68ff66(long nativeAddr);

    public native void native8c15e2(long nativeAddr, boolean enable);

    public native void nativeb367b0(long nativeAddr, int runAndRegi, float jsonSuffix);

    public native void nativec4e6aa(long nativeAddr, String register);

    public native void nativef24cf3(long nativeAddr, float pitch);

    public native void native5038e2(long nativeAddr);

    public native int nativeDMapRouteGetTrueClearPoint(long nativeAddr, int pathIndex, double[] minSeg);

    public native int  nativeGetRouteArrowFurthestPoint(long nativeAddr, double[] coord);

    public native void nativeMapSetFlagOfZoomToSpanForLocation(long nativeAddr, float dura, float flag0X, float flag0Y, float flag1X);

    public native int nativeDGLMapGetIsAnnotationTypeHidden(long nativeAddr);

    public native void nativeDMapLocatorModifyCompassNSWEImage(long nativeAddr);

    public native void nativeb31cfd(long nativeAddr);

    public native boolean natived5977b(long nativeAddr);

    public native void natived36884(long nativeAddr, Rect windowRect, Rect bkgViewPort, boolean force);

    public native double nativec38467(long nativeAddr);

    public native boolean nativedc2d98(long nativeAddr, double centerX);

    public native void nativeDGLMapSetLogCallback(long nativeAddr, boolean open);

    /**
    * longitude and latitude to screen coordinates
     */
    public native int[] nativeDDMapPointForCoordinate(long nativeAddr, double currentLatitude, double currentLongtitude);

    public native int native4e2928(long nativeAddr);

    public native void nativee6da9b(long nativeAddr, int value);

    public native void native71b111(long nativeAddr, int retainOneArrow);

    public native void natived6950a(long nativeAddr,
            int x,
            String size,
            double xPos,
            double yPos,
            float scale,
            float dpi,
            float widthScale,
            float heightScale,
            float pitch,
            float overlook,
            float angle,
            float autoRotateSlope,
            boolean isHor,
            boolean isShow3DCar,
            boolean hasMapPan,
            boolean isCarMoveAnimation,
            int produce_state0,
            boolean hasMapRender,
            double[] outValue);

    public native void nativef529f4(long nativeAddr, int nightStyle);

    public native int nativeSetIsInternationalWMS(long nativeAddr, boolean isInternationalWMS);

    public native void nativeDGLSetAboardPointJson(long nativeAddr, String json);

    public native void nativeDGLSetMarkerRect(long nativeAddr, Rect[] rects, int n);

    public native void native4fa723(long nativeAddr, float widthScale, float heightScale);
    public native void native8a73c0(long nativeAddr, int mapMode, int naviMode);

    public native int native679ede(long nativeAddr);

    public native void nativeMapAddLinkBriefs(long nativeAddr, RouteSectionWithName[] routeSectionWithNames);

    public native void native8e7beb(long nativeAddr);

    public native int native9dcf2c(long nativeAddr, int[] coords_x, int[] coords_y, int[] nodeIndexArray, int[] regionArray, String strFlagParam,
            float markerDotSize, int id, boolean beVisible, boolean required, boolean rotatable, boolean heightCache, float offset, boolean colorCorrection,
            int textLabelAffectOrder, boolean tiltClear);

    public native boolean native5a584c(long nativeAddr, String mapDataParam, CityTrafficInfo cityTrafficInfo);

    public native boolean nativef3ecc4(long nativeAddr);

    public native int natived96566(long nativeAddr, int dataFrom, byte[] buffer);

    public native boolean nativea23725(long nativeAddr);

    /**
     * Unlike most natives here, this one takes no native address as its first argument and returns
     * a long. clearPoint is passed as an int array.
     */
    public native long nativea2d02c(String appKey,
                                       String clientType,
                                       String clientVersion,
                                       String area,
                                       float scale,
                                       int level,
                                       float lineScale,
                                       int isInte,
                                       int[] clearPoint,
                                       boolean nativePrintLog,
                                       int nativeEnvType);

    public native int nativea98b5c(long nativeAddr, Polygon2D polygon, boolean enable);

    /**
     * Returns void and receives a float[] outValue, so any results come back by filling the array
     * the caller supplies.
     */
    public native void nativead6dfa(long nativeAddr, byte[] data, double x, double y, float[] outValue);

    public native void nativeae2cd4(long nativeAddr, boolean first, boolean second, boolean third, boolean fourth);

    public native void nativeaef455(long nativeAddr, byte[] data);

    public native void nativeb611e1(long nativeAddr);

    public native boolean nativebfee60(long nativeAddr, String value);

    public native void nativeda757b(long nativeAddr, int[] values, int count);

    public native boolean nativee94a9f(long nativeAddr);

    public native void nativefc7a7c(long nativeAddr, float x, float y);

    public native void nativefedc72(long nativeAddr);

    /**
     * These four natives take no native address. Three of them return a boolean result directly.
     */
    public native void nativeDGLMapSetSupportJsonStyle(boolean justKMLData);
    public native boolean nativeDGLMapGuardIsNeedProtection();
    public native boolean nativeDGLMapGuardCheck(String subtypeStr, int mapId, int major, int minor);
    public native boolean nativeDGLMapSetVioParkingRegionData(long nativeAddr, byte[] bytes, int n);

    /**
     * Plain data holder whose fields are written into a fixed-size byte record by fromBytes.
     */
    public static class LineInfo {
        public int   startNum;
        public int   endNum;
        public int   color;
        public int   speed;
        public String roadName;

        /**
         * Despite its name, this method serializes the object into bytes. The 80-byte buffer gets
         * startNum at offset 0, endNum at 4, color at 8 and speed at 12, four bytes each. The road
         * name starts at offset 16, which leaves at most 64 bytes for it.
         */
        public byte[] fromBytes() {
            byte[] retByte = new byte[80];

            byte[] startNumBytes = MapSerializeUtil.intToBytes(startNum);
            System.arraycopy(startNumBytes, 0, retByte, 0, 4);

            byte[] endNumBytes = MapSerializeUtil.intToBytes(endNum);
            System.arraycopy(endNumBytes, 0, retByte, 4, 4);

            byte[] colorBytes = MapSerializeUtil.intToBytes(color);
            System.arraycopy(colorBytes, 0, retByte, 8, 4);

            byte[] speedBytes = MapSerializeUtil.intToBytes(speed);
            System.arraycopy(speedBytes, 0, retByte, 12, 4);

            // The whole name encoding is copied, so its length must fit in the 64 bytes after
            // offset 16. Any bytes not written stay zero in the new array.
            byte[] roadNameBytes = MapSerializeUtil.nameToBytes(roadName);
            System.arraycopy(roadNameBytes, 0, retByte, 16, roadNameBytes.length);

            return retByte;
        }
    }

    /**
     * Plain data holder of six int fields, with no behaviour of its own.
     */
    public static class TrafficRequestItem {
        public int minLat;
        public int minLon;
        public int maxLat;
        public int maxLon;
        public int level;
        public int blockNo;
    }

    /**
     * Parsed from a native byte record by fromBytes. The TYPE_ and other int constants are values
     * compared against the type field.
     */
    public static class TappedElement {
        public static final int TYPE_ANNO = 1;
        public static final int TYPE_NONE = 0;
        public static final int kDGLMapTappedLineOverlayItem = 5;
        public static final int TYPE_LINE = 4;
        public static final int TYPE_LOCATION_MARKER = 6;
        public static final int TYPE_TRAFFIC_EVENT = 7;
        public static final int TYPE_SPECIAL_POI = 9;

        public int type;
        public int pixelX;
        public int pixelY;
        public int itemType;
        public String name;
        public int routeId;
        public long id;
        public int subId;
        public int param1;
        public String poiUrl;

        /**
         * The constructor is private, so every instance comes from fromBytes.
         */
        private TappedElement() {

        }

        /**
         * Reads fields at fixed offsets: type at 0, pixelX at 4, pixelY at 8, itemType at 12, name
         * length at 16, name text from 20, routeId at 84, id as 8 bytes at 88, subId at 96, URL
         * length at 100, and URL bytes from 104. result must hold at least 104 bytes plus the URL
         * length, or System.arraycopy throws.
         */
        public static TappedElement fromBytes(byte[] result) {
            TappedElement tappedElement = new TappedElement();

            // The 4-byte scratch array is reused for every int field. Each copy overwrites all
            // four bytes, so no value carries over from the previous read.
            byte[] tmpByte = new byte[4];
            System.arraycopy(result, 0, tmpByte, 0, 4);
            tappedElement.type = MapSerializeUtil.bytesToInt(tmpByte);

            System.arraycopy(result, 4, tmpByte, 0, 4);
            tappedElement.pixelX = MapSerializeUtil.bytesToInt(tmpByte);

            System.arraycopy(result, 8, tmpByte, 0, 4);
            tappedElement.pixelY = MapSerializeUtil.bytesToInt(tmpByte);

            System.arraycopy(result, 12, tmpByte, 0, 4);
            tappedElement.itemType = MapSerializeUtil.bytesToInt(tmpByte);


            System.arraycopy(result, 16, tmpByte, 0, 4);
            // The stored length counts two-byte units, not bytes. The name area runs from offset
            // 20 up to 84, so it holds at most 32 units.
            int nameLength = MapSerializeUtil.bytesToInt(tmpByte);

            // Converts units to bytes. For example, a stored length of 5 copies 10 bytes, from
            // offset 20 through 29.
            byte[] nameBytes = new byte[nameLength * 2];
            System.arraycopy(result, 20, nameBytes, 0, nameBytes.length);
            tappedElement.name = MapSerializeUtil.bytesToName(nameBytes);

            // routeId is read at a fixed offset 84, whatever the name length, so a short name
            // leaves unused bytes between the name and routeId.
            System.arraycopy(result, 84, tmpByte, 0, 4);
            tappedElement.routeId = MapSerializeUtil.bytesToInt(tmpByte);

            // id is a long, so it takes an 8-byte scratch array and occupies offsets 88 through
            // 95.
            byte[] longTmpByte = new byte[8];
            System.arraycopy(result, 88, longTmpByte, 0, 8);
            tappedElement.id = MapSerializeUtil.bytesToLong(longTmpByte);

            System.arraycopy(result, 96, tmpByte, 0, 4);
            tappedElement.subId = MapSerializeUtil.bytesToInt(tmpByte);

            System.arraycopy(result, 100, tmpByte, 0, 4);
            int poiUrlLen = MapSerializeUtil.bytesToInt(tmpByte);

            // A zero length leaves poiUrl null instead of an empty string. Any other length copies
            // that many bytes, starting at 104.
            if (poiUrlLen != 0) {
                byte[] poiUrlArray = new byte[poiUrlLen];
                System.arraycopy(result, 104, poiUrlArray, 0, poiUrlArray.length);
                tappedElement.poiUrl = MapSerializeUtil.bytesToString(poiUrlArray);
            }

            return tappedElement;
        }
    }

    /**
     * Plain data holder with an int, two single bytes and a short.
     */
    public static class TrafficData {
        public int mapId;
        public byte kind;
        public byte status;
        public short middle;
    }

    /**
     * Passed as an argument to native5a584c, which returns a boolean.
     */
    public static class CityTrafficInfo {
        public boolean isChina;
        public boolean isIncre;
        public long timeStamp;
    }

    public static class MapElement {
        public int type;
        public int itemId;
    }

    /**
     * Describes a polygon that is passed to native5f9933 and nativea98b5c.
     */
    public static class Polygon2D {
        public static final int GLPOLYGONMODE2D_FILL = 1;
        public static final int GLPOLYGONMODE2D_BORDER = 2;
        public Point[] points;
        public int[] color;
        /**
         * Non-zero defaults: scale starts at 1.0 and zIndex at 0.0. Arrays such as points and
         * color stay null until the caller fills them.
         */
        public float scale = 1.0f;
        public float originalRadius;
        public int centerX;
        public int centerY;
        public double customCenterX;
        public double customCenterY;
        public int polygonId;
        public float zIndex = 0.0f;
        public int[] borderColor;
        public float borderWidth;
        public int borldLineId;
        public int polygonMode;
        public boolean isDottedLine;
        public int[] dottedLineIdArray;
        public int pointsCount;
        public boolean isCircle;

        /**
         * Only isCircle is set here, and every other field keeps its declared default.
         */
        public Polygon2D(boolean isCircle) {
            this.isCircle = isCircle;
        }

        @Override
        public String toString() {
            // Locale.CHINA fixes how the numbers are formatted, whatever the device locale. For
            // example, scale 1.0 prints as "1.00" and a radius of 12.5 as "12.50". Only points,
            // center, id, scale, radius, z and colors are printed.
            return String.format(Locale.CHINA, "Polygon2D: points=%s, center=(%d,%d), id=%d, scale=%4.2f, radius=%4.2f, z=%4.2f, colors=%s"
                    , Arrays.toString(points), centerX, centerY, polygonId, scale, originalRadius, zIndex, Arrays.toString(color));
        }
    }

    /**
     * Size fields default to 0 and layer to -1. The color array stays null unless set. An instance
     * is passed to native101287.
     */
    public static class MaskLayer {
        public float zIndex = 0.0f;
        public int[] color;
        public int width = 0;
        public int height = 0;
        public int layer = -1;
    }

    @Keep
    public static class ApolloReturn {
        public boolean allow;
        public int intValue;
        public String stringValue;
    }

}
