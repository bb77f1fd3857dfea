package com.sdk.poibase;

import java.io.IOException;

/**
 * The answer to an address request; callers override onSuccess and onFailure.
 */
public abstract class ResultCallback<T> {

    public void onSuccess(T result) {
    }

    public void onFailure(IOException e) {
    }
}
