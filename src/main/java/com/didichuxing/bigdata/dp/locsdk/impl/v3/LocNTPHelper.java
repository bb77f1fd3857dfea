/*
 * Rewrites location timestamps with NTP-based time so that fixes from the FLP engine, LocData,
 * Android Location and Tencent carry corrected wall-clock times. Two switches, read once in the
 * static block, decide whether any correction runs and at which point. The four creation-time
 * methods act only when adjustOnLocCreate is true, and adjustDispatchLocation acts only when it is
 * false, so a fix is corrected at one stage at most. Creation-time methods subtract the fix's age,
 * measured on the elapsed-realtime clock, from the NTP time. Every method returns without change
 * when TimeServiceManager reports NTP unavailable.
 */
package com.didichuxing.bigdata.dp.locsdk.impl.v3;

import android.location.Location;
import android.os.Build;

import com.didi.flp.data_structure.FLPLocation;
import com.didichuxing.bigdata.dp.locsdk.ApolloProxy;
import com.didichuxing.bigdata.dp.locsdk.DIDILocation;
import com.didichuxing.bigdata.dp.locsdk.LocData;
import com.didichuxing.bigdata.dp.locsdk.LogHelper;
import com.didichuxing.bigdata.dp.locsdk.OmegaUtils;
import com.didichuxing.bigdata.dp.locsdk.Utils;
import com.didichuxing.bigdata.dp.locsdk.ntp.TimeServiceManager;
import com.didichuxing.bigdata.dp.locsdk.trace.data.ETraceSource;
import com.tencent.map.geolocation.TencentLocation;

public class LocNTPHelper {

    private static final boolean ntpAdjustEnabled;  // ntp校正开关
    private static final boolean adjustOnLocCreate; // ntp校正时机，true代表sdk获取到定位回来之后校正，false表示sdk通知业务方时校正

    static {
        // The master switch needs API 17 (JELLY_BEAN_MR1) or later as well as the remote toggle,
        // so on older devices every adjust method returns early for the life of the process.
        boolean addNtpEnabled = Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && ApolloProxy.getInstance().isNtpAdjustLocTimeEnabled();
        ntpAdjustEnabled = addNtpEnabled;

        // This flag is read regardless of the master switch, but it only matters when
        // ntpAdjustEnabled is true.
        adjustOnLocCreate = ApolloProxy.getInstance().isNtpAdjustWhenLocCreate();

        //记录开关到调试信息当中
        LogHelper.addDebugInfo("NTP_ADJUST_LOCTIME_ENABLED=" + ntpAdjustEnabled);
        LogHelper.addDebugInfo("NTP_ADJUST_LOCTIME_WHEN_LOC_CREATE=" + adjustOnLocCreate);
    }

    public static void adjustFlpLocation(FLPLocation location) {
        if (location == null) {
            return;
        }
        // Runs only in creation-time mode; in dispatch mode adjustDispatchLocation does the
        // correction instead.
        if (!ntpAdjustEnabled || adjustOnLocCreate == false) {
            return;
        }
        if (!TimeServiceManager.getInstance().isNtpAvailable()) {
            return;
        }
        long elapsedRealtimeNano = Utils.getElapsedRealtime();
        long locElapsedRealtimeNano = location.getElapsedRealtime();
        long diff = elapsedRealtimeNano - locElapsedRealtimeNano;
        // The fix's age is the current elapsed-realtime reading minus the fix's own reading. A
        // negative age, or one above 300000 in the units of those readings, becomes 0, so the fix
        // gets the bare NTP time. Example: now 1,000,500 and fix 1,000,000 give an age of 500;
        // with NTP time 2,000,000 the new timestamp is 1,999,500.
        if (diff < 0 || diff > 300000) { // 差值小于0 或者大于300秒，直接用0
            diff = 0;
        }
        long ntpTime = TimeServiceManager.getInstance().getNtpTime();
        long locationTime = ntpTime - diff;
        long old = location.getTimestamp();
        // diff is reused to hold the size of the correction (new minus old timestamp), and that
        // value is what gets logged and tracked.
        diff = locationTime - old;
        location.setTimestamp(locationTime);
        //校正以后记录一下事件
        String match = ETraceSource.flp.toString() + "-" + location.getProvider();
        LogHelper.log("adjust ntp_time_diff=" + diff + " provider=" + match);
        OmegaUtils.trackNtpTimeDiff(match, diff);
    }

