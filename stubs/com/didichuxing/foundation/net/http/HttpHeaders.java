// Stand-in for the foundation SDK's net.http.HttpHeaders: parses "Name: value" header lines.
package com.didichuxing.foundation.net.http;

public final class HttpHeaders {
    private HttpHeaders() {
    }

    public static HttpHeader parseHeader(String line) {
        int colon = line.indexOf(':');
        if (colon <= 0) {
            throw new IllegalArgumentException("Bad header: " + line);
        }
        return new SimpleHttpHeader(line.substring(0, colon).trim(), line.substring(colon + 1).trim());
    }
}
