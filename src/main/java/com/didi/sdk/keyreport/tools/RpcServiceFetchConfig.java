package com.didi.sdk.keyreport.tools;

import com.didichuxing.foundation.rpc.RpcService;

/**
 * 上报配置的API接入层.
 */
public interface RpcServiceFetchConfig extends RpcService {
}
