/*
 * Carries only a ticket on top of BaseParam and is built from a context alone. setTicket returns
 * this so it can be chained onto the constructor call.
 */
package com.didi.unifylogin.base.net.pojo.request;

import android.content.Context;

import com.didi.unifylogin.base.net.LoginScene;

public class WanderParam extends BaseParam {

    private String ticket;

    public WanderParam(Context context) {
        // Takes no scene. The scene is always LoginScene.SCENE_UNDEFINED.getSceneNum().
        super(context, LoginScene.SCENE_UNDEFINED.getSceneNum());
    }

    public WanderParam setTicket(String ticket) {
        this.ticket = ticket;
        return this;
    }
}
