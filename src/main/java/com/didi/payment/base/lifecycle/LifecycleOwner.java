package com.didi.payment.base.lifecycle;

public interface LifecycleOwner {
    ILifecycle getILifecycle();
}
