package com.didi.unifylogin.base.net.pojo.request;

import android.content.Context;

public class SetCellParam extends BaseSensitiveParam {
    private String sessionId;

    private String ticket;
    private int verifyChannel;

    private String code;

    private String token;
    private int newCountryId;
    private String oldCellCode;

    private boolean needVerify;
    private String newCell;
    private String oldCell;

    private String cell;
    private boolean force;
    private int countryId;


    public SetCellParam(Context context, int scene) {
        super(context, scene);
    }

    public SetCellParam setCell(String cell) {
        this.cell = cell;
        return this;
    }

    public SetCellParam setForce(boolean force) {
        this.force = force;
        return this;
    }

    public SetCellParam setCountryId(int countryId) {
        this.countryId = countryId;
        return this;
    }

    public SetCellParam setNeedVerify(boolean needVerify) {
        this.needVerify = needVerify;
        return this;
    }

    public SetCellParam setNewCell(String newCell) {
        this.newCell = newCell;
        return this;
    }

    public SetCellParam setOldCell(String oldCell) {
        this.oldCell = oldCell;
        return this;
    }

    public SetCellParam setToken(String token) {
        this.token = token;
        return this;
    }

    public SetCellParam setNewCountryId(int newCountryId) {
        this.newCountryId = newCountryId;
        return this;
    }

    public SetCellParam setOldCellCode(String oldCellCode) {
        this.oldCellCode = oldCellCode;
        return this;
    }

    public SetCellParam setCode(String code) {
        this.code = code;
        return this;
    }

    public SetCellParam setTicket(String ticket) {
        this.ticket = ticket;
        return this;
    }

    public SetCellParam setVerifyChannel(int verifyChannel) {
        this.verifyChannel = verifyChannel;
        return this;
    }

    public SetCellParam setSessionId(String sessionId) {
        this.sessionId = sessionId;
        return this;
    }
}
