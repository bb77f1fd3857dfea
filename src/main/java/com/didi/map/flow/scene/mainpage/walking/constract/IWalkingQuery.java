package com.didi.map.flow.scene.mainpage.walking.constract;

/**
 * Asks the host for the destination to walk to.
 */
public interface IWalkingQuery {
    void query(IWalkingDataCallback callback);
}
