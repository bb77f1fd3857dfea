/*
 * Tries to let a window's content extend into the notch area through vendor APIs that are reached
 * only by reflection. Each enable method returns true only when its flag call succeeded. It
 * returns false when the device check fails or when a vendor class or method is absent, so a
 * caller can try one method and then the other. getSystemProperty supplies the system property
 * read that the second method depends on.
 */
package com.didi.sdk.keyreport.tools;

import android.app.Activity;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Window;
import android.view.WindowManager;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * 通过厂商接口让窗口内容延伸到华为和小米设备的刘海区域
 */
public class UnderPCutoutUtils {

    private static final String TAG = "lcyUnderPCutout";
    private static final int LAYOUT_FLAG_256 = 0x00000100;
    private static final int LAYOUT_FLAG_512 = 0x00000200;
    private static final int LAYOUT_FLAG_1024 = 0x00000400;
    /**
     * Passed to the vendor addHwFlags method on the Huawei path; its meaning comes from that
     * vendor API.
     */
    private static final int HUAWEI_NOTCH_FLAG = 0x00010000;


    // 启用华为
    public static boolean enableHuaweiNotch(Activity activity, Window window) {
        // On other devices the vendor class is missing, and the empty catch below turns that into
        // a plain false.
        try { //通过反射获取
            ClassLoader cl = activity.getClassLoader();
            Class HwNotchSizeUtil = cl.loadClass("com.huawei.android.util.HwNotchSizeUtil");
            Method get = HwNotchSizeUtil.getMethod("hasNotchInScreen"); //使用反射
            boolean hasNotch = (boolean) get.invoke(HwNotchSizeUtil);
            if (hasNotch) {
                // The flag is added through a LayoutParamsEx wrapper built around the window's own
                // attributes object.
                WindowManager.LayoutParams layoutParams = window.getAttributes();
                Class<?> layoutParamsExCls = Class.forName("com.huawei.android.view.LayoutParamsEx");
                Constructor con = layoutParamsExCls.getConstructor(WindowManager.LayoutParams.class);
                Object layoutParamsExObj = con.newInstance(layoutParams);
                Method method = layoutParamsExCls.getMethod("addHwFlags", int.class);
                method.invoke(layoutParamsExObj, HUAWEI_NOTCH_FLAG);

                return true;
            }
        } catch (Exception e) {
        }
        return false;
    }

    // 启用小米
    public static boolean enableMiuiNotch(Activity paramActivity, Window paramWindow) {
        // Settings.Global only exists from API 17, so older devices return false before reaching
        // it.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) return false;

        // A force_black setting of 1 disables the notch handling; an absent setting reads as 0.
        boolean isBlackDarkMode = 1 == Settings.Global.getInt(paramActivity.getContentResolver(),
                "force_black", 0);
        if (isBlackDarkMode) return false;

        // An empty string means the property is unset or the reflective read failed, and either
        // case returns false.
        String miuiDev = getSystemProperty("ro.miui.notch");
        if (TextUtils.isEmpty(miuiDev)) return false;

        int miuiVal = Integer.valueOf(miuiDev).intValue();
        if (miuiVal == 1) {
            try {
                Method method = Window.class.getMethod("addExtraFlags", int.class);
                // The two flags combine as 0x200 | 0x100 = 0x300. Window.addExtraFlags only exists
                // on the vendor build; anywhere else NoSuchMethodException lands in the catch and
                // the method returns false.
                method.invoke(paramWindow, LAYOUT_FLAG_512 | LAYOUT_FLAG_256);
                return true;
            } catch (Exception e) {
            }
        }
        return false;
    }

    /**
     * Calls the platform's android.os.SystemProperties.get(name) by reflection. It returns "" if
     * the class or method cannot be reached or the invocation fails.
     */
    public static String getSystemProperty(String name) {
        String val = "";
        try {
            Class<?> cls = Class.forName("android.os.SystemProperties");
            Method get = cls.getMethod("get", String.class);
            val = (String) get.invoke(null, name);
        } catch (ClassNotFoundException | NoSuchMethodException | IllegalAccessException | IllegalArgumentException | InvocationTargetException e) {
        }
        return val;
    }

}
