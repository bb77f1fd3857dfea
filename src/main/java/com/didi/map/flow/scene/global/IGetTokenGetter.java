/*
 * Declares one method that supplies a token string to callers.
 */
package com.didi.map.flow.scene.global;

public interface IGetTokenGetter {
    String getToken();
}
