package com.didi.one.login.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.didi.one.login.globalization.ECountryCode;
import com.didi.one.login.store.LoginStore;

/**
 * The phone number and its country that the login pages start with.
 */
public class PhoneUtils {
    private static String phoneNumber;
    private static ECountryCode countryCode = ECountryCode.CHINA;
    private static Context appContext;
    private static String networkOperator;
    private static String carrierName;

    public static void setPhoneNumber(String phone) {
        phoneNumber = phone;
    }

    public static String getPhone() {
        return phoneNumber;
    }

    public static void savePhone(String phone) {
        setPhoneNumber(phone);
    }

    /** The number typed last, else that of the signed-in account. */
    public static String getLastPhone() {
        return phoneNumber != null ? phoneNumber : LoginStore.getPhone();
    }

    /** "13500135000" as "135 0013 5000". */
    public static String formatPhone(String phone) {
        return com.didi.unifylogin.utils.phone.PhoneUtils.format(normalizePhone(phone));
    }

    public static String normalizePhone(String phone) {
        return phone == null ? "" : phone.replaceAll("[^0-9]", "");
    }

    /** Who signs in; requests carry its id. */
    public enum Role {
        PASSENGER(1), DRIVER(2);

        public final int code;

        Role(int code) {
            this.code = code;
        }

        public String getId() {
            return String.valueOf(code);
        }
    }

    private static Role role = Role.PASSENGER;

    public static Role getRole() {
        return role;
    }

    public static void setRole(Role signingIn) {
        role = signingIn;
    }

    private static final PhoneUtils INSTANCE = new PhoneUtils();

    public static PhoneUtils getInstance() {
        return INSTANCE;
    }

    public static PhoneUtils getPhoneInfo() {
        return INSTANCE;
    }

    public static void setCountryCode(ECountryCode code) {
        if (code != null) {
            countryCode = code;
        }
    }

    public static ECountryCode getCountryCode() {
        return countryCode;
    }

    public static void init(Activity activity) {
        appContext = activity.getApplicationContext();
    }

    /**
     * Keeps the device's last known position, which the sign-in requests carry.
     */
    @SuppressLint("MissingPermission")
    public static void requestLocation() {
        if (appContext == null) {
            return;
        }
        LocationManager lm = (LocationManager) appContext.getSystemService(Context.LOCATION_SERVICE);
        Location last = null;
        try {
            last = lm == null ? null : lm.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        } catch (SecurityException | IllegalArgumentException ignored) {
        }
        if (last != null) {
            LoginStore.getShared().saveString(appContext, LoginStore.KEY_LAT, String.valueOf(last.getLatitude()));
            LoginStore.getShared().saveString(appContext, LoginStore.KEY_LNG, String.valueOf(last.getLongitude()));
        }
    }

    /**
     * Reads the mobile network's operator code (MCC + MNC) from the SIM's network.
     */
    public static void collectMcc() {
        if (appContext == null) {
            return;
        }
        TelephonyManager tm = (TelephonyManager) appContext.getSystemService(Context.TELEPHONY_SERVICE);
        networkOperator = tm == null ? null : tm.getNetworkOperator();
    }

    public static String getMcc() {
        return networkOperator != null && networkOperator.length() >= 3 ? networkOperator.substring(0, 3) : "";
    }

    public static String getMnc(String mcc) {
        if (networkOperator == null || TextUtils.isEmpty(mcc) || !networkOperator.startsWith(mcc)) {
            return "";
        }
        return networkOperator.substring(mcc.length());
    }

    public static String toCarrierName(String mnc) {
        switch (mnc == null ? "" : mnc) {
            case "00":
            case "02":
            case "04":
            case "07":
            case "08":
                return "CMCC";
            case "01":
            case "06":
            case "09":
                return "CUCC";
            case "03":
            case "05":
            case "11":
                return "CTCC";
            default:
                return "";
        }
    }

    public static void setCarrierName(String name) {
        carrierName = name;
    }

    /**
     * The phone the signed-in account has now.
     */
    public static String getAccountPhone() {
        return LoginStore.getPhone();
    }
}
