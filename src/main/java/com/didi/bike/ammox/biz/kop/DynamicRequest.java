package com.didi.bike.ammox.biz.kop;

import java.util.Map;

/**
 * A gateway request built at run time: its api comes from getApiAnnotation() instead of the
 * class's annotation, and its body is getParams(); T is the type of the response's data.
 */
public abstract class DynamicRequest<T> implements Request<T> {

    public abstract ApiAnnotation getApiAnnotation();

    public abstract Map<String, Object> getParams();
}
