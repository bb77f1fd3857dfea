/*
 * Declares one lookup that takes a ReverseParam, returns an opaque handle and reports a
 * ReverseResult to the callback.
 */
package com.didi.sdk.map.mapbusiness.reverselocation.model;

import com.didi.sdk.map.mapbusiness.reverselocation.ReverseParam;
import com.didi.sdk.map.mapbusiness.reverselocation.ReverseResult;
import com.didichuxing.foundation.rpc.RpcService;

public interface IReverseModel {

    public Object reverse(ReverseParam reverseParam, RpcService.Callback<ReverseResult> callback);
}
