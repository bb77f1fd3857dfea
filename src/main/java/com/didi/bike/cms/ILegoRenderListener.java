package com.didi.bike.cms;

public interface ILegoRenderListener {
    void onRender(ILegoWidget widget);
}
