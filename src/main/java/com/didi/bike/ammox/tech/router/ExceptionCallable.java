/*
 * Represents a route that failed to build; running it rethrows the stored exception, and
 * checkCallable unwraps it.
 */
package com.didi.bike.ammox.tech.router;

import android.content.Context;

public final class ExceptionCallable implements Callable<Void> {

    private final Exception exception;
    private final String message;

    public ExceptionCallable(Exception exception) {
        this(exception, exception.getMessage());
    }

    public ExceptionCallable(Exception exception, String message) {
        this.exception = exception;
        this.message = message;
    }

    public Exception getException() {
        return exception;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public Void callWithCallback(Context context, Callback callback) {
        // The interface method has no throws clause, so the failure is wrapped; no callback is
        // registered.
        throw new RuntimeException(exception);
    }

    @Override
    public Void call(Context context) throws Exception {
        throw exception;
    }

}
