package com.sdk.poibase;

import java.io.IOException;

/**
 * The answer to an address request: onSuccess and onFailure hand it to b and a, which callers
 * override.
 */
public abstract class ResultCallback<T> {

    public void onSuccess(T result) {
        b(result);
    }

    public void onFailure(IOException e) {
        a(e);
    }

    public void b(T result) {
    }

    public void a(IOException e) {
    }
}
