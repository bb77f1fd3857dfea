/*
 * Tests whether an address, or a recommended-departure marker's address, is in a list. Two
 * addresses count as the same only when their latitude and longitude are exactly equal.
 */
package com.didi.sdk.map.mapbusiness.departure.util;

import com.didi.sdk.address.address.entity.Address;
import com.didi.sdk.map.mapbusiness.departure.recommend.entity.RecommendDepartureMarker;
import com.didi.sdk.util.collection.CollectionUtil;

import java.util.Iterator;
import java.util.List;

public class DepartureUtil {

    public static boolean containsAddress(List<Address> addresses, Address address) {
        if (!CollectionUtil.isEmpty(addresses) && address != null) {
            Iterator iterator = addresses.iterator();

            while(iterator.hasNext()) {
                Address temp = (Address)iterator.next();
                if (isSameAddress(temp, address)) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Null markers are skipped because getAddress is called on each one. A marker whose address is
     * null simply fails the comparison.
     */
    public static boolean containsMarkerAddress(List<RecommendDepartureMarker> markers, Address address) {
        if (!CollectionUtil.isEmpty(markers) && address != null) {
            Iterator iterator = markers.iterator();

            while(iterator.hasNext()) {
                RecommendDepartureMarker temp = (RecommendDepartureMarker)iterator.next();
                if (temp != null && isSameAddress(temp.getAddress(), address)) {
                    return true;
                }
            }
        }

        return false;
    }

    public static boolean isSameAddress(Address one, Address two) {
        // Uses exact double equality, so 39.90000 and 39.900001 differ. Names and other fields are
        // ignored, and a null argument gives false.
        return one != null && two != null ? one.getLatitude() == two.getLatitude() && one.getLongitude() == two.getLongitude() : false;
    }
}
