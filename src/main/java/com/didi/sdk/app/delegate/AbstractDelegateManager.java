package com.didi.sdk.app.delegate;

import com.didichuxing.foundation.spi.ServiceLoader;
import com.didichuxing.foundation.spi.annotation.ServiceProvider;

/**
 * Finds the delegates the business modules declare (classes marked {@link ServiceProvider} for
 * the delegate type) and hands each to a listener with its module name: the provider's alias, else
 * the class name.
 */
public abstract class AbstractDelegateManager<T> {

    public void registerDelegateListener(Class<T> delegateClass, DelegateListener<T> listener) {
        for (T delegate : ServiceLoader.load(delegateClass)) {
            ServiceProvider provider = delegate.getClass().getAnnotation(ServiceProvider.class);
            String bizName = provider != null && provider.alias().length() > 0
                    ? provider.alias() : delegate.getClass().getName();
            listener.onDelegate(bizName, delegate);
        }
    }
}
