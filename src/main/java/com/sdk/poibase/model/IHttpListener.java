package com.sdk.poibase.model;

import java.io.IOException;

/**
 * Told the reply of a POI request, or why it failed.
 */
public interface IHttpListener<T> {
    void onSuccess(T t);

    void onFail(IOException e);
}
