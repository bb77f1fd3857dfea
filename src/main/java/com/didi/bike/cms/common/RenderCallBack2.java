package com.didi.bike.cms.common;

import com.didi.bike.cms.kop.LayoutVariant;

/**
 * A RenderCallBack that also receives native layouts the caller renders itself.
 */
public interface RenderCallBack2 extends RenderCallBack {
    void onExternalRender(State state, Code code, LayoutVariant variant);
}
