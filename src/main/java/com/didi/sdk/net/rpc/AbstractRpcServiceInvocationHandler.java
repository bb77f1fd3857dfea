package com.didi.sdk.net.rpc;

import android.content.Context;

import com.didi.sdk.net.UserAgent;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Carries out the calls of RPC services whose base URL has one of its schemes.
 */
public abstract class AbstractRpcServiceInvocationHandler {
    protected static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    private final Context context;
    private final Set<String> schemes;

    public AbstractRpcServiceInvocationHandler(Context context, String... schemes) {
        this.context = context;
        this.schemes = Collections.unmodifiableSet(new HashSet<>(Arrays.asList(schemes)));
    }

    public Context getContext() {
        return context;
    }

    public boolean supports(String scheme) {
        return scheme != null && schemes.contains(scheme.toLowerCase());
    }

    public abstract Object invoke(RpcServiceInvocationTarget target) throws Throwable;

    public abstract UserAgent getUserAgent();

    public abstract void cancel(Object tag);
}
