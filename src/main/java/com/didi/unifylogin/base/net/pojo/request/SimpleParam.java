/*
 * Extends BaseSensitiveParam with a cell and a ticket. The setters return this so both can be
 * chained after the constructor, and the getters return whatever was last set, or null before
 * that.
 */
package com.didi.unifylogin.base.net.pojo.request;

import android.content.Context;

import java.io.Serializable;

/**
 * 带手机号和ticket的简单请求
 */
@SuppressWarnings({"unused", "InstanceVariableMayNotBeInitialized"})
public class SimpleParam extends BaseSensitiveParam implements Serializable {

    /**
     * 手机号
     * <b>cell</b>
     */
    private String cell;

    /**
     * 当前用户的ticket
     */
    private String ticket;

    public SimpleParam(Context context, int scene) {
        super(context, scene);
    }

    public String getCell() {
        return cell;
    }

    public String getTicket() {
        return ticket;
    }

    public SimpleParam setCell(String cell) {
        this.cell = cell;
        return this;
    }

    public SimpleParam setTicket(String ticket) {
        this.ticket = ticket;
        return this;
    }
}
