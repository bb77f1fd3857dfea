/*
 * Holds what a reverse lookup started: the RpcService that issued it, the object its call returned
 * and, optionally, an RpcClient. All three are plain mutable fields with setters and no checks.
 */
package com.didi.sdk.map.mapbusiness.reverselocation.net;

import com.didichuxing.foundation.rpc.RpcClient;
import com.didichuxing.foundation.rpc.RpcService;

public class ReverseRequest {
    private RpcService service;
    private Object result;
    private RpcClient client;

    public ReverseRequest(RpcService service, Object result) {
        this.service = service;
        this.result = result;
    }

    public RpcClient getClient() {
        return client;
    }

    public Object getResult() {
        return result;
    }

    public RpcService getService() {
        return service;
    }

    public void setClient(RpcClient client) {
        this.client = client;
    }

    public void setResult(Object result) {
        this.result = result;
    }

    public void setService(RpcService service) {
        this.service = service;
    }

    /**
     * Fills all three fields, whereas the other constructor leaves client null.
     */
    public ReverseRequest(RpcService service, Object result, RpcClient client) {
        this.service = service;
        this.result = result;
        this.client = client;
    }
}
