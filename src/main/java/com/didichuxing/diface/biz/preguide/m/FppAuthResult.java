package com.didichuxing.diface.biz.preguide.m;

import com.didichuxing.dfbasesdk.data.NewBaseResult;

/**
 * The face service's leave for one liveness capture.
 */
public class FppAuthResult extends NewBaseResult<FppAuthResult.Data> {
    public static class Data {
        /** The capture's ticket, sent with its result. */
        public String bizToken;
    }
}
