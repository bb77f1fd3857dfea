// Stand-in for the security SDK's info collector (WsgSecInfo): app and device facts read from the platform.
package com.didichuxing.security.safecollector;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.UUID;

public final class WsgSecInfo {
    private WsgSecInfo() {
    }

    public static String packageName(Context context) {
        return context == null ? "" : context.getPackageName();
    }

    /** The app's name. */
    public static String k0(Context context) {
        if (context == null) {
            return "";
        }
        ApplicationInfo info = context.getApplicationInfo();
        CharSequence label = info == null ? null : context.getPackageManager().getApplicationLabel(info);
        return label == null ? context.getPackageName() : label.toString();
    }

    /** The app's version name. */
    public static String p(Context context) {
        if (context == null) {
            return "";
        }
        try {
            PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return pi.versionName == null ? "" : pi.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /** The OS version. */
    public static String i0(Context context) {
        return Build.VERSION.RELEASE;
    }

    /** The device model. */
    public static String a0(Context context) {
        return Build.MODEL;
    }

    /** The OS type. */
    public static String g0(Context context) {
        return "android";
    }

    /** The device's IPv4 address, "" when offline. */
    public static String R(Context context) {
        try {
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress a : Collections.list(ni.getInetAddresses())) {
                    if (!a.isLoopbackAddress() && a instanceof Inet4Address) {
                        return a.getHostAddress();
                    }
                }
            }
        } catch (Exception ignored) {
        }
        return "";
    }

    /** This install's device fingerprint, kept in the app's preferences. */
    public static synchronized String B(Context context) {
        if (context == null) {
            return "";
        }
        SharedPreferences sp = context.getSharedPreferences("wsg_sec_info", Context.MODE_PRIVATE);
        String id = sp.getString("ddfp", null);
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "");
            sp.edit().putString("ddfp", id).apply();
        }
        return id;
    }

    public static String userAgent() {
        String ua = System.getProperty("http.agent");
        return ua == null ? "" : ua;
    }

    public static String getUserAgentName(Context context) {
        return packageName(context);
    }

    public static String getUserAgentVersion(Context context) {
        return p(context);
    }
}
