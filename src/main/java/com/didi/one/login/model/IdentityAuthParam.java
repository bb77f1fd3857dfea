package com.didi.one.login.model;

import java.io.Serializable;

public class IdentityAuthParam implements Serializable {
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
    private String countryId;

    public String getCell() {
        return cell;
    }

    public IdentityAuthParam setCell(String cell) {
        this.cell = cell;
        return this;
    }

    public int getRole() {
        return role;
    }

    public IdentityAuthParam setRole(int role) {
        this.role = role;
        return this;
    }

    public String getAppversion() {
        return appversion;
    }

    public IdentityAuthParam setAppversion(String appversion) {
        this.appversion = appversion;
        return this;
    }

    public String getOs() {
        return os;
    }

    public IdentityAuthParam setOs(String os) {
        this.os = os;
        return this;
    }

    public String getModel() {
        return model;
    }

    public IdentityAuthParam setModel(String model) {
        this.model = model;
        return this;
    }

    public String getSuuid() {
        return suuid;
    }

    public IdentityAuthParam setSuuid(String suuid) {
        this.suuid = suuid;
        return this;
    }

    public double getLat() {
        return lat;
    }

    public IdentityAuthParam setLat(double lat) {
        this.lat = lat;
        return this;
    }

    public double getLng() {
        return lng;
    }

    public IdentityAuthParam setLng(double lng) {
        this.lng = lng;
        return this;
    }

    public int getLoginMode() {
        return loginMode;
    }

    public IdentityAuthParam setLoginMode(int loginMode) {
        this.loginMode = loginMode;
        return this;
    }

    public String getPassword() {
        return password;
    }

    public IdentityAuthParam setPassword(String password) {
        this.password = password;
        return this;
    }

    public String getPubkey() {
        return pubkey;
    }

    public IdentityAuthParam setPubkey(String pubkey) {
        this.pubkey = pubkey;
        return this;
    }

    public String getRsakey() {
        return rsakey;
    }

    public IdentityAuthParam setRsakey(String rsakey) {
        this.rsakey = rsakey;
        return this;
    }

    public String getGoogleToken() {
        return googleToken;
    }

    public IdentityAuthParam setGoogleToken(String googleToken) {
        this.googleToken = googleToken;
        return this;
    }

    public String getCountryId() {
        return countryId;
    }

    public IdentityAuthParam setCountryId(String countryId) {
        this.countryId = countryId;
        return this;
    }
}
