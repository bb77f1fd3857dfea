/*
 * Reads device and app facts for the running Android app: version code and name, package name,
 * debuggable flag, Wi‑Fi state, model, OS release, Android ID and a combined device identifier.
 * Most getters store their first successful result in a static field, so later calls skip the
 * PackageManager, shell or TelephonyManager work. These fields are plain statics with no locking.
 * getUniqueId joins getAndroidId, getDeviceId and getCpuInfo into one string and hashes it with
 * MD5Util. getDeviceId in turn appends a hash of the build.prop timestamp.
 */
package com.didi.bike.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.io.File;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@SuppressWarnings("unused")
public class SystemUtil {
    private static final String TAG = "SystemUtil";
    private static Boolean debuggable;
    private static String cachedPackageName;
    private static String cachedVersionName;
    private static final Pattern VERSION_PATTERN;

    /**
     * Stored MD5 of the combined identifier; it stays null until getUniqueId first runs.
     */
    private static String cachedUniqueId = null;
    private static String cachedCpuInfo = null;
    private static String cachedDeviceId = null;
    /**
     * Set before the cpuinfo read starts, so the shell command runs at most once per process, even
     * when it fails or yields an empty line.
     */
    private static boolean cpuInfoRequested = false;
    /**
     * -1 means not yet read; getVersionCode also returns -1 when the lookup throws.
     */
    private static int cachedVersionCode = -1;

    static {
        VERSION_PATTERN = Pattern.compile("(\\d+\\.\\d+\\.\\d+)\\-*.*");
    }

    /**
     * Always returns an empty string; the context is never read.
     */
    public static String getChannel(Context appContext) {
        return "";
    }

    /**
     * Reads versionCode for this app's own package; a failure leaves the stored value at -1, so
     * the next call tries again.
     */
    public static int getVersionCode(final Context appContext) {
        if (cachedVersionCode != -1) {
            return cachedVersionCode;
        }
        try {
            final ApplicationInfo info = appContext.getApplicationInfo();
            final String pkgName = info.packageName;
            final PackageInfo pkgInfo = appContext.getPackageManager().getPackageInfo(pkgName, 0);
            final int code = pkgInfo.versionCode;
            if (code != -1) {
                cachedVersionCode = code;
            }
        } catch (Throwable e) {
        }
        return cachedVersionCode;
    }

