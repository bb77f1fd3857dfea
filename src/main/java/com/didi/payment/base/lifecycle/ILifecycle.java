package com.didi.payment.base.lifecycle;

/**
 * The page events a payment script page follows: shown, and done.
 */
public interface ILifecycle {
    void willAppear();

    void didComplete();
}
