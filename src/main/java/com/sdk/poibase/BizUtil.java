package com.sdk.poibase;

import com.sdk.poibase.model.RpcPoi;

import java.util.List;

/**
 * Helpers of the POI requests and replies.
 */
public final class BizUtil {

    /**
     * The common-address type the server keeps a place as: home (1), company (2), or 0 for an
     * ordinary place; the picker's address types are 3 for home and 4 for company.
     */
    private static final int ADDRESS_TYPE_HOME = 3;
    private static final int ADDRESS_TYPE_COMPANY = 4;

    private BizUtil() {
    }

    /**
     * Copies the reply's country onto every POI of the lists.
     */
    @SafeVarargs
    public static void applyCountryToRecSug(int countryId, String countryCode, List<RpcPoi>... lists) {
        applyCountry(countryId, countryCode, lists);
    }

    @SafeVarargs
    public static void applyCountryToStations(int countryId, String countryCode, List<RpcPoi>... lists) {
        applyCountry(countryId, countryCode, lists);
    }

    private static void applyCountry(int countryId, String countryCode, List<RpcPoi>[] lists) {
        if (lists == null) {
            return;
        }
        for (List<RpcPoi> list : lists) {
            if (list == null) {
                continue;
            }
            for (RpcPoi poi : list) {
                if (poi != null && poi.base_info != null) {
                    poi.base_info.countryId = countryId;
                    poi.base_info.countryCode = countryCode;
                }
            }
        }
    }

    public static int getAddressCommonType(AddressParam param) {
        return param == null ? 0 : commonTypeOf(param.addressType);
    }

    public static int getPoiSelectCommonType(PoiSelectParam param) {
        return param == null ? 0 : commonTypeOf(param.addressType);
    }

    private static int commonTypeOf(int addressType) {
        if (addressType == ADDRESS_TYPE_HOME) {
            return 1;
        }
        if (addressType == ADDRESS_TYPE_COMPANY) {
            return 2;
        }
        return 0;
    }

    /**
     * The pin selector's request for the place the address picker is choosing.
     */
    public static PoiSelectParam toPoiSelectParam(AddressParam param) {
        PoiSelectParam out = new PoiSelectParam();
        if (param == null) {
            return out;
        }
        out.context = param.context;
        out.productid = param.productid;
        out.accKey = param.accKey;
        out.addressType = param.addressType;
        out.city_id = param.city_id;
        out.currentAddress = param.currentAddress;
        out.targetAddress = param.targetAddress;
        out.startPoiAddressPair = param.startPoiAddressPair;
        out.endPoiAddressPair = param.endPoiAddressPair;
        out.getUserInfoCallback = param.getUserInfoCallback;
        out.query = param.query;
        out.mapType = param.mapType;
        out.coordinateType = param.coordinateType;
        out.departure_time = param.departure_time;
        out.order_type = param.order_type;
        out.fontScale = param.fontScale;
        out.isGlobalRequest = param.isGlobalRequest;
        out.phoneNum = param.phoneNum;
        out.passengerId = param.passengerId;
        out.token = param.token;
        out.lang = param.lang;
        return out;
    }
}
