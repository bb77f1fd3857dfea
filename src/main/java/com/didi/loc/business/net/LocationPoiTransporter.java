/*
 * Builds a TLS socket factory whose one trust manager is a LocationPoiTrustManager made from a
 * certificate given as text. The constructor parses the certificate, initialises a single
 * SSLContext with that manager, and getSocketFactory returns the factory made there. A missing,
 * blank or unparsable certificate does not stop construction; the manager receives null instead.
 */
package com.didi.loc.business.net;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.security.KeyManagementException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;

public class LocationPoiTransporter {
    private final SSLSocketFactory socketFactory;
    private final LocationPoiTrustManager trustManager;

    public LocationPoiTransporter(String cert) throws NoSuchAlgorithmException, KeyStoreException, KeyManagementException {
        trustManager = new LocationPoiTrustManager(parseCertificate(cert));
        final SSLContext sslContext = SSLContext.getInstance("TLS");
        // No key managers are passed, so no client certificate is offered, and the null random
        // source makes the context use its default one.
        sslContext.init(null, new TrustManager[]{trustManager}, null);
        socketFactory = sslContext.getSocketFactory();
    }

    private static X509Certificate parseCertificate(String cert) {
        if (cert == null || cert.trim().isEmpty()) {
            return null;
        }

        X509Certificate result = null;
        // getBytes uses the platform default charset; CertificateFactory accepts the certificate
        // either as DER bytes or as Base64 PEM text with its header lines.
        final InputStream inputStream = new ByteArrayInputStream(cert.getBytes());
        try {
            final CertificateFactory certificateFactory = CertificateFactory.getInstance("X.509");
            result = (X509Certificate) certificateFactory.generateCertificate(inputStream);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                inputStream.close();
            } catch (Throwable ignore) {
                /* Better do not throw */
            }
        }
        return result;
    }

    public SSLSocketFactory getSocketFactory() {
        return socketFactory;
    }
}
