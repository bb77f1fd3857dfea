package com.didi.one.login.model;

import java.io.Serializable;

public class Password4DriverParam implements Serializable {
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
    private String pubkey;
    private String rsakey;
    private String googleToken;
    private String gw;
    private String countryId;

    public String getCell() {
        return cell;
    }

    public Password4DriverParam setCell(String cell) {
        this.cell = cell;
        return this;
    }

    public int getRole() {
        return role;
    }

    public Password4DriverParam setRole(int role) {
        this.role = role;
        return this;
    }

    public String getAppversion() {
        return appversion;
    }

    public Password4DriverParam setAppversion(String appversion) {
        this.appversion = appversion;
        return this;
    }

    public String getOs() {
        return os;
    }

    public Password4DriverParam setOs(String os) {
        this.os = os;
        return this;
    }

    public String getModel() {
        return model;
    }

    public Password4DriverParam setModel(String model) {
        this.model = model;
        return this;
    }

    public String getSuuid() {
        return suuid;
    }

    public Password4DriverParam setSuuid(String suuid) {
        this.suuid = suuid;
        return this;
    }

    public double getLat() {
        return lat;
    }

    public Password4DriverParam setLat(double lat) {
        this.lat = lat;
        return this;
    }

    public double getLng() {
        return lng;
    }

    public Password4DriverParam setLng(double lng) {
        this.lng = lng;
        return this;
    }

    public int getLoginMode() {
        return loginMode;
    }

    public Password4DriverParam setLoginMode(int loginMode) {
        this.loginMode = loginMode;
        return this;
    }

    public String getPassword() {
        return password;
    }

    public Password4DriverParam setPassword(String password) {
        this.password = password;
        return this;
    }

    public String getPubkey() {
        return pubkey;
    }

    public Password4DriverParam setPubkey(String pubkey) {
        this.pubkey = pubkey;
        return this;
    }

    public String getRsakey() {
        return rsakey;
    }

    public Password4DriverParam setRsakey(String rsakey) {
        this.rsakey = rsakey;
        return this;
    }

    public String getGoogleToken() {
        return googleToken;
    }

    public Password4DriverParam setGoogleToken(String googleToken) {
        this.googleToken = googleToken;
        return this;
    }

    public String getGw() {
        return gw;
    }

    public Password4DriverParam setGw(String gw) {
        this.gw = gw;
        return this;
    }

    public String getCountryId() {
        return countryId;
    }

    public Password4DriverParam setCountryId(String countryId) {
        this.countryId = countryId;
        return this;
    }
}
