/*
 * Fetches raw bytes for a string ID; failures surface as exceptions.
 */
package com.didi.hawiinav.camera;

public interface RouteFetcher {
    byte[] fetch(String id) throws  Exception;
}
