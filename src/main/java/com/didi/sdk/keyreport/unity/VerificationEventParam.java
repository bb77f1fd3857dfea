/*
 * Holds the request parameters for a verification feedback event as public, serializable fields
 * that callers fill in and read directly. apiName and op start with fixed defaults, the other
 * strings start as null, and the number fields start at zero until set.
 */
package com.didi.sdk.keyreport.unity;

import java.io.Serializable;

/**
 * 主动上报需要的参数
 */

public class VerificationEventParam implements Serializable {

  public String productId;

  public String accKey;

  public String appVersion;

  public String platform;

  public String appId;

  public String requesterType;

  public String phone;

  public String token;

  public String imei;

  public String callerId;

  public String extendParam;

  public String lang;

  /**
   * Callers may overwrite these defaults; toString prints this field under the label api_name.
   */
  public String apiName = "mission";

  public String op = "feedback";

  public String userId;

  public int userType;

  /**
   * Coordinates are floats; near 116 the step between floats is about 0.0000076, so a longitude
   * such as 116.397123 keeps only about five decimal places.
   */
  public float userLocLng;

  public float userLocLat;

  public int mid;

  public int result;

  @Override
  public String toString() {
    return "VerificationEventParam{" +
        "productId='" + productId + '\'' +
        ", accKey='" + accKey + '\'' +
        ", appVersion='" + appVersion + '\'' +
        ", platform='" + platform + '\'' +
        ", appId='" + appId + '\'' +
        ", requesterType='" + requesterType + '\'' +
        ", phone='" + phone + '\'' +
        ", token='" + token + '\'' +
        ", imei='" + imei + '\'' +
        ", callerId='" + callerId + '\'' +
        ", extendParam='" + extendParam + '\'' +
        ", api_name='" + apiName + '\'' +
        ", op='" + op + '\'' +
        ", userId='" + userId + '\'' +
        ", userType=" + userType +
        ", userLocLng=" + userLocLng +
        ", userLocLat=" + userLocLat +
        ", mid=" + mid +
        ", result=" + result +
        '}';
  }
}
