package com.didichuxing.bigdata.dp.locsdk;

/**
 * The answer to one locate request.
 */
public class LocConfessor {

    public interface RetrieveLocationCallback {
        void onSuccess(DIDILocation location);

        void onFailure(int errNo, ErrInfo errInfo);

        default void onLocationUpdate(DIDILocation location) {
            onSuccess(location);
        }

        default void onLocationError(int errNo, ErrInfo errInfo) {
            onFailure(errNo, errInfo);
        }
    }
}
