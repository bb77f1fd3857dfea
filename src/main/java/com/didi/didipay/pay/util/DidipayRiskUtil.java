/*
 * Collects risk-control header values into a map, from app and device information, the analytics
 * ids, the SDK version, a city id and UTM params. Any value that comes back empty or null is
 * stored as "unKnow". The city id is looked up in cached and service-loaded sources, and whichever
 * object is loaded is kept in static fields for later calls.
 */
package com.didi.didipay.pay.util;

import android.content.Context;
import android.text.TextUtils;

import com.didi.didipay.pay.DidipayAPI;
import com.didi.didipay.pay.IBizParam;
import com.didi.didipay.pay.IDidiPayInitService;
import com.didi.didipay.pay.net.DidipayHttpManager;
import com.didi.sdk.logging.LoggerFactory;
import com.didichuxing.foundation.spi.ServiceLoader;
import com.didichuxing.omega.sdk.Omega;
import com.didichuxing.security.safecollector.WsgSecInfo;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 风控工具类
 */
public class DidipayRiskUtil {

    public static final String UNKNOWN = "unKnow";
    private static IBizParam bizParam;
    private static IDidiPayInitService initService;

    /**
     * The lookup order is the cached IBizParam, then the cached init service, then a fresh
     * IBizParam load, then a fresh init-service load. A freshly loaded IBizParam returns its city
     * id even when that id is empty, without trying the init service. Each load failure is logged
     * before the next source is tried, and null comes back when no source is available.
     */
    private static String getCityId() {
        // 从缓存中获取
        if (bizParam != null && !TextUtils.isEmpty(bizParam.cityId())) {
            return bizParam.cityId();
        }

        if (initService != null && initService.getBizParam() != null &&  !TextUtils.isEmpty(initService.getBizParam().cityId())) {
            return initService.getBizParam().cityId();
        }

        // 从ServiceLoader中获取
        try {
            // The loaded instance is kept in the static field, so later calls are answered by the
            // first check.
            bizParam = ServiceLoader.c(IBizParam.class).a();
            if (bizParam != null) {
                return bizParam.cityId();
            }
        } catch (Exception e) {
            LoggerFactory
                    .getLogger("DidiPayRiskUtil").error("getRiskParams", "ServiceLoader.load(IBizParam.class) exception, msg=" + e.getMessage());
        }

        // 从ServiceLoader中获取
        try {
            initService = ServiceLoader.c(IDidiPayInitService.class).a();
            if (initService != null) {
                if (initService.getBizParam() != null) {
                    return initService.getBizParam().cityId();
                }
            }
        } catch (Exception e) {
            LoggerFactory
                    .getLogger("DidiPayRiskUtil").error("getRiskParams", "ServiceLoader.load(IDidiPayInitService.class) exception, msg=" + e.getMessage());
        }

        return null;
    }

    private static Context getAppContext() {
        return DidipayAPI.getContext();
    }

    /**
     * Any exception from Omega.getOAID is swallowed and yields null, which buildRiskParams then
     * turns into UNKNOWN.
     */
    private static String getOaid() {
        String oaid = null;
        try {
            oaid = Omega.getOAID();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return oaid;
    }

    /**
     * 获取风控参数
     */

    public static Map<String, String> getRiskParams() {
        // Uses the SDK-wide context from DidipayAPI, so the map is empty until that context is
        // available.
        return buildRiskParams(getAppContext());
    }

    /**
     * 获取风控参数
     */
    public static Map<String, String> buildRiskParams(Context pContext) {
        // ConcurrentHashMap rejects null values, which is why every value below is swapped for
        // UNKNOWN before it is put. A null context returns this map empty.
        Map<String, String> map = new ConcurrentHashMap<>();
        if (pContext == null) {
            return map;
        }
        // The application context is used for every lookup, so any Activity passed in is not held
        // on to.
        Context appContext = pContext.getApplicationContext();

        // 应用名
        String appName = WsgSecInfo.k0(appContext);
        map.put("x-app-name", !TextUtils.isEmpty(appName) ? appName : DidipayRiskUtil.UNKNOWN);

        // 统计ID
        String oid = Omega.getOmegaId();
        map.put("x-oid", TextUtils.isEmpty(oid) ? DidipayRiskUtil.UNKNOWN : oid);

        // 机型名
        String model = WsgSecInfo.a0(appContext);
        map.put("x-model", TextUtils.isEmpty(model) ? DidipayRiskUtil.UNKNOWN : model);

        // 系统版本
        String osVersion = WsgSecInfo.i0(appContext);
        map.put("x-os-version", TextUtils.isEmpty(osVersion) ? DidipayRiskUtil.UNKNOWN : osVersion);

        // 系统类型
        String osType = WsgSecInfo.g0(appContext);
        map.put("x-os-type", TextUtils.isEmpty(osType) ? DidipayRiskUtil.UNKNOWN : osType);

        // APP的VersionName
        String appVersion = WsgSecInfo.p(appContext);
        map.put("x-app-version", TextUtils.isEmpty(appVersion) ? DidipayRiskUtil.UNKNOWN : appVersion);

        // 获取真实IP
        String realIp = WsgSecInfo.R(appContext);
        map.put("x-real-ip", TextUtils.isEmpty(realIp) ? DidipayRiskUtil.UNKNOWN : realIp);

        // 设备指纹
        String ddfp = DidipayUtils.getDdfp(appContext);
        map.put("x-ddfp", TextUtils.isEmpty(ddfp) ? DidipayRiskUtil.UNKNOWN : ddfp);

        //oaid
        String oaid = getOaid();
        map.put("x-oaid", TextUtils.isEmpty(oaid) ? DidipayRiskUtil.UNKNOWN : oaid);

        // SDK版本
        map.put("x-sdk-version", TextUtils.isEmpty("0.5.6") ? DidipayRiskUtil.UNKNOWN : "0.5.6");

        // 城市id
        String cityId = DidipayRiskUtil.getCityId();
        map.put("x-city-id", TextUtils.isEmpty(cityId) ? DidipayRiskUtil.UNKNOWN : cityId);

        // UTM参数
        Map<String, String> ruMap = DidipayRiskUtil.getUtmParams();
        // When the UTM map is null none of the five UTM headers are added; when it exists, each
        // missing key is stored as UNKNOWN instead.
        if (ruMap != null) {
            // utm source
            map.put("x-utm-source",
                    TextUtils.isEmpty(ruMap.get("utmSource")) ? DidipayRiskUtil.UNKNOWN : ruMap.get("utmSource"));

            // utm medium
            map.put("x-utm-medium",
                    TextUtils.isEmpty(ruMap.get("utmMedium")) ? DidipayRiskUtil.UNKNOWN : ruMap.get("utmMedium"));

            // utm campaign
            map.put("x-utm-campaign",
                    TextUtils.isEmpty(ruMap.get("utmCampaign")) ? DidipayRiskUtil.UNKNOWN : ruMap.get("utmCampaign"));

            // utm content
            map.put("x-utm-content",
                    TextUtils.isEmpty(ruMap.get("utmContent")) ? DidipayRiskUtil.UNKNOWN : ruMap.get("utmContent"));

            // utm channel
            map.put("x-channel-id",
                    TextUtils.isEmpty(ruMap.get("channelId")) ? DidipayRiskUtil.UNKNOWN : ruMap.get("channelId"));
        }

        return map;
    }

    /**
     * 获取UTM参数
     */
    private static Map<String, String> getUtmParams() {
        return DidipayHttpManager.getInstance().getUtmParams();
    }
}
