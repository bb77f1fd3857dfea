package com.didi.one.login.model;

import java.io.Serializable;

public class GetTokenParam implements Serializable {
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

    public String getCell() {
        return cell;
    }

    public GetTokenParam setCell(String cell) {
        this.cell = cell;
        return this;
    }

    public int getRole() {
        return role;
    }

    public GetTokenParam setRole(int role) {
        this.role = role;
        return this;
    }

    public String getAppversion() {
        return appversion;
    }

    public GetTokenParam setAppversion(String appversion) {
        this.appversion = appversion;
        return this;
    }

    public String getOs() {
        return os;
    }

    public GetTokenParam setOs(String os) {
        this.os = os;
        return this;
    }

    public String getModel() {
        return model;
    }

    public GetTokenParam setModel(String model) {
        this.model = model;
        return this;
    }

    public String getSuuid() {
        return suuid;
    }

    public GetTokenParam setSuuid(String suuid) {
        this.suuid = suuid;
        return this;
    }

    public double getLat() {
        return lat;
    }

    public GetTokenParam setLat(double lat) {
        this.lat = lat;
        return this;
    }

    public double getLng() {
        return lng;
    }

    public GetTokenParam setLng(double lng) {
        this.lng = lng;
        return this;
    }

    public int getLoginMode() {
        return loginMode;
    }

    public GetTokenParam setLoginMode(int loginMode) {
        this.loginMode = loginMode;
        return this;
    }

    public String getCode() {
        return code;
    }

    public GetTokenParam setCode(String code) {
        this.code = code;
        return this;
    }
}
