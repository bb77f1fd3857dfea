package com.didichuxing.bigdata.dp.locsdk.impl.v3;

/**
 * 定位策略中的定位拦截器
 *
 * @param <T> 拦截的对象类型
 */
public interface StrategyInterceptor<T> {

    /**
     * 拦截
     *
     * @param t 拦截对象
     * @return 拦截以后的对象
     */
    public T intercept(T t);

}
