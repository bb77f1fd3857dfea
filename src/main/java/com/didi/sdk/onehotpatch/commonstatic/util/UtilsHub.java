package com.didi.sdk.onehotpatch.commonstatic.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.util.Log;

public class UtilsHub {

    public static String dumpException(Throwable throwable) {
        return Log.getStackTraceString(throwable);
    }

    /**
     * "versionName_versionCode" of the app, the form a patch's target_version is written in.
     */
    public static String getVersionNameAndCode(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName + "_" + info.versionCode;
        } catch (Exception e) {
            return "";
        }
    }
}
