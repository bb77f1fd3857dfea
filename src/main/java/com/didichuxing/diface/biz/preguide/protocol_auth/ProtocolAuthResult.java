package com.didichuxing.diface.biz.preguide.protocol_auth;

import com.didichuxing.dfbasesdk.data.NewBaseResult;

/**
 * Whether the user has signed the face verification agreement.
 */
public class ProtocolAuthResult extends NewBaseResult<ProtocolAuthResult.Data> {
    public static class Data {
        public boolean signed;
    }
}
