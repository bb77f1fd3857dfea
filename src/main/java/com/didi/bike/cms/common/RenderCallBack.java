package com.didi.bike.cms.common;

/**
 * Result of a LegoView render.
 */
public interface RenderCallBack {
    enum State {
        SUCC,
        FAILED,
        EXTERNAL_RENDER
    }

    enum Code {
        OK,
        OK_FROM_CACHE,
        FAILED_CODE_NETWORK,
        FAILED_CODE_RENDER
    }

    void onRender(State state, Code code);
}
