package com.didi.one.login.model;

import java.io.Serializable;

public class CaptchaVerifyParam implements Serializable {
    private String cell;
    private int role;
    private String appversion;
    private String os;
    private String model;
    private String suuid;
    private double lat;
    private double lng;
    private int loginMode;
    private String password;
    private boolean smsVoice;
    private String googleToken;
    private String sign;
    private String countryId;
    private int appid;

    public String getCell() {
        return cell;
    }

    public CaptchaVerifyParam setCell(String cell) {
        this.cell = cell;
        return this;
    }

    public int getRole() {
        return role;
    }

    public CaptchaVerifyParam setRole(int role) {
        this.role = role;
        return this;
    }

    public String getAppversion() {
        return appversion;
    }

    public CaptchaVerifyParam setAppversion(String appversion) {
        this.appversion = appversion;
        return this;
    }

    public String getOs() {
        return os;
    }

    public CaptchaVerifyParam setOs(String os) {
        this.os = os;
        return this;
    }

    public String getModel() {
        return model;
    }

    public CaptchaVerifyParam setModel(String model) {
        this.model = model;
        return this;
    }

    public String getSuuid() {
        return suuid;
    }

    public CaptchaVerifyParam setSuuid(String suuid) {
        this.suuid = suuid;
        return this;
    }

    public double getLat() {
        return lat;
    }

    public CaptchaVerifyParam setLat(double lat) {
        this.lat = lat;
        return this;
    }

    public double getLng() {
        return lng;
    }

    public CaptchaVerifyParam setLng(double lng) {
        this.lng = lng;
        return this;
    }

    public int getLoginMode() {
        return loginMode;
    }

    public CaptchaVerifyParam setLoginMode(int loginMode) {
        this.loginMode = loginMode;
        return this;
    }

    public String getPassword() {
        return password;
    }

    public CaptchaVerifyParam setPassword(String password) {
        this.password = password;
        return this;
    }

    public boolean isSmsVoice() {
        return smsVoice;
    }

    public CaptchaVerifyParam setSmsVoice(boolean smsVoice) {
        this.smsVoice = smsVoice;
        return this;
    }

    public String getGoogleToken() {
        return googleToken;
    }

    public CaptchaVerifyParam setGoogleToken(String googleToken) {
        this.googleToken = googleToken;
        return this;
    }

    public String getSign() {
        return sign;
    }

    public CaptchaVerifyParam setSign(String sign) {
        this.sign = sign;
        return this;
    }

    public String getCountryId() {
        return countryId;
    }

    public CaptchaVerifyParam setCountryId(String countryId) {
        this.countryId = countryId;
        return this;
    }

    public int getAppid() {
        return appid;
    }

    public CaptchaVerifyParam setAppid(int appid) {
        this.appid = appid;
        return this;
    }
}
