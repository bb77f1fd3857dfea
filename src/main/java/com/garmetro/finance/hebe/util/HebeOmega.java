/*
 * Logs each analytics event through HebeLogger and then hands it to Omega. trackPayEvent fills an
 * attribute map before sending it through trackEventWithAttrs. It adds fixed version fields and,
 * when the HebeTask singleton holds pay params, their non-empty channel, utm and order values plus
 * a flag parsed from the biz-info JSON. Nothing is stored between calls; each call reads the
 * current pay params afresh.
 */
package com.garmetro.finance.hebe.util;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.didichuxing.omega.sdk.Omega;
import com.google.gson.Gson;
import com.garmetro.finance.hebe.HebePayParams;
import com.garmetro.finance.hebe.HebeTask;

import java.util.HashMap;
import java.util.Map;

public class HebeOmega {

    public static void trackEvent(@Nullable String eventId) {
        HebeLogger.log("omega eventId=%s", eventId);
        Omega.trackEvent(eventId);
    }

    public static void trackEventWithAttrs(@Nullable String eventId, @Nullable Map<String, Object> attrs) {
        HebeLogger.log("omega eventId=%s attrs=%s", eventId, attrs);
        Omega.trackEvent(eventId, attrs);
    }

    @SafeVarargs
    public static void trackPayEvent(String eventId, @Nullable Map<String, Object>... attrs) {
        Map<String, Object> param;
        if (attrs == null || attrs.length == 0) {
            param = new HashMap<>();
        } else {
            // Only the first map is used and it is filled in place, so the caller sees the added
            // entries afterwards; any further maps are ignored.
            param = attrs[0];
        }
        // Both version keys carry the same fixed literal, so changing the reported version means
        // editing both lines.
        param.put("sdk_version", "1.0.1");
        param.put("version", "1.0.1");

        if (HebeTask.getInstance().getPayParams() != null){
            HebePayParams params = HebeTask.getInstance().getPayParams();

            // Null or empty values are left out, so Omega receives absent keys rather than empty
            // strings.
            if (!TextUtils.isEmpty(params.getChannelId())){
                param.put("channelid", params.getChannelId());
            }

            if (!TextUtils.isEmpty(params.getUtmSource())){
                param.put("utm_source", params.getUtmSource());
            }

            if (!TextUtils.isEmpty(params.getUtmMedium())){
                param.put("utm_medium", params.getUtmMedium());
            }

            if (!TextUtils.isEmpty(params.getUtmCampaign())){
                param.put("utm_campaign", params.getUtmCampaign());
            }

            if (!TextUtils.isEmpty(params.getUtmContent())){
                param.put("utm_content", params.getUtmContent());
            }

            if (!TextUtils.isEmpty(params.getOrderId())){
                param.put("order_id", params.getOrderId());
            }

            if (!TextUtils.isEmpty(params.getBizInfo())){
                // The biz-info string is read as JSON into BizInfo, and only its createGuideFlag
                // field is reported, under the key "status".
                if (new Gson().fromJson(params.getBizInfo(), HebePayParams.BizInfo.class) != null){
                    param.put("status", new Gson().fromJson(params.getBizInfo(), HebePayParams.BizInfo.class).createGuideFlag);
                }
            }
        }

        if (TextUtils.equals("psnger", "kflower")){//kflower渠道的funds_channel_id为“9000”
            param.put("funds_channel_id", "9000");
        }

        trackEventWithAttrs(eventId, param);
    }
}
