/*
 * Answers native toggle lookups: the native side passes a toggle id as bytes and receives a
 * wrapper around the SDK's toggle for that id.
 */
package com.didi.hawiinav.camera;

import com.didi.hawiinav.swig.ApolloCallBack;
import com.didi.hawiinav.swig.ApolloToggle;
import com.didichuxing.apollo.sdk.Apollo;
import com.didichuxing.apollo.sdk.IToggle;

public class ApolloCallbackImpl extends ApolloCallBack {

    public long getNativePtr() {
        return ApolloCallBack.getCPtr(this);
    }

    @Override
    public ApolloToggle getToggle(byte[] id) {

        if (id == null) {
            return null;
        }

        // The bytes are decoded with the platform default charset.
        String sid = new String(id);

        IToggle toggle = Apollo.getToggle(sid);

        return new ApolloToggleImpl(toggle);
    }
}
