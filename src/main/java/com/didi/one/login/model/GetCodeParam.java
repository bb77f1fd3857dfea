package com.didi.one.login.model;

import java.io.Serializable;

public class GetCodeParam implements Serializable {
    private String cell;
    private int role;
    private String appversion;
    private String os;
    private String model;
    private String suuid;
    private double lat;
    private double lng;
    private int loginMode;
    private int sendType;
    private String googleToken;

    public String getCell() {
        return cell;
    }

    public GetCodeParam setCell(String cell) {
        this.cell = cell;
        return this;
    }

    public int getRole() {
        return role;
    }

    public GetCodeParam setRole(int role) {
        this.role = role;
        return this;
    }

    public String getAppversion() {
        return appversion;
    }

    public GetCodeParam setAppversion(String appversion) {
        this.appversion = appversion;
        return this;
    }

    public String getOs() {
        return os;
    }

    public GetCodeParam setOs(String os) {
        this.os = os;
        return this;
    }

    public String getModel() {
        return model;
    }

    public GetCodeParam setModel(String model) {
        this.model = model;
        return this;
    }

    public String getSuuid() {
        return suuid;
    }

    public GetCodeParam setSuuid(String suuid) {
        this.suuid = suuid;
        return this;
    }

    public double getLat() {
        return lat;
    }

    public GetCodeParam setLat(double lat) {
        this.lat = lat;
        return this;
    }

    public double getLng() {
        return lng;
    }

    public GetCodeParam setLng(double lng) {
        this.lng = lng;
        return this;
    }

    public int getLoginMode() {
        return loginMode;
    }

    public GetCodeParam setLoginMode(int loginMode) {
        this.loginMode = loginMode;
        return this;
    }

    public int getSendType() {
        return sendType;
    }

    public GetCodeParam setSendType(int sendType) {
        this.sendType = sendType;
        return this;
    }

    public String getGoogleToken() {
        return googleToken;
    }

    public GetCodeParam setGoogleToken(String googleToken) {
        this.googleToken = googleToken;
        return this;
    }
}
