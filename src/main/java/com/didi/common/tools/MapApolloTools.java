/*
 * Picks a map vendor and reads feature switches for the running app. chooseMapVendor takes the
 * application's package name and tests it in a fixed order: exact package matches first, then a
 * substring test for "didiglobal", then the caller's default. The substring test is true only when
 * the keyword sits past index 0, so "com.didiglobal.rider" (index 4) gets GOOGLE, while a name
 * starting with the keyword does not match. Some branches also depend on Apollo switches named by
 * the constants below. The other methods each read a single Apollo switch, except isEnabled, which
 * is constant.
 */
package com.didi.common.tools;

import android.content.Context;

import com.didi.common.map.MapVendor;
import com.didichuxing.apollo.sdk.Apollo;
import com.didichuxing.apollo.sdk.IToggle;

/**
 * All members are static, and the class keeps no state beyond constant strings, so calls can come
 * in any order.
 */
public class MapApolloTools {
    /**
     * 根据当前包名选择地图厂商：
     * 1、假如是乘客端，传入谷歌则选谷歌，否则选 MapVendor.DIDI；
     * 2、假如是地图demo，按地区选择；
     * 3、假如是骑手端，新地图类型开关打开选腾讯，否则选 MapVendor.DIDI；
     * 4、假如是sofa骑手端，开关打开选 MapVendor.DIDI，否则使用传入的默认值
     *
     * @param defaultVendor 默认地图厂商
     * @param context       用于获取包名
     * @return 选中的地图厂商
     */
    public static MapVendor chooseMapVendor(MapVendor defaultVendor, Context context) {
        // A null context, or one with no application context, gives an empty name. It equals no
        // constant and "".indexOf gives -1, so control reaches the final return of defaultVendor.
        String packageName = (context == null || context.getApplicationContext() == null) ? "" : context.getApplicationContext().getPackageName();

        if (packageName.equals(psngerPackage)) {
            //乘客端
            if (defaultVendor == MapVendor.GOOGLE) {
                //传入谷歌地图时保持谷歌地图，其他情况均为 MapVendor.DIDI
                return MapVendor.GOOGLE;
            } else if(defaultVendor == MapVendor.DMAP_ONLY) {
                return MapVendor.DIDI;
            }

            // Also reached when defaultVendor is null.
            return MapVendor.DIDI;
        } else if (packageName.equals(gsuiPackage)) {
            //骑手端, 新地图类型开关打开时使用腾讯地图
            if (Apollo.n(newMapTypeToggle).a()) {
                // Chosen only when Apollo.n(newMapTypeToggle).a() is true; otherwise DIDI follows,
                // whatever defaultVendor was.
                return MapVendor.TENCENT;
            }
            return MapVendor.DIDI;
        } else if (didiProviderPackage.equals(packageName)) {
            //sofa骑手端, 开关打开时为 MapVendor.DIDI
            if (Apollo.n(sofaDriverDidiMapToggle).a()) {
                // When Apollo.n(sofaDriverDidiMapToggle).a() is false, this branch returns
                // nothing. Control leaves the if-chain and returns defaultVendor.
                return MapVendor.DIDI;
            }
        } else if (pax99Package.equals(packageName)) {
            //乘客端
            return MapVendor.GOOGLE;
        } else if (driver99Package.equals(packageName)) {
            //司机端
            return MapVendor.GOOGLE;
        } else if (gsuiTwPackage.equals(packageName)) {
            //骑手TW端
            return MapVendor.GOOGLE;
        } else if( mapRouterDemoPackage.equals(packageName) ) {
            //大陆地图demo
            return MapVendor.DIDI;
        } else if(gsuiJpPackage.equals(packageName)) {
            //日本司机端
            return MapVendor.GOOGLE;
        } else if(gsuiHkPackage.equals(packageName)) {
            //香港司机端
            return MapVendor.DIDI;
        } else if( mapRouterDemoPackage.equals(packageName) ) {
            //大陆地图demo
            return MapVendor.DIDI;
        } else if(mapRouterDemoTwPackage.equals(packageName)) {
            //TW地图demo
            return MapVendor.GOOGLE;
        } else if(mapRouterDemoJpPackage.equals(packageName)) {
            //JP地图demo
            return MapVendor.GOOGLE;
        } else if(mapRouterDemoHkPackage.equals(packageName)) {
            //HK地图demo
            return MapVendor.DIDI;
        } else if(didiglobalDriverPackage.equals(packageName)) {
            // 国际化司机端
            return MapVendor.GOOGLE;
        } else if(mapRouterDemoGlobalPackage.equals(packageName)) {
            //地图国际化demo
            return MapVendor.GOOGLE;
        } else if(driverAuPackage.equals(packageName)) {
            //澳洲司机端
            return MapVendor.GOOGLE;
        } else if (packageName.indexOf(didiglobalKeyword) > 0) {
            //国际化司机端
            return MapVendor.GOOGLE;
        } else if (shareTrackPackage.equals(packageName)) {
            //分享行程
            return MapVendor.DIDI;
        }

        //非上述指定appId,均指定为默认的地图
        return defaultVendor;
    }

    /**
     * 获取导航特性参数配置，开关关闭时返回空串
     */
    public static String getNaviFeature() {
        // The same toggle object is used for both the check and the parameter read.
        IToggle toggle = Apollo.n(hwiNaviFeatureToggle);
        if (toggle.a()) {
            // Reads NAVI_FEATURE through getParam on toggle.b(), passing "" as the default.
            return toggle.b().getParam(naviFeatureParam, "");
        } else {
            return "";
        }
    }

