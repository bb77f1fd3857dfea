package com.didi.pay.util;

import android.content.Context;
import android.content.pm.PackageManager;

public class DeviceUtil {
    private static final String CMB_PACKAGE = "cmb.pb";

    /** Whether the China Merchants Bank app is installed. */
    public static boolean isCmbAppInstalled(Context context) {
        try {
            context.getPackageManager().getPackageInfo(CMB_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
