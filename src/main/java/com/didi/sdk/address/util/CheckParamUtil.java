/*
 * Validates an AddressParam in a fixed order and reports the first failure as a numeric code in
 * AddressParamCheckInfo, or code 1 when every check passes.
 */
package com.didi.sdk.address.util;

import android.text.TextUtils;

import com.didi.sdk.address.address.AddressParam;
import com.didi.sdk.address.address.AddressParamCheckInfo;
import com.didi.sdk.address.address.entity.Address;
import com.didi.sdk.util.TextUtil;

public class CheckParamUtil {
    /**
     * Checks stop at the first failure, so a param with both addresses null yields 5, never 8.
     */
    public static AddressParamCheckInfo checkParam(AddressParam param) {
        if (null == param) {
            return new AddressParamCheckInfo(2);
        }

        // 地址库对应的地图
        if (TextUtils.isEmpty(param.sdkMapType)) {
            return new AddressParamCheckInfo(3);
        }

        // app使用的地图
        if (TextUtils.isEmpty(param.mapType)) {
            return new AddressParamCheckInfo(4);
        }

        // 当前地址
        Address currentAddress = param.currentAddress;
        if (null == currentAddress) {
            return new AddressParamCheckInfo(5);
        }

        // 无效经纬度
        if (currentAddress.getLatitude() == Double.MIN_VALUE
                || param.currentAddress.getLongitude() == Double.MIN_VALUE) {
            // Reached when either coordinate equals Double.MIN_VALUE, the smallest positive double
            // rather than the most negative, so zero or negative coordinates pass this check.
            return new AddressParamCheckInfo(6);
        }

        // 无城市
        if (TextUtil.isEmpty(param.currentAddress.cityName)) {
            return new AddressParamCheckInfo(7);
        }

        // 目的地
        Address targetAddress = param.targetAddress;
        if (null == targetAddress) {
            return new AddressParamCheckInfo(8);
        }

        // 无效经纬度
        if (targetAddress.getLatitude() == Double.MIN_VALUE
                || param.targetAddress.getLongitude() == Double.MIN_VALUE) {
            // Same coordinate rule as for the current address.
            return new AddressParamCheckInfo(9);
        }

        // 无城市
        if (TextUtil.isEmpty(param.targetAddress.cityName)) {
            return new AddressParamCheckInfo(10);
        }

        return new AddressParamCheckInfo(1);
    }
}
