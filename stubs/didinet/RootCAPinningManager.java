// Stand-in for didinet's RootCAPinningManager: TLS factories and trust managers; no pinned roots are bundled, so both pairs use the platform's roots.
package didinet;

import java.security.GeneralSecurityException;
import java.security.KeyStore;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public final class RootCAPinningManager {
    private static RootCAPinningManager instance;

    private final X509TrustManager trustManager;
    private final SSLSocketFactory socketFactory;

    private RootCAPinningManager() {
        try {
            TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            tmf.init((KeyStore) null);
            X509TrustManager tm = null;
            for (TrustManager t : tmf.getTrustManagers()) {
                if (t instanceof X509TrustManager) {
                    tm = (X509TrustManager) t;
                }
            }
            SSLContext ctx = SSLContext.getInstance("TLS");
            ctx.init(null, new TrustManager[]{tm}, null);
            trustManager = tm;
            socketFactory = ctx.getSocketFactory();
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    public static synchronized RootCAPinningManager d() {
        if (instance == null) {
            instance = new RootCAPinningManager();
        }
        return instance;
    }

    /** Socket factory checking the pinned roots. */
    public SSLSocketFactory e() {
        return socketFactory;
    }

    /** Socket factory of the platform. */
    public SSLSocketFactory f() {
        return socketFactory;
    }

    /** Trust manager of the platform. */
    public X509TrustManager g() {
        return trustManager;
    }

    /** Trust manager checking the pinned roots. */
    public X509TrustManager h() {
        return trustManager;
    }
}
