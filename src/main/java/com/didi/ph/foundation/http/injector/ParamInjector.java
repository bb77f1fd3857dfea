package com.didi.ph.foundation.http.injector;

import java.util.Map;

/** Body parameters added to every KOP request; the caller's own values win. */
public interface ParamInjector {
    Map<String, Object> getParams();
}
