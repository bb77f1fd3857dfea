/*
 * Keeps one shared toggle callback and passes its native pointer to the native layer whenever
 * register is called.
 */
package com.didi.hawiinav.camera;

import com.didi.hawiinav.swig.swig_hawiinav_didi;

public class ApolloCallbackHolder {

    public static ApolloCallbackImpl callback = new ApolloCallbackImpl();

    public static void register() {
        swig_hawiinav_didi.SetApolloCallBack(callback.getNativePtr());
    }

}
