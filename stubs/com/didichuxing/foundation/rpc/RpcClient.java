// Stand-in for the foundation SDK's rpc.RpcClient: makes calls (l) for requests.
package com.didichuxing.foundation.rpc;

public abstract class RpcClient<Request extends RpcRequest, Response extends RpcResponse> {

    public abstract Rpc<Request, Response> l(Request request);

    public abstract Builder<Request, Response> newBuilder();

    public interface Builder<Request extends RpcRequest, Response extends RpcResponse> {
        /** Connect timeout in milliseconds. */
        Builder<Request, Response> a(long millis);

        /** Read timeout in milliseconds. */
        Builder<Request, Response> m(long millis);

        /** Write timeout in milliseconds. */
        Builder<Request, Response> n(long millis);

        /** TLS socket factory (with the platform's trust manager). */
        Builder<Request, Response> l(javax.net.ssl.SSLSocketFactory factory);

        RpcClient<Request, Response> build();
    }
}
