package com.didi.sdk.app.delegate;

/**
 * Told of each delegate of a kind found for a business module, with the module's name.
 */
public abstract class DelegateListener<T> {
    public abstract void onDelegate(String bizName, T delegate);
}
