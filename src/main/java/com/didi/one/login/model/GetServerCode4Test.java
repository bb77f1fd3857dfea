package com.didi.one.login.model;

import java.io.Serializable;

public class GetServerCode4Test implements Serializable {
    private String cell;
    private int role;
    private String appversion;
    private String os;
    private String model;
    private String suuid;
    private double lat;
    private double lng;
    private int loginMode;

    public String getCell() {
        return cell;
    }

    public GetServerCode4Test setCell(String cell) {
        this.cell = cell;
        return this;
    }

    public int getRole() {
        return role;
    }

    public GetServerCode4Test setRole(int role) {
        this.role = role;
        return this;
    }

    public String getAppversion() {
        return appversion;
    }

    public GetServerCode4Test setAppversion(String appversion) {
        this.appversion = appversion;
        return this;
    }

    public String getOs() {
        return os;
    }

    public GetServerCode4Test setOs(String os) {
        this.os = os;
        return this;
    }

    public String getModel() {
        return model;
    }

    public GetServerCode4Test setModel(String model) {
        this.model = model;
        return this;
    }

    public String getSuuid() {
        return suuid;
    }

    public GetServerCode4Test setSuuid(String suuid) {
        this.suuid = suuid;
        return this;
    }

    public double getLat() {
        return lat;
    }

    public GetServerCode4Test setLat(double lat) {
        this.lat = lat;
        return this;
    }

    public double getLng() {
        return lng;
    }

    public GetServerCode4Test setLng(double lng) {
        this.lng = lng;
        return this;
    }

    public int getLoginMode() {
        return loginMode;
    }

    public GetServerCode4Test setLoginMode(int loginMode) {
        this.loginMode = loginMode;
        return this;
    }
}
