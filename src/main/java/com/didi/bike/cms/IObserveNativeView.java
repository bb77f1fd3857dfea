package com.didi.bike.cms;

import androidx.lifecycle.LifecycleOwner;

/**
 * A native CMS view that follows its host's lifecycle (pausing and resuming exposure).
 */
public interface IObserveNativeView {
    void bindLifecycle(LifecycleOwner owner);

    void unbindLifecycle(LifecycleOwner owner);
}
