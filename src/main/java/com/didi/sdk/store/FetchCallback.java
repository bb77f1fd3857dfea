package com.didi.sdk.store;

/**
 * A store's answer to a fetch. A failure is told through onFail or a, as the caller names it; it
 * reaches whichever of the two the subclass overrides.
 */
public abstract class FetchCallback<T> {

    public abstract void onSuccess(T result);

    public void onFail(int errorCode) {
        if (overrides("a")) {
            a(errorCode);
        }
    }

    public void a(int errorCode) {
        if (overrides("onFail")) {
            onFail(errorCode);
        }
    }

    private boolean overrides(String name) {
        try {
            return getClass().getMethod(name, int.class).getDeclaringClass() != FetchCallback.class;
        } catch (NoSuchMethodException e) {
            return false;
        }
    }
}
