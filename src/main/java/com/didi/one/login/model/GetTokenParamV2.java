package com.didi.one.login.model;

import java.io.Serializable;

public class GetTokenParamV2 implements Serializable {
    private String cell;
    private int role;
    private String appversion;
    private String os;
    private String model;
    private String suuid;
    private double lat;
    private double lng;
    private int loginMode;
    private String code;
    private String sign;
    private String googleToken;
    private int type;
    private String countryId;

    public String getCell() {
        return cell;
    }

    public GetTokenParamV2 setCell(String cell) {
        this.cell = cell;
        return this;
    }

    public int getRole() {
        return role;
    }

    public GetTokenParamV2 setRole(int role) {
        this.role = role;
        return this;
    }

    public String getAppversion() {
        return appversion;
    }

    public GetTokenParamV2 setAppversion(String appversion) {
        this.appversion = appversion;
        return this;
    }

    public String getOs() {
        return os;
    }

    public GetTokenParamV2 setOs(String os) {
        this.os = os;
        return this;
    }

    public String getModel() {
        return model;
    }

    public GetTokenParamV2 setModel(String model) {
        this.model = model;
        return this;
    }

    public String getSuuid() {
        return suuid;
    }

    public GetTokenParamV2 setSuuid(String suuid) {
        this.suuid = suuid;
        return this;
    }

    public double getLat() {
        return lat;
    }

    public GetTokenParamV2 setLat(double lat) {
        this.lat = lat;
        return this;
    }

    public double getLng() {
        return lng;
    }

    public GetTokenParamV2 setLng(double lng) {
        this.lng = lng;
        return this;
    }

    public int getLoginMode() {
        return loginMode;
    }

    public GetTokenParamV2 setLoginMode(int loginMode) {
        this.loginMode = loginMode;
        return this;
    }

    public String getCode() {
        return code;
    }

    public GetTokenParamV2 setCode(String code) {
        this.code = code;
        return this;
    }

    public String getSign() {
        return sign;
    }

    public GetTokenParamV2 setSign(String sign) {
        this.sign = sign;
        return this;
    }

    public String getGoogleToken() {
        return googleToken;
    }

    public GetTokenParamV2 setGoogleToken(String googleToken) {
        this.googleToken = googleToken;
        return this;
    }

    public int getType() {
        return type;
    }

    public GetTokenParamV2 setType(int type) {
        this.type = type;
        return this;
    }

    public String getCountryId() {
        return countryId;
    }

    public GetTokenParamV2 setCountryId(String countryId) {
        this.countryId = countryId;
        return this;
    }
}
