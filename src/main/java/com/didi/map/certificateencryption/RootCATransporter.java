/*
 * Supplies the socket factory, hostname verifier, trust manager and SSL socket factory for the
 * Transporter interface. It picks the trust manager and SSL socket factory from
 * RootCAPinningManager by the same toggle check that CertificateEncryptionUtils uses.
 */
package com.didi.map.certificateencryption;

import com.didichuxing.apollo.sdk.Apollo;
import com.didichuxing.foundation.net.Transporter;

import didinet.RootCAPinningManager;

import javax.net.SocketFactory;
import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;

public class RootCATransporter implements Transporter {

    @Override
    public SocketFactory a() {
        return SocketFactory.getDefault();
    }

    @Override
    public HostnameVerifier c() {
        return null;
    }

    @Override
    public TrustManager d() {
        // Uses the toggle key literally rather than
        // CertificateEncryptionUtils.disableEncryptionToggle, so both must change together.
        if (!Apollo.n("disable_certificate_encryption_toggle").a()) {
            return RootCAPinningManager.d().h();

        } else {
            return RootCAPinningManager.d().g();
        }
    }

    @Override
    public SSLSocketFactory e() {
        // Branches on the same check as d(), giving e() alongside h() or f() alongside g(), the
        // same pairing that applyCertificatePinning passes to the builder.
        if (!Apollo.n("disable_certificate_encryption_toggle").a()) {
            return RootCAPinningManager.d().e();

        } else {
            return RootCAPinningManager.d().f();
        }
    }

}
