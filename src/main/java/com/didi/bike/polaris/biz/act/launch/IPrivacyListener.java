/*
 * Callback pair reporting whether the user agreed or rejected.
 */
package com.didi.bike.polaris.biz.act.launch;

public interface IPrivacyListener {
    void onAgree();

    void onReject();
}
