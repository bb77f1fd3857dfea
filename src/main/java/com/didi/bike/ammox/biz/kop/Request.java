package com.didi.bike.ammox.biz.kop;

/**
 * A gateway request; its fields are the body, T the type of the response's data.
 */
public interface Request<T> {
}
