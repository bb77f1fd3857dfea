package com.didi.one.login;

/**
 * A sign-in screen that closes once a step has signed the user in.
 */
public interface FinishOrJumpListener {
    void finishWithSuccess();

    default void onFinishOrJump() {
        finishWithSuccess();
    }
}
