package com.didi.ph.foundation.http.injector;

import com.didichuxing.kop.ErrorBean;

/** Hears every failed KOP request (e.g. an expired token) before the caller's listener does. */
public interface IHttpListenerDelegate {
    void onFailure(ErrorBean errorBean);
}
