package com.didi.navi.outer.wrapper;

import android.content.Context;
import android.provider.Settings;

import com.didi.navi.outer.navigation.NavigationExtendInfo;

/**
 * Process-wide navigation settings shared by NavCreater, NavigationGlobal and the managers.
 */
public class NavigationWrapperUtil {
    /**
     * The NavCreater factory type in use; NavCreater falls back to a registered one on a miss.
     */
    public static int navType = 1;
    public static boolean wrapperReady;
    public static NavigationExtendInfo extendInfo;
    public static int navVersion;
    public static int dynamicTime;
    public static boolean sctx;

    public static String getDeviceId(Context context) {
        if (context == null) {
            return "";
        }
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }
}
