package com.valrelin.hummer.inter;

import com.didichuxing.foundation.net.rpc.http.HttpRpcClient;

/**
 * The HTTP clients a page's scripts use, by name.
 */
public interface IMFENetClient {
    void setClient(String key, HttpRpcClient client);

    void removeClient(String key);
}
