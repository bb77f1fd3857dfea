package com.didi.one.login.model;

import java.io.Serializable;

public class GetTmpTokenParam implements Serializable {
    private String gw;

    public GetTmpTokenParam() {
    }

    public GetTmpTokenParam(String ticket, String gw) {
        this.ticket = ticket;
        this.gw = gw;
    }

    private String cell;
    private int role;
    private String appversion;
    private String os;
    private String model;
    private String suuid;
    private double lat;
    private double lng;
    private int loginMode;
    private String ticket;

    public String getCell() {
        return cell;
    }

    public GetTmpTokenParam setCell(String cell) {
        this.cell = cell;
        return this;
    }

    public int getRole() {
        return role;
    }

    public GetTmpTokenParam setRole(int role) {
        this.role = role;
        return this;
    }

    public String getAppversion() {
        return appversion;
    }

    public GetTmpTokenParam setAppversion(String appversion) {
        this.appversion = appversion;
        return this;
    }

    public String getOs() {
        return os;
    }

    public GetTmpTokenParam setOs(String os) {
        this.os = os;
        return this;
    }

    public String getModel() {
        return model;
    }

    public GetTmpTokenParam setModel(String model) {
        this.model = model;
        return this;
    }

    public String getSuuid() {
        return suuid;
    }

    public GetTmpTokenParam setSuuid(String suuid) {
        this.suuid = suuid;
        return this;
    }

    public double getLat() {
        return lat;
    }

    public GetTmpTokenParam setLat(double lat) {
        this.lat = lat;
        return this;
    }

    public double getLng() {
        return lng;
    }

    public GetTmpTokenParam setLng(double lng) {
        this.lng = lng;
        return this;
    }

    public int getLoginMode() {
        return loginMode;
    }

    public GetTmpTokenParam setLoginMode(int loginMode) {
        this.loginMode = loginMode;
        return this;
    }

    public String getTicket() {
        return ticket;
    }

    public GetTmpTokenParam setTicket(String ticket) {
        this.ticket = ticket;
        return this;
    }
}
