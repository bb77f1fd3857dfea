package com.didi.payment.base.net.impl;

import android.net.Uri;

import com.didichuxing.foundation.net.MimeType;
import com.didichuxing.foundation.net.http.HttpBody;
import com.didichuxing.foundation.net.http.HttpHeader;
import com.didichuxing.foundation.net.http.SimpleHttpHeader;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;

/**
 * Headers, url and body of a payment request.
 */
public class HttpHelper {

    public static List<HttpHeader> buildHeaders(Map<String, String> headers) {
        List<HttpHeader> list = new ArrayList<>();
        if (headers != null) {
            for (Map.Entry<String, String> e : headers.entrySet()) {
                list.add(new SimpleHttpHeader(e.getKey(), e.getValue()));
            }
        }
        return list;
    }

    public static String buildUrl(String url, Map<String, Object> queryParams) {
        if (queryParams == null || queryParams.isEmpty()) {
            return url;
        }
        Uri.Builder builder = Uri.parse(url).buildUpon();
        for (Map.Entry<String, Object> e : queryParams.entrySet()) {
            if (e.getValue() != null) {
                builder.appendQueryParameter(e.getKey(), String.valueOf(e.getValue()));
            }
        }
        return builder.build().toString();
    }

    /**
     * The body params as a JSON object.
     */
    public static HttpBody buildBody(Map<String, Object> bodyParams) {
        JSONObject json = bodyParams == null ? new JSONObject() : new JSONObject(bodyParams);
        return HttpBody.c(MimeType.parse("application/json; charset=utf-8"), json.toString());
    }

    public static SSLSocketFactory getSslSocketFactory() {
        try {
            return SSLContext.getDefault().getSocketFactory();
        } catch (Exception e) {
            return (SSLSocketFactory) SSLSocketFactory.getDefault();
        }
    }
}
