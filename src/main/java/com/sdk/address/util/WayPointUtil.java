package com.sdk.address.util;

import com.sdk.poibase.WayPointDataPair;

import java.util.List;

public class WayPointUtil {
    /** The stops as "type:name" for the log. */
    public static String toLogString(List<WayPointDataPair> pairs) {
        StringBuilder sb = new StringBuilder();
        if (pairs != null) {
            for (WayPointDataPair pair : pairs) {
                sb.append(pair.addressType).append(':')
                        .append(pair.rpcPoi != null && pair.rpcPoi.base_info != null ? pair.rpcPoi.base_info.displayname : "")
                        .append(' ');
            }
        }
        return sb.toString().trim();
    }
}