    /**
     * 地图类型开关是否打开
     */
    public static boolean isMapTypeToggleOn() {
        // Reads mapTypeToggle, a different switch from the newMapTypeToggle that chooseMapVendor
        // consults.
        return Apollo.n(mapTypeToggle).a();
    }

    /**
     * 谷歌底图上信息窗是否走 InfoWindowAdapter
     */
    public static boolean isInfoWindowAdapterEnabled(Context context) {
        // The switch name is a literal, not one of the constants below, and no package check is
        // made, so the answer is the same in every app.
        return Apollo.n("map_info_window_adapter_toggle").a();
    }

    /**
     * 谷歌底图是否用通用的最佳视野
     */
    public static boolean isGoogleBestViewEnabled(Context context) {
        // Also a literal switch name with no package check.
        return Apollo.n("map_google_best_view_toggle").a();
    }

    /**
     * 始终返回 true
     */
    public static boolean isEnabled() {
        return true;
    }

    /**
     * 乘客端是否显示谷歌底图
     * @param context 用于获取包名
     * @return 为 null 或非乘客端时返回 false
     */
    public static boolean shouldShowGoogleTile(Context context) {
        // A null context returns false before any switch is read.
        if( context == null ) {
            return false;
        }

        String packageName = (context == null || context.getApplicationContext() == null) ? "" : context.getApplicationContext().getPackageName();
        // Only the passenger package reaches Apollo.o, with true as the second argument; every
        // other package returns false without reading a switch.
        if (packageName.equals(psngerPackage)) {
            //由 Apollo 开关控制
            return Apollo.o(hawaiiGoogleTileToggle, true).a();
        }
        return false;
    }

    /**
     * Whether the camera target is computed for a Google map, by its Apollo switch.
     */
    public static boolean isGoogleTargetEnabled(Context context) {
        if (context == null) {
            return false;
        }
        // Any non-null context, whatever its package, reaches Apollo.o with false as the second
        // argument.
        return Apollo.o(hawaiiGoogleTargetToggle, false).a();
    }

    /**
     * Exact package names compared with equals in chooseMapVendor and shouldShowGoogleTile; a
     * near-miss spelling falls through to defaultVendor.
     */
    private static final String psngerPackage = "com.sdu.didi.psnger";
    private static final String didiProviderPackage = "com.didichuxing.provider";
    private static final String pax99Package = "com.app99.pax";
    private static final String driver99Package = "com.app99.driver";
    private static final String gsuiPackage = "com.sdu.didi.gsui";
    /**
     * 台湾司机端
     */
    private static final String gsuiTwPackage = "com.sdu.didi.gsui.tw";
    /**
     * 香港司机端
     */
    private static final String gsuiHkPackage = "com.sdu.didi.gsui.hk";
    /**
     * 国际化司机端
     */
    private static final String didiglobalDriverPackage = "com.didiglobal.driver";
    /**
     * 国际化司机端包名关键字
     */
    private static final String didiglobalKeyword = "didiglobal";

    /**
     * 澳洲司机端
     */
    private static final String driverAuPackage = "com.didiglobal.driver.au";
    /**
     * 日本司机端
     */
    private static final String gsuiJpPackage = "com.sdu.didi.gsui.jp";
    /**
     * 行程分享,大陆
     */
    private static final String shareTrackPackage = "com.didi.sharetrack";

    /**
     * Mainland demo package; chooseMapVendor returns DIDI for it.
     */
    private static final String mapRouterDemoPackage = "com.didichuxing.map.maprouter.demo";
    /**
     * 台湾地图demo
     */
    private static final String mapRouterDemoTwPackage = "com.didichuxing.map.maprouter.demo.tw";
    /**
     * 日本地图demo
     */
    private static final String mapRouterDemoJpPackage = "com.didichuxing.map.maprouter.demo.jp";
    /**
     * 香港地图demo
     */
    private static final String mapRouterDemoHkPackage = "com.didichuxing.map.maprouter.demo.hk";
    /**
     * 国际化地图demo
     */
    private static final String mapRouterDemoGlobalPackage = "com.didichuxing.map.maprouter.demo.global";

    /**
     * sofa骑手端地图开关
     */
    private static final String sofaDriverDidiMapToggle = "sofa_driver_didi_map";

    /**
     * 地图类型开关
     */
    private static final String mapTypeToggle = "didimap_android_map_type_toggle";

    /**
     * 新地图类型开关
     */
    private static final String newMapTypeToggle = "didimap_android_new_map_type_toggle";

    /**
     * 乘客端地图类型开关
     */
    private static final String passengerMaptypeToggle = "didimap_android_passenger_maptype_toggle";

    /**
     * 乘客端新地图类型开关
     */
    private static final String psgerNewMaptypeToggle = "didimap_android_psger_new_maptype_toggle";

    /**
     * 导航播报开关
     */
    private static final String hwiNaviBobaoToggle = "didimap_android_hwi_navi_bobao_toggle";
    /**
     * Switch names passed to Apollo.o by shouldShowGoogleTile and isGoogleTargetEnabled.
     */
    private static final String hawaiiGoogleTileToggle = "hawaii_show_google_tile_toggle";
    private static final String hawaiiGoogleTargetToggle = "hawaii_google_target_toggle";
    /**
     * 导航特性参数开关
     */
    private static final String hwiNaviFeatureToggle = "didimap_android_hwi_navi_feature_toggle";
    /**
     * Parameter key read by getNaviFeature once its switch check passes.
     */
    private static final String naviFeatureParam = "NAVI_FEATURE";
    private static final String mapTypeKey = "map_type";
    private static final String tencentValue = "tencent";
    private static final String didiValue = "didi";
}
