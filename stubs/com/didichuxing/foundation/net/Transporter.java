// Stand-in for the foundation SDK's net.Transporter: the sockets and TLS settings a client connects with.
package com.didichuxing.foundation.net;

import javax.net.SocketFactory;
import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;

public interface Transporter {
    SocketFactory a();

    HostnameVerifier c();

    TrustManager d();

    SSLSocketFactory e();
}
