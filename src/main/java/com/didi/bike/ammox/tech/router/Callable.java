/*
 * A routed action run with a Context, with or without a result callback.
 */
package com.didi.bike.ammox.tech.router;

import android.content.Context;

public interface Callable<V> {

    V callWithCallback(Context context, Callback callback);

    V call(Context context) throws Exception;

}
