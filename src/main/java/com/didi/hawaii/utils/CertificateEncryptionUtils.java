package com.didi.hawaii.utils;

import com.didichuxing.foundation.net.rpc.http.HttpRpcClient;

/**
 * Hawaii's name for the map SDK's certificate pinning of an rpc client.
 */
public class CertificateEncryptionUtils {
    public static HttpRpcClient.Builder addSslSocketFactoryForBuilder(HttpRpcClient.Builder builder) {
        return com.didi.map.certificateencryption.CertificateEncryptionUtils.applyCertificatePinning(builder);
    }
}
