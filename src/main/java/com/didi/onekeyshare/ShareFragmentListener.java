package com.didi.onekeyshare;

/**
 * Hears the share panel come and go.
 */
public interface ShareFragmentListener {
    void onShow();

    void onDismiss();
}
