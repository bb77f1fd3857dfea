package com.didi.one.login.model;

import java.io.Serializable;

public class GetKeeperParam implements Serializable {
    private String cell;
    private int role;
    private String appversion;
    private String os;
    private String model;
    private String suuid;
    private double lat;
    private double lng;
    private int loginMode;
    private String googleToken;
    private String password;
    private int appid;
    private String countryId;

    public String getCell() {
        return cell;
    }

    public GetKeeperParam setCell(String cell) {
        this.cell = cell;
        return this;
    }

    public int getRole() {
        return role;
    }

    public GetKeeperParam setRole(int role) {
        this.role = role;
        return this;
    }

    public String getAppversion() {
        return appversion;
    }

    public GetKeeperParam setAppversion(String appversion) {
        this.appversion = appversion;
        return this;
    }

    public String getOs() {
        return os;
    }

    public GetKeeperParam setOs(String os) {
        this.os = os;
        return this;
    }

    public String getModel() {
        return model;
    }

    public GetKeeperParam setModel(String model) {
        this.model = model;
        return this;
    }

    public String getSuuid() {
        return suuid;
    }

    public GetKeeperParam setSuuid(String suuid) {
        this.suuid = suuid;
        return this;
    }

    public double getLat() {
        return lat;
    }

    public GetKeeperParam setLat(double lat) {
        this.lat = lat;
        return this;
    }

    public double getLng() {
        return lng;
    }

    public GetKeeperParam setLng(double lng) {
        this.lng = lng;
        return this;
    }

    public int getLoginMode() {
        return loginMode;
    }

    public GetKeeperParam setLoginMode(int loginMode) {
        this.loginMode = loginMode;
        return this;
    }

    public String getGoogleToken() {
        return googleToken;
    }

    public GetKeeperParam setGoogleToken(String googleToken) {
        this.googleToken = googleToken;
        return this;
    }

    public String getPassword() {
        return password;
    }

    public GetKeeperParam setPassword(String password) {
        this.password = password;
        return this;
    }

    public int getAppid() {
        return appid;
    }

    public GetKeeperParam setAppid(int appid) {
        this.appid = appid;
        return this;
    }

    public String getCountryId() {
        return countryId;
    }

    public GetKeeperParam setCountryId(String countryId) {
        this.countryId = countryId;
        return this;
    }
}
