/*
 * Builds the shared request parameters and validates the AddressParam and Address inputs passed to
 * the address SDK. buildCommonParams fills a map with device, app, network, time and language
 * values, and cleans the CPU serial through filterPrintableChars. Each check method tests its
 * fields in a fixed order and throws an AddressException whose message names the first field that
 * fails. Only when every test passes does it call logParams, which logs the parameters together
 * with the current call stack. checkCurrentAddress differs: it returns silently on missing input
 * and throws an unchecked RuntimeException instead.
 */
package com.didi.sdk.address.util;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.didi.sdk.address.AddressException;
import com.didi.sdk.address.address.AddressParam;
import com.didi.sdk.address.address.entity.Address;
import com.didi.sdk.address.city.CityParam;
import com.didi.sdk.map.language.LocaleCodeHolder;
import com.didi.sdk.util.SUUIDHelper;
import com.didi.sdk.util.SystemUtil;
import com.didi.sdk.util.TextUtil;

import java.util.HashMap;

public class ParamUtil {
    /**
     * 公共参数
     */
    public static HashMap<String, Object> buildCommonParams(Context context, HashMap<String, Object> params) {
        // When the caller passes a map, that same instance is filled and returned, so existing
        // entries with these keys are overwritten; a null argument gets a fresh map.
        HashMap<String, Object> map = null;
        if (params == null) {
            map = new HashMap<String, Object>();
        } else {
            map = params;
        }
        // Any exception from SUUIDHelper is swallowed and the key still gets an empty string, so
        // the map always carries suuid.
        try {
            map.put("suuid", SUUIDHelper.getSUUID());
        } catch (Exception e) {
            map.put("suuid", "");
        }

        // When no Context is given, appversion is left out entirely rather than set to null; every
        // other key is put regardless.
        if (context != null) {
            map.put("appversion", SystemUtil.getVersionName(context));
        }
        map.put("channel", SystemUtil.getChannelId());

        map.put("vcode", SystemUtil.getVersionCode());
        map.put("model", SystemUtil.getModel());
        map.put("imei", SystemUtil.getIMEI());
        map.put("mac", SystemUtil.getMacSerialno());
        // The CPU serial is reduced to printable ASCII before it goes in; filterPrintableChars
        // expects a non-null string.
        String cpuSerialno = SystemUtil.getCPUSerialno();
        map.put("cpu", filterPrintableChars(cpuSerialno));
        map.put("android_id", SystemUtil.getAndroidID());
        map.put("networkType", SystemUtil.getNetworkType());
        map.put("os", Build.VERSION.RELEASE);
        map.put("datatype", 1);
        // Wall-clock time in milliseconds since the epoch, taken at the moment the map is built.
        long timesamp = System.currentTimeMillis();
        map.put("time", timesamp);
        String lang = LocaleCodeHolder.getInstance().getLocaleCode();
        map.put("lang", lang);
        return map;
    }

    /**
     * Full check for a route request: the map types first, then the current address, then the
     * target address, each of which needs coordinates and a city name.
     */
    public static void checkAddressParam(AddressParam addressParam) throws AddressException {
        if (addressParam == null) {
            throw new AddressException("AddressParam is null");
        }
        if (TextUtils.isEmpty(addressParam.sdkMapType)) {
            throw new AddressException("AddressParam.sdkMapType is null");
        }
        if (TextUtils.isEmpty(addressParam.mapType)) {
            throw new AddressException("AddressParam.mapType is null");
        }

        Address currentAddress = addressParam.currentAddress;
        if (currentAddress == null) {
            throw new AddressException("AddressParam.currentAddress is null");
        }
        // A coordinate counts as illegal only when it equals Double.MIN_VALUE, the smallest
        // positive double; zero, negative values and NaN all pass this test.
        if (currentAddress.getLatitude() == Double.MIN_VALUE
                || addressParam.currentAddress.getLongitude() == Double.MIN_VALUE) {
            throw new AddressException("AddressParam.currentAddress Latitude or Longitude illegal");
        }
        if (TextUtil.isEmpty(addressParam.currentAddress.cityName)) {
            throw new AddressException("AddressParam.currentAddress.cityName is null");
        }

        Address targetAddress = addressParam.targetAddress;
        if (targetAddress == null) {
            throw new AddressException("AddressParam.targetAddress is null");
        }
        if (targetAddress.getLatitude() == Double.MIN_VALUE
                || addressParam.targetAddress.getLongitude() == Double.MIN_VALUE) {
            throw new AddressException("AddressParam.targetAddress Latitude or Longitude illegal");
        }
        if (TextUtil.isEmpty(addressParam.targetAddress.cityName)) {
            throw new AddressException("AddressParam.targetAddress.cityName is null");
        }

        // Logging is reached only after every check above has passed; a thrown AddressException
        // skips it.
        ParamUtil.logParams(addressParam, null);
    }

    /**
     * 检查当前位置是否正确
     */
    public static void checkCurrentAddress(AddressParam addressParam) {
        // Missing input is not an error here: a null param or a null current address returns
        // without any check.
        if (addressParam == null || addressParam.currentAddress == null) {
            return;
        }

        // Fails when the provider is null or the accuracy equals Float.MIN_VALUE. Unlike the other
        // checks this throws an unchecked RuntimeException, so callers need no throws clause and a
        // catch for AddressException will not stop it.
        if (addressParam.currentAddress.provider == null || addressParam.currentAddress.accuracy == Float.MIN_VALUE) {
            throw new RuntimeException("Above 5.0.10 current address must contains provider and accuracy.");
        }
    }

