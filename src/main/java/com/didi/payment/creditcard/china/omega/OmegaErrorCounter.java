/*
 * Keeps static tallies of card-form validation failures and sends them together as one errorEvent.
 * Callers bump one counter each time a check fails. reportErrorOnDestroy or reportErrorOnExit then
 * builds a single map with the passenger and city IDs, a destroy-method code and all five counts.
 * The counts live for the whole process rather than one screen, and reporting does not clear them.
 * Unless resetCounters runs between sessions, each report includes the counts of the earlier
 * sessions.
 */
package com.didi.payment.creditcard.china.omega;

import android.content.Context;

import com.didi.payment.base.utils.PayBaseParamUtil;
import com.didichuxing.omega.sdk.Omega;

import java.util.HashMap;
import java.util.Map;

public class OmegaErrorCounter {

    private static int invalidCardNoCount;

    private static int invalidCardNoLengthCount;

    private static int invalidValidationDateCount;

    private static int invalidCvvCount;

    private static int cupCnNotSupportedCount;

    public static void countInvalidCardNo() {
        invalidCardNoCount++;
    }

    public static void countInvalidCardNoLength() {
        invalidCardNoLengthCount++;
    }

    public static void countInvalidCvv() {
        invalidCvvCount++;
    }

    public static void countInvalidValidationDate() {
        invalidValidationDateCount++;
    }

    public static void countCupCnNotSupported() {
        cupCnNotSupportedCount++;
    }

    public static void reportErrorOnDestroy(Context context) {
        // Code 1 marks a report sent on destroy.
        trackErrorCounts(context, 1);
    }

    public static void reportErrorOnExit(Context context) {
        // Code 2 marks a report sent on exit.
        trackErrorCounts(context, 2);
    }

    private static void trackErrorCounts(Context context, int destroyMethod) {
        Map<String, Object> params = new HashMap<>();
        Map<String, Object> env = PayBaseParamUtil.getBaseParams(context);
        // A key missing from the env map puts null under the passenger or city key.
        params.put(OmegaConstant.EventKey.passengerId, env.get("uid"));
        params.put(OmegaConstant.EventKey.cityId, env.get("trip_city_id"));
        params.put(OmegaConstant.EventKey.destroyMethod, destroyMethod);
        params.put(OmegaConstant.EventKey.invalidCardNo, invalidCardNoCount);
        params.put(OmegaConstant.EventKey.invalidCardNoLength, invalidCardNoLengthCount);
        params.put(OmegaConstant.EventKey.invalidValidationDate, invalidValidationDateCount);
        params.put(OmegaConstant.EventKey.invalidCvv, invalidCvvCount);
        params.put(OmegaConstant.EventKey.cupCnNotSupported, cupCnNotSupportedCount);
        // Sent straight to Omega, because the user fields are already in the map.
        Omega.trackEvent(OmegaConstant.EventId.errorEvent, params);
    }

    public static void resetCounters() {
        invalidCardNoCount = 0;
        invalidCardNoLengthCount = 0;
        invalidValidationDateCount = 0;
        invalidCvvCount = 0;
        cupCnNotSupportedCount = 0;
    }
}
