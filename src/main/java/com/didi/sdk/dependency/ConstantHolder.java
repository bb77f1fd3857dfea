/*
 * Keeps a single shared ConstantListener reachable through getInstance(); the listener is null
 * until setListener is called.
 */
package com.didi.sdk.dependency;

/**
 * 常量服务处理类
 * 
 */
public class ConstantHolder {

    public static final ConstantHolder getInstance() {
        return SingletonHolder.getInstance();
    }

    public ConstantListener getListener() {
        return listener;
    }

    public void setListener(ConstantListener listener) {
        this.listener = listener;
    }

    public static class SingletonHolder {
        /**
         * Built when SingletonHolder is first loaded, which gives lazy, thread-safe creation
         * without locking.
         */
        private static final ConstantHolder instance = new ConstantHolder();

        private SingletonHolder() {

        }

        public static ConstantHolder getInstance() {
            return instance;
        }
    }

    private ConstantListener listener;

    private ConstantHolder() {

    }

}
