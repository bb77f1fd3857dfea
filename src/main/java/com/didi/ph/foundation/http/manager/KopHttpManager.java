package com.didi.ph.foundation.http.manager;

import android.content.Context;
import android.text.TextUtils;

import com.didi.ph.foundation.http.config.KopHttpConfig;
import com.didichuxing.kop.ErrorBean;
import com.didichuxing.kop.IKop;
import com.didichuxing.kop.KopClient;
import com.didichuxing.kop.listener.IHttpListener;
import com.didichuxing.kop.utils.LogUtil;

import java.io.File;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

/**
 * Sends KOP gateway requests for one config: domain (the gateway url up to its query), access and
 * secret key, timeout, and the injectors that add headers, parameters, user, location and trace id.
 */
public class KopHttpManager {

    private final KopHttpConfig config;
    private final IKop kop;

    public KopHttpManager(Context context, final KopHttpConfig config) {
        this.config = config;
        if (config.getLogger() != null) {
            LogUtil.setLogger(config.getLogger());
        }
        KopClient.Builder builder = new KopClient.Builder(context)
                .setHost(config.getDomain())
                .setAppKey(config.getAccessKey())
                .setAppSecret(config.getSecretKey())
                .setTimeout(config.getTimeout());
        if (config.getHeaderInjector() != null) {
            builder.setHeaderGetter(new KopClient.HeaderGetter() {
                @Override
                public Map<String, String> getHeaders() {
                    Map<String, String> headers = config.getHeaderInjector().getHeaders();
                    return headers == null ? new HashMap<String, String>() : headers;
                }
            });
        }
        if (config.getUserInfoInjector() != null) {
            builder.setParamsGetter(new KopClient.ParamsGetter() {
                @Override
                public String getUserId() {
                    return config.getUserInfoInjector().getUserId();
                }

                @Override
                public int getUserRole() {
                    return config.getUserInfoInjector().getUserRole();
                }
            });
        }
        kop = builder.build2();
    }

    public <T> void post(Map<String, Object> params, String api, IHttpListener<T> listener, Type type, String apiVersion) {
        prepare();
        kop.postWithToken(withInjected(params), api, token(), delegate(listener), type, apiVersion, traceId());
    }

    public <T> void upload(Map<String, Object> params, String api, String partName, File file, IHttpListener<T> listener,
                           Type type, String apiVersion, String rid) {
        prepare();
        kop.upload(withInjected(params), api, token(), delegate(listener), type, apiVersion,
                TextUtils.isEmpty(rid) ? traceId() : rid, partName, file);
    }

    /** Fetches the bytes at a url (no signing: the url is a plain download link). */
    @SuppressWarnings("unchecked")
    public <T> void download(String url, IHttpListener<T> listener, Class<T> dataClass, String apiVersion) {
        kop.getBytes(url, (IHttpListener<byte[]>) delegate(listener));
    }

    private void prepare() {
        if (config.getLocationInjector() != null) {
            kop.setLocation(config.getLocationInjector().getLatitude(), config.getLocationInjector().getLongitude());
        }
    }

    private String token() {
        if (config.getUserInfoInjector() != null) {
            return config.getUserInfoInjector().getToken();
        }
        return config.getToken();
    }

    private String traceId() {
        return config.getTraceIdInjector() == null ? null : config.getTraceIdInjector().getTraceId();
    }

    private Map<String, Object> withInjected(Map<String, Object> params) {
        Map<String, Object> all = new HashMap<>();
        if (config.getParamInjector() != null && config.getParamInjector().getParams() != null) {
            all.putAll(config.getParamInjector().getParams());
        }
        if (params != null) {
            all.putAll(params);
        }
        return all;
    }

    private <T> IHttpListener<T> delegate(final IHttpListener<T> listener) {
        if (config.getHttpListenerDelegate() == null || listener == null) {
            return listener;
        }
        return new IHttpListener<T>() {
            @Override
            public void onSuccess(T result) {
                listener.onSuccess(result);
            }

            @Override
            public void onFailure(ErrorBean errorBean) {
                config.getHttpListenerDelegate().onFailure(errorBean);
                listener.onFailure(errorBean);
            }
        };
    }
}
