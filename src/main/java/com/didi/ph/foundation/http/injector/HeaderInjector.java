package com.didi.ph.foundation.http.injector;

import java.util.Map;

/** Headers added to every KOP request; read again for each request. */
public interface HeaderInjector {
    Map<String, String> getHeaders();
}
