/*
 * Configures an HTTP RPC client builder with one of two pairs of values from RootCAPinningManager,
 * picking the pair by the toggle check on disableEncryptionToggle.
 */
package com.didi.map.certificateencryption;

import com.didichuxing.apollo.sdk.Apollo;
import com.didichuxing.foundation.net.rpc.http.HttpRpcClient;

import didinet.RootCAPinningManager;

public class CertificateEncryptionUtils {

    /**
     * RootCATransporter spells out the same key literally, so a change here must be made there as
     * well.
     */
    public static final String disableEncryptionToggle = "disable_certificate_encryption_toggle";

    public static HttpRpcClient.Builder applyCertificatePinning(HttpRpcClient.Builder builder) {
        RootCAPinningManager manager = RootCAPinningManager.d();
        if (!Apollo.n(disableEncryptionToggle).a()) {
            builder.i(manager.e(),manager.h());
        } else {
            builder.i(manager.f(),manager.g());
        }
        return builder;
    }

}