    public static void adjustLocData(LocData locData) {
        if (locData == null) {
            return;
        }
        if (!ntpAdjustEnabled || adjustOnLocCreate == false) {
            return;
        }
        if (!TimeServiceManager.getInstance().isNtpAvailable()) {
            return;
        }
        long elapsedRealtimeNano = Utils.getElapsedRealtime();
        // Applies the same age-based correction as adjustFlpLocation, but directly on the LocData
        // fields; the result is only logged, not tracked.
        long locElapsedRealtimeNano = locData.elapsedRealtime;

        long diff = elapsedRealtimeNano - locElapsedRealtimeNano;

        if (diff < 0 || diff > 300000) { //差值小于0 或者大于300秒，直接用0
            diff = 0;
        }
        long ntpTime = TimeServiceManager.getInstance().getNtpTime();
        long locationTime = ntpTime - diff;
        long old = locData.timestamp;
        diff = locationTime - old;
        locData.timestamp = locationTime;

        LogHelper.log("didinlp adjust ntp_time_diff=" + diff);
    }

    public static void adjustDispatchLocation(DIDILocation DIDILocation) {
        if (DIDILocation == null) {
            return;
        }
        // This guard is the inverse of the creation-time guard, so a fix that was corrected on
        // creation is not corrected again on dispatch.
        if (!ntpAdjustEnabled || adjustOnLocCreate) {
            return;
        }
        if (!TimeServiceManager.getInstance().isNtpAvailable()) {
            return;
        }
        // There is no age term here: the time becomes the NTP time at the moment of dispatch, and
        // the logged diff is NTP time minus the old time.
        long ntpTime = TimeServiceManager.getInstance().getNtpTime();
        long old = DIDILocation.getTime();
        long diff = ntpTime - old;
        LogHelper.log("dispatch adjust ntp_time_diff=" + diff);
        DIDILocation.setTime(ntpTime);
    }

    public static void adjustLocation(Location location) {
        if (location == null) {
            return;
        }
        if (!ntpAdjustEnabled || !adjustOnLocCreate) {
            return;
        }
        if (!TimeServiceManager.getInstance().isNtpAvailable()) {
            return;
        }
        long elapsedRealtimeNano = Utils.getElapsedRealtime();
        // The fix's elapsed stamp is read through Utils rather than from the Location directly.
        long locElapsedRealtimeNano = Utils.getLocationElapsedRealtime(location);
        long diff = elapsedRealtimeNano - locElapsedRealtimeNano;
        if (diff < 0 || diff > 300000) { //差值小于0 或者大于300秒，直接用0
            diff = 0;
        }
        long ntpTime = TimeServiceManager.getInstance().getNtpTime();
        long locationTime = ntpTime - diff;
        long old = location.getTime();
        diff = locationTime - old;
        location.setTime(locationTime);
        // Flags the Location as corrected through Utils, after its time has been replaced.
        Utils.setTimeAdjusted(location, true);
        LogHelper.log("adjust ntp_time_diff=" + diff + " provider=" + location.getProvider());
        OmegaUtils.trackNtpTimeDiff(location.getProvider(), diff);
    }

    /**
     * Reads the age from the Tencent fix but writes the corrected time onto the DIDILocation; if
     * either argument is null, nothing happens.
     */
    public static void adjustTencentLocation(DIDILocation DIDILocation, TencentLocation location) {
        if (DIDILocation == null) {
            return;
        }
        if (location == null) {
            return;
        }
        if (!ntpAdjustEnabled || !adjustOnLocCreate) {
            return;
        }
        if (!TimeServiceManager.getInstance().isNtpAvailable()) {
            return;
        }
        // 获取手机启动时间戳
        long elapsedRealtimeNano = Utils.getElapsedRealtime();
        // 获取定位数据的启动时间戳
        long locElapsedRealtimeNano = location.getElapsedRealtime();
        //计算差值
        long diff = elapsedRealtimeNano - locElapsedRealtimeNano;
        if (diff < 0 || diff > 300000) { //差值小于0 或者大于300秒，直接用0
            diff = 0;
        }
        // 获取NTP提供的可信赖时间戳
        long ntpTime = TimeServiceManager.getInstance().getNtpTime();
        // 计算经过校正以后的准确定位发出时间
        long locationTime = ntpTime - diff;

        //把定位发出时间代入，并对外反馈
        long old = DIDILocation.getTime();
        diff = locationTime - old;
        DIDILocation.setTime(locationTime);

        // Tracked under the Tencent provider constant, while the log line uses the literal
        // tencent.
        String match = DIDILocation.PROVIDER_TENCENT;
        LogHelper.log("adjust ntp_time_diff=" + diff + " provider=tencent");
        OmegaUtils.trackNtpTimeDiff(match, diff);
    }

}
