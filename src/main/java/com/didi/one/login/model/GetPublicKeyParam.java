package com.didi.one.login.model;

import java.io.Serializable;

public class GetPublicKeyParam implements Serializable {
    private String cell;
    private int role;
    private String appversion;
    private String os;
    private String model;
    private String suuid;
    private double lat;
    private double lng;
    private int loginMode;
    private String cc;
    private String password;
    private int appid;
    private String gw;

    public String getCell() {
        return cell;
    }

    public GetPublicKeyParam setCell(String cell) {
        this.cell = cell;
        return this;
    }

    public int getRole() {
        return role;
    }

    public GetPublicKeyParam setRole(int role) {
        this.role = role;
        return this;
    }

    public String getAppversion() {
        return appversion;
    }

    public GetPublicKeyParam setAppversion(String appversion) {
        this.appversion = appversion;
        return this;
    }

    public String getOs() {
        return os;
    }

    public GetPublicKeyParam setOs(String os) {
        this.os = os;
        return this;
    }

    public String getModel() {
        return model;
    }

    public GetPublicKeyParam setModel(String model) {
        this.model = model;
        return this;
    }

    public String getSuuid() {
        return suuid;
    }

    public GetPublicKeyParam setSuuid(String suuid) {
        this.suuid = suuid;
        return this;
    }

    public double getLat() {
        return lat;
    }

    public GetPublicKeyParam setLat(double lat) {
        this.lat = lat;
        return this;
    }

    public double getLng() {
        return lng;
    }

    public GetPublicKeyParam setLng(double lng) {
        this.lng = lng;
        return this;
    }

    public int getLoginMode() {
        return loginMode;
    }

    public GetPublicKeyParam setLoginMode(int loginMode) {
        this.loginMode = loginMode;
        return this;
    }

    public String getCc() {
        return cc;
    }

    public GetPublicKeyParam setCc(String cc) {
        this.cc = cc;
        return this;
    }

    public String getPassword() {
        return password;
    }

    public GetPublicKeyParam setPassword(String password) {
        this.password = password;
        return this;
    }

    public int getAppid() {
        return appid;
    }

    public GetPublicKeyParam setAppid(int appid) {
        this.appid = appid;
        return this;
    }

    public String getGw() {
        return gw;
    }

    public GetPublicKeyParam setGw(String gw) {
        this.gw = gw;
        return this;
    }
}
