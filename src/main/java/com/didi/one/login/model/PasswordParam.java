package com.didi.one.login.model;

import java.io.Serializable;

public class PasswordParam implements Serializable {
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

    public PasswordParam setCell(String cell) {
        this.cell = cell;
        return this;
    }

    public int getRole() {
        return role;
    }

    public PasswordParam setRole(int role) {
        this.role = role;
        return this;
    }

    public String getAppversion() {
        return appversion;
    }

    public PasswordParam setAppversion(String appversion) {
        this.appversion = appversion;
        return this;
    }

    public String getOs() {
        return os;
    }

    public PasswordParam setOs(String os) {
        this.os = os;
        return this;
    }

    public String getModel() {
        return model;
    }

    public PasswordParam setModel(String model) {
        this.model = model;
        return this;
    }

    public String getSuuid() {
        return suuid;
    }

    public PasswordParam setSuuid(String suuid) {
        this.suuid = suuid;
        return this;
    }

    public double getLat() {
        return lat;
    }

    public PasswordParam setLat(double lat) {
        this.lat = lat;
        return this;
    }

    public double getLng() {
        return lng;
    }

    public PasswordParam setLng(double lng) {
        this.lng = lng;
        return this;
    }

    public int getLoginMode() {
        return loginMode;
    }

    public PasswordParam setLoginMode(int loginMode) {
        this.loginMode = loginMode;
        return this;
    }

    public String getPassword() {
        return password;
    }

    public PasswordParam setPassword(String password) {
        this.password = password;
        return this;
    }

    public String getPubkey() {
        return pubkey;
    }

    public PasswordParam setPubkey(String pubkey) {
        this.pubkey = pubkey;
        return this;
    }

    public String getRsakey() {
        return rsakey;
    }

    public PasswordParam setRsakey(String rsakey) {
        this.rsakey = rsakey;
        return this;
    }

    public String getGoogleToken() {
        return googleToken;
    }

    public PasswordParam setGoogleToken(String googleToken) {
        this.googleToken = googleToken;
        return this;
    }

    public int getAppid() {
        return appid;
    }

    public PasswordParam setAppid(int appid) {
        this.appid = appid;
        return this;
    }

    public String getCountryId() {
        return countryId;
    }

    public PasswordParam setCountryId(String countryId) {
        this.countryId = countryId;
        return this;
    }
}
