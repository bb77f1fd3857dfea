/*
 * Reports an outcome as either an integer error code or a text body.
 */
package com.didi.vdr.TraceSensorData;

public interface ResponseListener {
    void onError(int responseCode);
    void onSuccess(String responseBody);
}
