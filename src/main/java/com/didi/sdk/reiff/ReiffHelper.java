package com.didi.sdk.reiff;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;

import com.didi.sdk.util.ApplicationCompat;
import com.didi.sdk.util.SystemUtil;

import java.util.List;
import java.util.Map;

/**
 * Sets up launch-crash gathering: in the main process (not in the excluded ones) every launch
 * counts up a launch count and installs a {@link CrashGather}; a crash left by an earlier launch
 * is uploaded by {@link CrashReporter} on a background thread.
 */
public class ReiffHelper {
    private static final String PREFS = "reiff";
    private static final String KEY_LAUNCH_COUNT = "launch_count";
    private static CrashGather sGather;

    public static void init(final Context context, String mainProcess, List<String> excludedProcesses,
                            boolean enabled, boolean debug) {
        if (!enabled || context == null) {
            return;
        }
        String processName = ApplicationCompat.getProcessName();
        if (processName == null || processName.isEmpty()) {
            processName = mainProcess;
        }
        if (excludedProcesses != null && excludedProcesses.contains(processName)) {
            return;
        }
        if (mainProcess != null && !mainProcess.equals(processName)) {
            return;
        }
        SharedPreferences sp = getPrefs(context);
        int count = sp.getInt(KEY_LAUNCH_COUNT, 0);
        sp.edit().putInt(KEY_LAUNCH_COUNT, count + 1).apply();
        sGather = new CrashGather(context, processName, count);
        if (CrashGather.hasCrash(context)) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    CrashReporter.uploadCrash(context);
                }
            }, "reiff-upload").start();
        }
    }

    public static SharedPreferences getPrefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /**
     * Empty when the device is offline.
     */
    public static String getNetworkType(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return "";
        }
        return info.getType() == ConnectivityManager.TYPE_WIFI ? "WIFI" : info.getTypeName();
    }

    /**
     * Keeps letters, digits, '.', '-' and '_'; anything else becomes '_'.
     */
    public static String sanitizeName(String name) {
        return name == null ? "" : name.replaceAll("[^A-Za-z0-9._-]", "_");
    }

    public static void fillCommonParams(Map<String, String> params, Context context) {
        SystemUtil.init(context);
        params.put("package", context.getPackageName());
        params.put("app_version", SystemUtil.getVersionName(context));
        params.put("version_code", String.valueOf(SystemUtil.getVersionCode(context)));
        params.put("model", Build.MODEL == null ? "" : Build.MODEL);
        params.put("brand", Build.BRAND == null ? "" : Build.BRAND);
        params.put("os_version", Build.VERSION.RELEASE == null ? "" : Build.VERSION.RELEASE);
        params.put("os_sdk", String.valueOf(Build.VERSION.SDK_INT));
        params.put("network", getNetworkType(context));
        params.put("process", ApplicationCompat.getProcessName());
        params.put("time", String.valueOf(System.currentTimeMillis()));
    }
}
