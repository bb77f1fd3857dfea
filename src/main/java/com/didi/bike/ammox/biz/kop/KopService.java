package com.didi.bike.ammox.biz.kop;

import com.didi.bike.ammox.AmmoxService;

/**
 * The app's client of its API gateway (KOP).
 */
public interface KopService extends AmmoxService {

    <T> void request(Request<T> request, HttpCallback<T> callback);
}