    public  static boolean isDebuggable(final Context appContext) {
        // Stored as a Boolean so that null can mean not yet read; only the first call needs a
        // non-null context, and later calls ignore it.
        if (debuggable == null) {
            final ApplicationInfo applicationInfo = appContext.getApplicationInfo();
            debuggable = (applicationInfo.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        }
        return debuggable;
    }

    public static boolean isWifiConnected(Context appContext) {
        ConnectivityManager manager = (ConnectivityManager) appContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // True only when an active network exists and its type is Wi‑Fi; with no active network
        // the result is false.
        return info != null && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    public static String getModel() {
        final String model = Build.MODEL;
        // A null or empty model maps to "", so callers never get null.
        return TextUtils.isEmpty(model) ? "" : model;
    }

    public static String getAndroidId(Context context) {
        // Returned as Settings.Secure gives it, with nothing stored.
        return  Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static String getOsVersion() {
        final String version = Build.VERSION.RELEASE;
        return TextUtils.isEmpty(version) ? "" : version;
    }

    public static String getVersionName(final Context appContext) {
        // Only a name that matched VERSION_PATTERN is stored, so a name that does not match is
        // read from PackageManager again on every call.
        if (!TextUtils.isEmpty(cachedVersionName)) {
            return cachedVersionName;
        }

        String versionName = "";
        try {
            final ApplicationInfo info = appContext.getApplicationInfo();
            final String pkgName = info.packageName;
            final PackageInfo pkgInfo = appContext.getPackageManager().getPackageInfo(pkgName, 0);

            // A null versionName is returned as null and a non-matching name is returned
            // unchanged; an exception thrown before this line leaves "".
            versionName = pkgInfo.versionName;
            if (null != versionName && versionName.length() > 0) {
                final Matcher matcher = VERSION_PATTERN.matcher(versionName);
                if (matcher.matches()) {
                    versionName = matcher.group(1);
                    cachedVersionName = versionName;
                }
            }
        } catch (Throwable ignore) {
        }

        return versionName;
    }

    public static String getPackageName(final Context appContext) {
        if (TextUtils.isEmpty(cachedPackageName)) {
            cachedPackageName = appContext.getPackageName();
        }
        return cachedPackageName;
    }

    public static String getUniqueId(Context context) {
        if (!TextUtils.isEmpty(cachedUniqueId)) {
            return cachedUniqueId;
        }

        final String androidId = getAndroidId(context);
        final String cpuInfo = getCpuInfo();
        // The layout is "1_<androidId>2_<deviceId>3_<cpuInfo>"; a null part is joined in as the
        // text "null".
        cachedUniqueId = "1_" + androidId + "2_" + getDeviceId(context) + "3_" + cpuInfo;
        // Only the hash is kept, and later calls test that hashed value.
        cachedUniqueId = MD5Util.getMD5(cachedUniqueId);
        return cachedUniqueId;
    }

    public static String getCpuInfo() {
        if (!TextUtils.isEmpty(cachedCpuInfo)) {
            return cachedCpuInfo;
        }

        // A later call after an attempt that left nothing stored returns "" and does not run the
        // command again.
        if (cpuInfoRequested) {
            cachedCpuInfo = "";
            return cachedCpuInfo;
        }

        String cpuInfo = "";
        Process process = null;
        LineNumberReader lnr = null;
        try {
            cpuInfoRequested = true;
            process = Runtime.getRuntime().exec("cat /proc/cpuinfo");
            if (process == null) {
                return null;
            }

            InputStreamReader is = new InputStreamReader(process.getInputStream());
            lnr = new LineNumberReader(is);

            // only the first line is used
            while (cpuInfo != null) {
                // cpuInfo starts as "" so the loop is entered; a null from readLine means the
                // output was empty, and the loop ends.
                cpuInfo = lnr.readLine();
                if (cpuInfo != null) {
                    cachedCpuInfo = cpuInfo.trim();
                    break;
                }
            }
        } catch (Throwable ignore) {
        } finally {
            // The reader is closed and the process destroyed in finally, so the child process is
            // released whether reading succeeded or threw.
            if (lnr != null) {
                try {
                    lnr.close();
                } catch (Throwable ignore) {
                }
            }
            if (process != null) {
                process.destroy();
            }
        }
        // After a failed first attempt this is still null; it only becomes "" on later calls.
        return cachedCpuInfo;
    }

    @SuppressLint("MissingPermission")
    public static String getDeviceId(Context appContext) {
        TelephonyManager tm = (TelephonyManager) appContext.getSystemService(Context.TELEPHONY_SERVICE);
        // Starts from the stored value, and TelephonyManager is asked only when that is empty. Any
        // exception it throws, such as a SecurityException for a missing permission, leads to the
        // fallback.
        String deviceId = cachedDeviceId;
        if (tm != null) {
            try {
                if (TextUtils.isEmpty(deviceId)) {
                    deviceId = tm.getDeviceId();
                    cachedDeviceId = deviceId;
                }
            } catch (Throwable throwable) {
            }
        }

        // The literal "null" also counts as absent. The fallback is "35" followed by 13 digits,
        // each the length of a Build field modulo 10; a BOARD of "msm8996" (length 7) gives the
        // digit 7.
        if (deviceId == null || deviceId.length() == 0 || deviceId.equals("null")) {
            String m_szDevIDShort =
                    "35" + (Build.BOARD.length() % 10) + (Build.BRAND.length() % 10)
                            + (Build.CPU_ABI.length() % 10)
                            + (Build.DEVICE.length() % 10)
                            + (Build.DISPLAY.length() % 10)
                            + (Build.HOST.length() % 10)
                            + (Build.ID.length() % 10)
                            + (Build.MANUFACTURER.length() % 10)
                            + (Build.MODEL.length() % 10)
                            + (Build.PRODUCT.length() % 10)
                            + (Build.TAGS.length() % 10)
                            + (Build.TYPE.length() % 10)
                            + (Build.USER.length() % 10);
            deviceId = m_szDevIDShort;
        }

        // The build.prop hash is computed again and appended on every call. It is not part of
        // cachedDeviceId, which holds only the TelephonyManager value.
        deviceId = deviceId + getBuildPropHash();

        return deviceId;
    }

    private static final String getBuildPropHash() {
        File file = new File("/system/build.prop");
        // File.lastModified returns 0 when the file is missing or unreadable, and the hash is then
        // taken of "0".
        Long lastModify = file.lastModified();
        return MD5Util.getMD5(lastModify.toString());
    }
}
