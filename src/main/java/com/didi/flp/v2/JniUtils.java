/*
 * Java binding for the fusion library's native functions. Loading the library in the static block
 * runs before any of these methods is first used; the library name depends on Const.IS_V2_PLUS.
 * Each method is annotated @Keep so code shrinking keeps the name the native side binds to. Every
 * method declares Throwable, so callers such as FishboneQuery wrap calls in catch blocks.
 */
package com.didi.flp.v2;

import android.location.Location;

import androidx.annotation.Keep;

import com.didi.flp.Const;
import com.didi.flp.data_structure.FLPLocation;
import com.didi.flp.data_structure.LinkBrief;
import com.didi.flp.data_structure.NetLocation;
import com.didi.flp.data_structure.Pos2TunnelDistResult;
import com.didi.flp.utils.StringUtils;
import com.didi.flp.v2.entity.InternalLocation;
import com.didi.vdr.entity.DidiVDRLocation;
import com.didi.vdr.entity.GeoPoint;
import com.didi.vdr.entity.VDRLinkInfo;

import java.util.ArrayList;
import java.util.Map;

@Keep
public class JniUtils {

    static {
        // Load and init failures are only logged and not rethrown; the class still loads, and
        // later native calls then throw when invoked.
        try {
            String soName = Const.IS_V2_PLUS ? "flp-native-v2p" : "flp-native-v2";
            System.loadLibrary(soName);
            // init runs right after loading, before any other native method can be called through
            // this class.
            JniUtils.init();
        } catch (Throwable throwable) {
            StringUtils.forceLog("[FLP] --> load so exception : " + throwable.toString());
        }
    }

    @Keep
    public static native void init() throws Throwable;

    @Keep
    public static native boolean initModel(String modelJson) throws Throwable;

    @Keep
    public static native void startFlp() throws Throwable;

    @Keep
    public static native void stopFlp() throws Throwable;

    @Keep
    public static native void updateTunnelStatus(int isInTunnel) throws Throwable;

    @Keep
    public static native void setTunnelGeoPoints(GeoPoint[] tunnelGeoPoints) throws Throwable;

    @Keep
    public static native void updateQuality(long elapseTime, int loctype) throws Throwable;

    @Keep
    public static native void updateGps(Location wgsLoc, long refTime) throws Throwable;

    @Keep
    public static native InternalLocation getFuseLocation() throws Throwable;

    @Keep
    public static native void lostGps() throws Throwable;

    @Keep
    public static native void updateVDRLocation(DidiVDRLocation vdrLoc) throws Throwable;

    @Keep
    public static native void updateNetLocation(NetLocation netLoc) throws Throwable;


    @Keep
    public static native Pos2TunnelDistResult mapPos2TunnelDist(Location mapPos) throws Throwable;

    @Keep
    public static native boolean inContinuousTunnel() throws Throwable;

    @Keep
    public static native void forceNotFusionOnBadGps() throws Throwable;

    @Keep
    public static native void updateMM(VDRLinkInfo linkInfo) throws Throwable;

    @Keep
    public static native void freeModel() throws Throwable;

    @Keep
    public static native boolean useBtLoc(ArrayList<Location> historyGPSArr) throws Throwable;

    @Keep
    public static native void setInertialConfig(boolean isInTunnel, Map<String, String> config) throws Throwable;

    @Keep
    public static native boolean isJump4Gps(Location gps, long elapsedRealtimeNanos) throws Throwable;

    /**
     * 从HistoryGPSArr中选取与当前定位点相关的gps
     *
     * @return null: 没有合适的gps点
     */
    @Keep
    public static native Location getRelativeBtLocation(ArrayList<Location> historyGPSArr, FLPLocation curLocation) throws Throwable;

    @Keep
    public static native int[][] calcTransProbability(LinkBrief[] candidates, long[] segCount, long[] gpsPtIndex) throws Throwable;

    @Keep
    public static native int getLinkCount() throws Throwable;

    @Keep
    public static native boolean initObsModel(String modelJson) throws Throwable;

    @Keep
    public static native float predictObs(float[] input) throws Throwable;

    @Keep
    public static native float predictQuality(float[] mmInfo) throws Throwable;

    /**
     * Used by FishboneQuery, which runs it on the main looper and treats any Throwable as a null
     * result.
     */
    @Keep
    public static native LinkBrief[] queryLinkByRec(int x, int y, int z, int w) throws Throwable;

}