    /**
     * Requires a non-empty token and a non-empty name; addName is the separate argument, not a
     * field of addressParam.
     */
    public static void checkTokenAndName(AddressParam addressParam, String addName) throws AddressException {
        if (addressParam == null) {
            throw new AddressException("AddressParam is null");
        }
        if (TextUtils.isEmpty(addressParam.token)) {
            throw new AddressException("AddressParam.token is null");
        }
        if (TextUtils.isEmpty(addName)) {
            throw new AddressException("addressName is null");
        }
        ParamUtil.logParams(addressParam, null);
    }

    /**
     * Same token test as checkTokenAndName, with mapType checked in place of the name.
     */
    public static void checkTokenAndMapType(AddressParam addressParam) throws AddressException {
        if (addressParam == null) {
            throw new AddressException("AddressParam is null");
        }
        if (TextUtils.isEmpty(addressParam.token)) {
            throw new AddressException("AddressParam.token is null");
        }
        if (TextUtils.isEmpty(addressParam.mapType)) {
            throw new AddressException("AddressParam.mapType is null");
        }
        ParamUtil.logParams(addressParam, null);
    }

    /**
     * Checks the param's token, map type and address type first, and only then the fields of the
     * address to be saved.
     */
    public static void checkSaveAddressParam(AddressParam addressParam, Address address) throws AddressException {
        if (addressParam == null) {
            throw new AddressException("AddressParam is null");
        }
        if (TextUtils.isEmpty(addressParam.token)) {
            throw new AddressException("AddressParam.token is null");
        }
        if (TextUtils.isEmpty(addressParam.mapType)) {
            throw new AddressException("AddressParam.mapType is null");
        }
        // 仅允许家或公司地址类型
        if (addressParam.addressType != 3
                && addressParam.addressType != 4) {
            throw new AddressException(
                    "AddressParam.addressType illegal(AddressParam.ADDRESS_TYPE_HOME or AddressParam.ADDRESS_TYPE_COMPANY)");
        }
        // The Address needs a display name, an address text, and both coordinates different from
        // Double.MIN_VALUE.
        if (address == null) {
            throw new AddressException("Address is null");
        }
        if (TextUtils.isEmpty(address.getDisplayName())) {
            throw new AddressException("address.getDisplayName() is null");
        }
        if (TextUtils.isEmpty(address.getAddress())) {
            throw new AddressException("address.getAddress() is null");
        }

        if (address.getLatitude() == Double.MIN_VALUE || address.getLongitude() == Double.MIN_VALUE) {
            throw new AddressException("Address Latitude or Longitude illegal");
        }

        ParamUtil.logParams(addressParam, null);
    }

    /**
     * @throws AddressException
     */
    public static void checkTargetParam(AddressParam addressParam) throws AddressException {
        if (addressParam == null) {
            throw new AddressException("AddressParam is null");
        }
        if (TextUtils.isEmpty(addressParam.sdkMapType)) {
            throw new AddressException("AddressParam.sdkMapType is null");
        }
        if (TextUtils.isEmpty(addressParam.mapType)) {
            throw new AddressException("AddressParam.mapType is null");
        }

        Address targetAddress = addressParam.targetAddress;
        if (targetAddress == null) {
            throw new AddressException("AddressParam.targetAddress is null");
        }
        if (targetAddress.getLatitude() == Double.MIN_VALUE
                || addressParam.targetAddress.getLongitude() == Double.MIN_VALUE) {
            throw new AddressException("AddressParam.targetAddress Latitude or Longitude illegal");
        }
        if (TextUtil.isEmpty(addressParam.targetAddress.cityName)) {
            throw new AddressException("AddressParam.targetAddress.cityName is null");
        }

        ParamUtil.logParams(addressParam, null);
    }

    /**
     * 提取字符串中的可打印字符
     */
    private static String filterPrintableChars(String str) {
        // Keeps only characters from 0x20 (space) to 0x7e (tilde), copying them in order into a
        // buffer the length of the input and trimming to the count kept; for example "A\tB C"
        // yields "AB C".
        char[] orgichars = str.toCharArray();
        char[] desChars = new char[orgichars.length];
        int len = 0;
        for (int i = 0; i < orgichars.length; i++) {
            if (orgichars[i] > 0x1f && orgichars[i] < 0x7f) {
                desChars[len] = orgichars[i];
                len++;
            }
        }
        return new String(desChars, 0, len);
    }

    /**
     * 打印提供给sdk的参数
     */
    public static void logParams(AddressParam addressParam, CityParam cityParam) {
        // The Exception is never thrown; it is created only so the log call can record the stack
        // of whoever called logParams. Either argument may be null, and every check here passes
        // null for cityParam.
        Exception e = new Exception();
        LogUtils.logWithStack("TAG_ADDRESS", e, "Parameter pass to sdk,addressParam" + "param is:%s, cityParam is:%s, and call stack is:",
                addressParam, cityParam);
    }
}
