package com.didi.loc.business.net;

import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * Trusts the platform's roots and, besides them, a server chain signed by the given certificate.
 */
public class LocationPoiTrustManager implements X509TrustManager {
    private final X509Certificate pinned;
    private final X509TrustManager platform;

    public LocationPoiTrustManager(X509Certificate pinned) throws NoSuchAlgorithmException, KeyStoreException {
        this.pinned = pinned;
        TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        tmf.init((KeyStore) null);
        X509TrustManager tm = null;
        for (TrustManager t : tmf.getTrustManagers()) {
            if (t instanceof X509TrustManager) {
                tm = (X509TrustManager) t;
            }
        }
        this.platform = tm;
    }

    @Override
    public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        platform.checkClientTrusted(chain, authType);
    }

    @Override
    public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        try {
            platform.checkServerTrusted(chain, authType);
        } catch (CertificateException e) {
            if (pinned == null || chain == null || chain.length == 0) {
                throw e;
            }
            for (int i = 0; i < chain.length; i++) {
                X509Certificate c = chain[i];
                if (c.equals(pinned)) {
                    return;
                }
                try {
                    c.verify(pinned.getPublicKey());
                    c.checkValidity();
                    return;
                } catch (Exception notSigned) {
                    // go on only if the next certificate of the chain is a CA that signed this one
                }
                if (i + 1 >= chain.length || chain[i + 1].getBasicConstraints() < 0) {
                    break;
                }
                try {
                    c.verify(chain[i + 1].getPublicKey());
                    c.checkValidity();
                } catch (Exception broken) {
                    break;
                }
            }
            throw e;
        }
    }

    @Override
    public X509Certificate[] getAcceptedIssuers() {
        X509Certificate[] roots = platform.getAcceptedIssuers();
        if (pinned == null) {
            return roots;
        }
        X509Certificate[] all = new X509Certificate[roots.length + 1];
        System.arraycopy(roots, 0, all, 0, roots.length);
        all[roots.length] = pinned;
        return all;
    }
}
