// Stand-in for the foundation SDK's rpc.RpcProtocol: the wire protocol of a message.
package com.didichuxing.foundation.rpc;

public final class RpcProtocol {
    public static final RpcProtocol HTTP_1_0 = new RpcProtocol("http/1.0");
    public static final RpcProtocol HTTP_1_1 = new RpcProtocol("http/1.1");
    public static final RpcProtocol HTTP_2 = new RpcProtocol("h2");

    private final String name;

    public RpcProtocol(String name) {
        this.name = name;
    }

    public static RpcProtocol get(String name) {
        if (HTTP_1_0.name.equals(name)) {
            return HTTP_1_0;
        }
        if (HTTP_2.name.equals(name)) {
            return HTTP_2;
        }
        return "http/1.1".equals(name) ? HTTP_1_1 : new RpcProtocol(name);
    }

    @Override
    public String toString() {
        return name;
    }
}
