// Stand-in for the OneHybrid web container's CallbackFunction: answers a page's bridge call.
package com.didi.onehybrid.jsbridge;

public interface CallbackFunction {
    void a(Object... args);

    default void onCallBack(Object... args) {
        a(args);
    }

    default void invoke(Object... args) {
        a(args);
    }
}
