/*
 * Builds analytics events for one biz id. Each report merges common parameters with the caller's
 * parameters and hands them to the analytics service. The common parameters are the ids set
 * through the setters, the user id, the cached city and location, the IMEI, the app version, and
 * the SDK version and ttid. Setters must run before report for their ids to be included, and
 * caller parameters are added last so they override common keys of the same name.
 */
package com.didi.bike.cms.util;

import android.text.TextUtils;

import com.didi.bike.ammox.biz.AmmoxBizService;
import com.didi.bike.ammox.biz.analysis.AnalysisService;
import com.didi.bike.ammox.biz.location.POIInfo;
import com.didi.bike.cms.Lego;
import com.didi.sdk.util.SystemUtil;

import java.util.HashMap;
import java.util.Map;

public class LogReporter {

    public static final String VIEW_CK_EVENT = "phpub_cms_view_ck";

    public static final String VIEW_SW_EVENT = "phpub_cms_view_sw";

    //公共参数
    public static final String KEY_BIZ_ID = "biz_id";
    public static final String KEY_SPOT_ID = "spot_id";
    public static final String KEY_LAYOUT_ID = "layout_id";
    public static final String KEY_BIZ_CONTENT = "biz_content";

    public static final String KEY_FRAME = "frame";
    public static final String KEY_ELEMENT_ID = "element_id";
    public static final String KEY_ORDER_ID = "order_id";

    // 触发区域
    public static final String KEY_ACTION = "action";
    // 触发区域 - 跳转
    public static final String ACTION_JUMP = "jump";
    // 触发区域 - 关闭
    public static final String ACTION_CLOSE = "close";
    // 触发区域 - 撤回
    public static final String ACTION_WITHDRAW = "withdraw";

    public final String bizId;
    private String spotId;
    private String layoutId;
    private String bizContent;
    private String orderId;

    private final AnalysisService analysisService;

    public LogReporter(String bizId) {
        this.bizId = bizId;
        // The service is captured once; if it is null, every report is silently dropped.
        analysisService = AmmoxBizService.getAnalysisService();
    }

    public String getBizContent() {
        return bizContent;
    }

    public void report(String eventId) {
        reportWithParams(eventId, null);
    }

    /**
     * Convenience for one pair, e.g. KEY_ACTION with ACTION_JUMP adds action=jump.
     */
    public void reportWithParam(String eventId, String key, Object value) {
        Map<String, Object> params = new HashMap<>();
        params.put(key, value);
        reportWithParams(eventId, params);
    }

    public void reportWithParams(String eventId, Map<String, Object> params) {
        Map<String, Object> commonParams = new HashMap<>();
        if (!TextUtils.isEmpty(bizId)) {
            commonParams.put(KEY_BIZ_ID, bizId);
        }
        // spot_id is always put, even when null, unlike the other ids, which are omitted when
        // empty.
        commonParams.put(KEY_SPOT_ID, spotId);
        if (!TextUtils.isEmpty(layoutId)) {
            commonParams.put(KEY_LAYOUT_ID, layoutId);
        }
        if (!TextUtils.isEmpty(bizContent)) {
            commonParams.put(KEY_BIZ_CONTENT, bizContent);
        }
        if (!TextUtils.isEmpty(orderId)) {
            commonParams.put(KEY_ORDER_ID, orderId);
        }
        commonParams.put("uid", AmmoxBizService.getUserService().getUid());
        // City and coordinates come from the cached POI info, not a fresh location fix.
        POIInfo poiInfo = AmmoxBizService.getLocService().getCachePOIInfo();
        commonParams.put("city_id", poiInfo.cityId);
        commonParams.put("lng", poiInfo.location.longitude);
        commonParams.put("lat", poiInfo.location.latitude);
        commonParams.put("imei", SystemUtil.getIMEI());
        commonParams.put("app_version", SystemUtil.getVersionName());
        commonParams.put("cms_sv", Lego.getSdkVersion());
        commonParams.put("cms_ttid", Lego.getTtid());

        if (params != null && !params.isEmpty()) {
            // Caller entries overwrite common ones with the same key.
            commonParams.putAll(params);
        }
        if (analysisService != null) {
            analysisService.trackEvent(eventId, commonParams);
        }
    }

    public void setBizContent(String bizContent) {
        this.bizContent = bizContent;
    }

    public void setLayoutId(String layoutId) {
        this.layoutId = layoutId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setSpotId(String spotId) {
        this.spotId = spotId;
    }

}
