package com.didi.sdk.net.rpc.annotation;

/**
 * Where an RPC callback runs: on the main thread, or on the worker thread that got the response.
 */
public enum ThreadType {
    MAIN, WORKER
}
