/*
 * Sends analytics events for adding and removing PayPal and PayPay through Omega. Each of the
 * eight track methods builds a fresh map, copies the passenger and city from the shared base
 * params, adds source 3 and fires one fixed event name.
 */
package com.didi.payment.paymethod.omega;

import android.content.Context;

import com.didi.payment.base.utils.PayBaseParamUtil;
import com.didichuxing.omega.sdk.Omega;

import java.util.HashMap;
import java.util.Map;

public class GlobalOmegaUtils {

    /**
     * Renames base-param keys for the event: uid becomes passenger_id and trip_city_id becomes
     * city_id; a missing key is stored as a null value, which HashMap accepts.
     */
    private static void putCommonParams(Context context, Map<String, Object> params) {
        Map baseParams = PayBaseParamUtil.getBaseParams(context);
        params.put("passenger_id", baseParams.get("uid"));
        params.put("city_id", baseParams.get("trip_city_id"));
    }

    //paypal
    public static void trackPaypalAddSuccess(Context context) {
        Map<String,Object> map = new HashMap<>();
        putCommonParams(context,map);
        map.put("source",3);
        // The event name is the only thing that differs between methods and is sent verbatim, so
        // any change to the string sends a different event.
        Omega.trackEvent("gp_add_paypalv2_sucess",map);
    }

    //paypay
    public static void trackPaypayAddSuccess(Context context) {
        Map<String,Object> map = new HashMap<>();
        putCommonParams(context,map);
        map.put("source",3);
        Omega.trackEvent("global_pas_add_paypay_sucess",map);
    }

    /**
     * The PayPal remove flow has three events, for the remove click, the cancel click and the ok
     * click, each with the same payload.
     */
    public static void trackPaypalRemoveClick(Context context) {
        Map<String,Object> map = new HashMap<>();
        putCommonParams(context,map);
        map.put("source",3);
        Omega.trackEvent("gp_paypalv2_remove_ck",map);
    }

    public static void trackPaypalRemoveCancelClick(Context context) {
        Map<String,Object> map = new HashMap<>();
        putCommonParams(context,map);
        map.put("source",3);
        Omega.trackEvent("gp_paypalv2_remove_cancel_ck",map);
    }

    public static void trackPaypalRemoveOkClick(Context context) {
        Map<String,Object> map = new HashMap<>();
        putCommonParams(context,map);
        map.put("source",3);
        Omega.trackEvent("gp_paypalv2_remove_ok_ck",map);
    }

    public static void trackPaypayRemoveClick(Context context) {
        Map<String,Object> map = new HashMap<>();
        putCommonParams(context,map);
        map.put("source",3);
        Omega.trackEvent("global_pas_paypay_remove_ck",map);
    }

    public static void trackPaypayRemoveCancelClick(Context context) {
        Map<String,Object> map = new HashMap<>();
        putCommonParams(context,map);
        map.put("source",3);
        Omega.trackEvent("global_pas_paypay_remove_cancel_ck",map);
    }

    public static void trackPaypayRemoveOkClick(Context context) {
        Map<String,Object> map = new HashMap<>();
        putCommonParams(context,map);
        map.put("source",3);
        Omega.trackEvent("global_pas_paypay_remove_ok_ck",map);
    }

}
