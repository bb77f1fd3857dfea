// Stand-in for the foundation SDK's rpc.Rpc: one call that runs now (execute) or in the background (a).
package com.didichuxing.foundation.rpc;

import java.io.IOException;

public interface Rpc<Request extends RpcRequest, Response extends RpcResponse> {

    Request getRequest();

    Response execute() throws IOException;

    /** Runs the call in the background and reports to the callback. */
    Object a(Callback<Request, Response> callback);

    void cancel();

    interface Callback<Request, Response> {
        void onSuccess(Response response);

        void onFailure(Request request, IOException e);
    }
}
