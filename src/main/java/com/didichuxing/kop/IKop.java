package com.didichuxing.kop;

import com.didichuxing.kop.listener.IHttpListener;

import java.io.File;
import java.lang.reflect.Type;

/**
 * A KOP gateway client: signed JSON requests and uploads, plain downloads and puts.
 */
public interface IKop {

    void destroy();

    void setLocation(double latitude, double longitude);

    <B, N> void getWithClass(B body, String url, String token, IHttpListener<N> listener, Class<N> dataClass);

    <B, N> void getWithType(B body, String url, IHttpListener<N> listener, Type type);

    void getBytes(String url, IHttpListener<byte[]> listener);

    void putFile(String url, File file, IHttpListener<byte[]> listener);

    <B, N> void postWithClassAndToken(B body, String api, String token, IHttpListener<N> listener,
                                      Class<N> responseClass, String apiVersion, String rid);

    <B, N> void postWithType(B body, String api, String token, IHttpListener<N> listener, Type type, String apiVersion);

    <B, N> void postWithToken(B body, String api, String token, IHttpListener<N> listener, Type type,
                              String apiVersion, String rid);

    <B, N> void post(B body, String api, String token, IHttpListener<N> listener, Type type);

    <B, N> void get2(B body, String url, IHttpListener<N> listener, Class<N> dataClass);

    <B, N> void postWithClass(B body, String api, String token, IHttpListener<N> listener,
                              Class<N> responseClass, String apiVersion);

    <B, N> void uploadWithClass(B body, String api, String token, IHttpListener<N> listener, Class<N> responseClass,
                                String apiVersion, String rid, String partName, File file);

    <B, N> void upload(B body, String api, String token, IHttpListener<N> listener, Type type,
                       String apiVersion, String rid, String partName, File file);

    KopClient.Builder newBuilder();
}
