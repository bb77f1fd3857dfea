/*
 * Narrows call so it declares no checked exception, letting callers skip try/catch.
 */
package com.didi.bike.ammox.tech.router;

import android.content.Context;

public interface NoExceptionCallable<T> extends Callable<T> {

    @Override
    T call(Context context);

}
