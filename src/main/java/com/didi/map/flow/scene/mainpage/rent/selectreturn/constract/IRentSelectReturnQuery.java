/*
 * Starts a return-point query that reports through the given callback.
 */
package com.didi.map.flow.scene.mainpage.rent.selectreturn.constract;

public interface IRentSelectReturnQuery {

    void query(IRentSelectReturnDataCallback callback);
}
