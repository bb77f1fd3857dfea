/*
 * Finds service implementations through ServiceLoader.c. For single-provider lookups it also keeps
 * the first implementation per interface in a process-wide singleton. getProvider and
 * getServiceProvider share that cache, while getProviders and getServiceProviders build a fresh
 * iterator on every call.
 */
package com.didi.commoninterfacelib;

import com.didichuxing.foundation.spi.ServiceLoader;

import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ServiceProviderManager {

    /**
     * Created eagerly when the class initialises, so getInstance has no null check.
     */
    private static ServiceProviderManager instance = new ServiceProviderManager();

    //存放 provider 实例
    private Map<Class, Object> providerCache = new ConcurrentHashMap<>();

    private ServiceProviderManager(){

    }

    public static ServiceProviderManager getInstance() {
        return instance;
    }

    /**
     * 获取第一个扫描的 provider
     *
     * @param serviceClass 服务接口
     * @param <S>          服务类型
     * @return 第一个 provider，没有时返回 null
     */
    public <S> S getProvider(final Class<S> serviceClass) {
        // A cache hit returns at once. On a miss, only the first element of the iterator is taken
        // and stored, so later calls return that same object. If there is none, null is returned
        // and nothing is cached, so the next call scans again.
        S provider = (S) providerCache.get(serviceClass);
        if (provider == null) {
            Iterator<S> iterator = ServiceLoader.c(serviceClass).iterator();
            if (iterator.hasNext()) {
                provider = iterator.next();
                providerCache.put(serviceClass, provider);
            }
        }
        return provider;
    }

    /**
     * 不缓存，每次返回新的 provider 迭代器
     *
     * @param serviceClass 服务接口
     * @param <S>          服务类型
     * @return provider 迭代器
     */
    public <S> Iterator<S> getProviders(final Class<S> serviceClass) {
        final Iterator<S> iterator = ServiceLoader.c(serviceClass).iterator();
        return iterator;
    }

    public <S> S getServiceProvider(final Class<S> serviceClass) {
        return getProvider(serviceClass);
    }

    public <S> Iterator<S> getServiceProviders(final Class<S> serviceClass) {
        return getProviders(serviceClass);
    }
}
