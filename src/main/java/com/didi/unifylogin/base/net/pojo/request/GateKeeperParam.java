package com.didi.unifylogin.base.net.pojo.request;

import android.content.Context;

public class GateKeeperParam extends BaseSensitiveParam {
    private String oneKeyToken;

    private String cell;


    public GateKeeperParam(Context context, int scene) {
        super(context, scene);
    }

    public GateKeeperParam setCell(String cell) {
        this.cell = cell;
        return this;
    }

    public GateKeeperParam setOneKeyToken(String oneKeyToken) {
        this.oneKeyToken = oneKeyToken;
        return this;
    }
}
