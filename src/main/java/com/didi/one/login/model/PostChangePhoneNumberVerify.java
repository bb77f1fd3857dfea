package com.didi.one.login.model;

import java.io.Serializable;

/**
 * The code sent to the new phone.
 */
public class PostChangePhoneNumberVerify implements Serializable {
    public String cell;
    public int role;
    public int datatype;
    public String imei;
    public String suuid;
    public String appversion;
    public int vcode;
    public String channel;
    public String model;
    public String os;
    public int smstype;
    public double lat;
    public double lng;
    public String networkType;
    public String maptype;
    public String city_id;
    public String area;
    public String code;
}
