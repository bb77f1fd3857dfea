package com.sdk.address.util;

import com.sdk.poibase.AddressParam;

public class CheckParamUtil {

    /**
     * Places may be reported from the picker for start and end searches in the host's own
     * (non-global) service.
     */
    public static boolean isReportEnabled(AddressParam param) {
        return param != null && !param.isGlobalRequest && (param.addressType == 1 || param.addressType == 2);
    }
}
