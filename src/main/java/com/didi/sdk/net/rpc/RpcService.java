package com.didi.sdk.net.rpc;

/**
 * Marker of the interfaces that {@link RpcServiceFactory} makes into remote services.
 */
public interface RpcService {
}
