package com.didi.sdk.keyreport.reportparameter.input;

import java.io.Serializable;

/**
 * Who reports, fixed for a session: the product, the app and the user.
 */
public class FixInfo implements Serializable {
    public String productId;
    public String businessId;
    public String accKey;
    public String appVersion;
    public String sdkVersion;
    public String requesterType;
    public String userType;
    public String userId;
    public String uid;
    public String imei;
    public String phone;
    public String nickname;
    public String cityId;
    public boolean nightMode;
    public boolean dismissable = true;

    public String getProductId() {
        return productId;
    }

    public String getBusinessId() {
        return businessId;
    }

    public String getAccKey() {
        return accKey;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public String getSdkVersion() {
        return sdkVersion;
    }

    public String getRequesterType() {
        return requesterType;
    }

    public String getUserType() {
        return userType;
    }

    public String getUserId() {
        return userId;
    }

    public String getUid() {
        return uid;
    }

    public String getImei() {
        return imei;
    }

    public String getPhone() {
        return phone;
    }

    public String getNickname() {
        return nickname;
    }

    public String getCityId() {
        return cityId;
    }

    public boolean isNightMode() {
        return nightMode;
    }

    public boolean isDismissable() {
        return dismissable;
    }
}
