package com.didi.bike.ammox;

/**
 * Marker of the services that {@link AmmoxServiceManager} holds.
 */
public interface AmmoxService {
    /**
     * Called once when the service is set up.
     */
    default void init(android.content.Context context) {
    }

    default void release() {
    }

    default void destroy() {
    }
}
