package com.didi.one.login.model;

import java.io.Serializable;

public class SetPasswordParam implements Serializable {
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
    private int appid;
    private String countryId;

    public String getCell() {
        return cell;
    }

    public SetPasswordParam setCell(String cell) {
        this.cell = cell;
        return this;
    }

    public int getRole() {
        return role;
    }

    public SetPasswordParam setRole(int role) {
        this.role = role;
        return this;
    }

    public String getAppversion() {
        return appversion;
    }

    public SetPasswordParam setAppversion(String appversion) {
        this.appversion = appversion;
        return this;
    }

    public String getOs() {
        return os;
    }

    public SetPasswordParam setOs(String os) {
        this.os = os;
        return this;
    }

    public String getModel() {
        return model;
    }

    public SetPasswordParam setModel(String model) {
        this.model = model;
        return this;
    }

    public String getSuuid() {
        return suuid;
    }

    public SetPasswordParam setSuuid(String suuid) {
        this.suuid = suuid;
        return this;
    }

    public double getLat() {
        return lat;
    }

    public SetPasswordParam setLat(double lat) {
        this.lat = lat;
        return this;
    }

    public double getLng() {
        return lng;
    }

    public SetPasswordParam setLng(double lng) {
        this.lng = lng;
        return this;
    }

    public int getLoginMode() {
        return loginMode;
    }

    public SetPasswordParam setLoginMode(int loginMode) {
        this.loginMode = loginMode;
        return this;
    }

    public String getPassword() {
        return password;
    }

    public SetPasswordParam setPassword(String password) {
        this.password = password;
        return this;
    }

    public String getPubkey() {
        return pubkey;
    }

    public SetPasswordParam setPubkey(String pubkey) {
        this.pubkey = pubkey;
        return this;
    }

    public String getRsakey() {
        return rsakey;
    }

    public SetPasswordParam setRsakey(String rsakey) {
        this.rsakey = rsakey;
        return this;
    }

    public String getGoogleToken() {
        return googleToken;
    }

    public SetPasswordParam setGoogleToken(String googleToken) {
        this.googleToken = googleToken;
        return this;
    }

    public int getAppid() {
        return appid;
    }

    public SetPasswordParam setAppid(int appid) {
        this.appid = appid;
        return this;
    }

    public String getCountryId() {
        return countryId;
    }

    public SetPasswordParam setCountryId(String countryId) {
        this.countryId = countryId;
        return this;
    }
}
