// Stand-in for the foundation SDK's net.http.HttpHeader: one name/value header.
package com.didichuxing.foundation.net.http;

public interface HttpHeader {
    String getName();

    String getValue();
}
