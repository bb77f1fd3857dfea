// Stand-in for the Apollo SDK's net.RequestHandler: adds parameters to each toggle request.
package com.didichuxing.apollo.sdk.net;

public interface RequestHandler {
    void handleRequestParams(RequestParams params);
}
