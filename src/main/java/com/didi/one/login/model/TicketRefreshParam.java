package com.didi.one.login.model;

import java.io.Serializable;

public class TicketRefreshParam implements Serializable {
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

    public TicketRefreshParam setCell(String cell) {
        this.cell = cell;
        return this;
    }

    public int getRole() {
        return role;
    }

    public TicketRefreshParam setRole(int role) {
        this.role = role;
        return this;
    }

    public String getAppversion() {
        return appversion;
    }

    public TicketRefreshParam setAppversion(String appversion) {
        this.appversion = appversion;
        return this;
    }

    public String getOs() {
        return os;
    }

    public TicketRefreshParam setOs(String os) {
        this.os = os;
        return this;
    }

    public String getModel() {
        return model;
    }

    public TicketRefreshParam setModel(String model) {
        this.model = model;
        return this;
    }

    public String getSuuid() {
        return suuid;
    }

    public TicketRefreshParam setSuuid(String suuid) {
        this.suuid = suuid;
        return this;
    }

    public double getLat() {
        return lat;
    }

    public TicketRefreshParam setLat(double lat) {
        this.lat = lat;
        return this;
    }

    public double getLng() {
        return lng;
    }

    public TicketRefreshParam setLng(double lng) {
        this.lng = lng;
        return this;
    }

    public int getLoginMode() {
        return loginMode;
    }

    public TicketRefreshParam setLoginMode(int loginMode) {
        this.loginMode = loginMode;
        return this;
    }

    public String getTicket() {
        return ticket;
    }

    public TicketRefreshParam setTicket(String ticket) {
        this.ticket = ticket;
        return this;
    }
}
