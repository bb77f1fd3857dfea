/*
 * Holds an ordered chain of interceptors that a subclass runs over each value it produces. A
 * copy-on-write list lets interceptors be added or removed while another thread iterates the
 * chain.
 */
package com.didichuxing.bigdata.dp.locsdk;

import com.didichuxing.bigdata.dp.locsdk.impl.v3.StrategyInterceptor;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class LocBizWraper<T> {

    public List<StrategyInterceptor<T>> interceptors =
            new CopyOnWriteArrayList<>();

    /**
     * Duplicates are skipped using equals, so adding the same interceptor twice leaves one entry.
     */
    public void addInterceptor(StrategyInterceptor interceptor) {
        if (!interceptors.contains(interceptor)) {
            interceptors.add(interceptor);
        }
    }

    /**
     * Each interceptor gets the previous one's output, in insertion order; a null result stops the
     * chain and is returned. With no interceptors, the source is returned unchanged.
     */
    public T intercept(T source) {
        for (StrategyInterceptor<T> interceptor : interceptors) {
            if (source == null) {
                break;
            }
            source = interceptor.intercept(source);
        }
        return source;
    }

    public void removeInterceptor(StrategyInterceptor interceptor) {
        if (interceptors.contains(interceptor)) {
            interceptors.remove(interceptor);
        }
    }
}
