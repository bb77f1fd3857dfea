/*
 * Exposes photo capture through PhotoUtil.takePhoto: the emitted file becomes its absolute path
 * for the callback, and any error becomes onFail with code -1. The two-argument overload passes
 * size 0, which means no compression.
 */
package com.didi.ph.foundation.impl.media;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.widget.Toast;

import com.didi.ph.foundation.service.callback.Callback;
import com.didi.ph.foundation.service.media.CameraService;

import io.reactivex.Observable;

import java.io.File;

/**
 * Desc: 相机服务调用接口
 * @see com.didi.ph.foundation.service.media.CameraService
 */
public class CameraServiceImpl implements CameraService {

    @Override
    public void takePhoto(Activity activity, Callback<String> callback) {
        takePhoto(activity, 0.0f, callback);
    }

    /**
     * A null callback is tolerated: the photo is still taken and the path is dropped. Errors from
     * capture and from compression both map to the same code and message.
     */
    @SuppressLint("CheckResult")
    @Override
    public void takePhoto(Activity activity, float suggestSize, Callback<String> callback) {
        Observable<File> observable = PhotoUtil.takePhoto(activity, suggestSize);
        observable.subscribe(
                file -> {
                    if (callback != null) {
                        callback.onSuccess(file.getAbsolutePath());
                    }
                },
                throwable -> {
                    if (callback != null) {
                        callback.onFail(-1, "takePhoto failed");
                    }
                });
    }

    @Override
    public void recordVideo(Activity activity, Callback<String> callback) {
        Toast.makeText(activity, "待实现", Toast.LENGTH_SHORT).show();
        // TODO:调用相机录视频功能
    }
}
