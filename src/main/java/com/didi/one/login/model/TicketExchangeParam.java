package com.didi.one.login.model;

import java.io.Serializable;

public class TicketExchangeParam implements Serializable {
    private String cell;
    private int role;
    private String appversion;
    private String os;
    private String model;
    private String suuid;
    private double lat;
    private double lng;
    private int loginMode;
    private String gw;
    private int appid;
    private String ticket;

    public String getCell() {
        return cell;
    }

    public TicketExchangeParam setCell(String cell) {
        this.cell = cell;
        return this;
    }

    public int getRole() {
        return role;
    }

    public TicketExchangeParam setRole(int role) {
        this.role = role;
        return this;
    }

    public String getAppversion() {
        return appversion;
    }

    public TicketExchangeParam setAppversion(String appversion) {
        this.appversion = appversion;
        return this;
    }

    public String getOs() {
        return os;
    }

    public TicketExchangeParam setOs(String os) {
        this.os = os;
        return this;
    }

    public String getModel() {
        return model;
    }

    public TicketExchangeParam setModel(String model) {
        this.model = model;
        return this;
    }

    public String getSuuid() {
        return suuid;
    }

    public TicketExchangeParam setSuuid(String suuid) {
        this.suuid = suuid;
        return this;
    }

    public double getLat() {
        return lat;
    }

    public TicketExchangeParam setLat(double lat) {
        this.lat = lat;
        return this;
    }

    public double getLng() {
        return lng;
    }

    public TicketExchangeParam setLng(double lng) {
        this.lng = lng;
        return this;
    }

    public int getLoginMode() {
        return loginMode;
    }

    public TicketExchangeParam setLoginMode(int loginMode) {
        this.loginMode = loginMode;
        return this;
    }

    public String getGw() {
        return gw;
    }

    public TicketExchangeParam setGw(String gw) {
        this.gw = gw;
        return this;
    }

    public int getAppid() {
        return appid;
    }

    public TicketExchangeParam setAppid(int appid) {
        this.appid = appid;
        return this;
    }

    public String getTicket() {
        return ticket;
    }

    public TicketExchangeParam setTicket(String ticket) {
        this.ticket = ticket;
        return this;
    }
}
