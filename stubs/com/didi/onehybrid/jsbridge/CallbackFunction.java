// Stand-in for the OneHybrid web container's CallbackFunction: answers a page's bridge call.
package com.didi.onehybrid.jsbridge;

public interface CallbackFunction {
    void a(Object... args);
}
