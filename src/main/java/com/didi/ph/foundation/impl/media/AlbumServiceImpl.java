/*
 * Turns PhotoUtil's image-picking observables into callback results: each picked file becomes its
 * absolute path, and any error becomes onFail with code -1 and a fixed message. The overloads
 * without a size pass 0, which PhotoUtil treats as no compression. A null callback is accepted,
 * and the result is then dropped.
 */
package com.didi.ph.foundation.impl.media;

import android.annotation.SuppressLint;
import android.app.Activity;

import com.didi.ph.foundation.service.callback.Callback;
import com.didi.ph.foundation.service.media.AlbumService;

import io.reactivex.Observable;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Desc: 相册调起接口实现
 * @see com.didi.ph.foundation.service.media.AlbumService
 */
public class AlbumServiceImpl implements AlbumService {
    @Override
    public void pickImage(Activity activity, Callback<String> callback) {
        pickImage(activity, 0.0f, callback);
    }

    @Override
    public void pickImages(Activity activity, Callback<List<String>> callback) {
        pickImages(activity, 0.0f, callback);
    }

    /**
     * The returned Disposable is not kept, which is why the CheckResult lint is suppressed;
     * PhotoUtil arranges for results to arrive on the main thread.
     */
    @SuppressLint("CheckResult")
    @Override
    public void pickImage(Activity activity, float suggestSize, Callback<String> callback) {
        Observable<File> observable = PhotoUtil.pickImage(activity, suggestSize);
        observable.subscribe(
                file -> {
                    if (callback != null) {
                        callback.onSuccess(file.getAbsolutePath());
                    }
                },
                throwable -> {
                    if (callback != null) {
                        callback.onFail(-1, "pickImage failed");
                    }
                });
    }

    @SuppressLint("CheckResult")
    @Override
    public void pickImages(Activity activity, float suggestSize, Callback<List<String>> callback) {
        Observable<List<File>> observable = PhotoUtil.pickImages(activity, suggestSize);
        observable.subscribe(
                list -> {
                    if (callback != null) {
                        List<String> res = new ArrayList<>();
                        // Null entries are skipped, so the path list can be shorter than the list
                        // of picked files; an empty pick yields an empty list rather than a
                        // failure.
                        for (File file : list) {
                            if (file != null) {
                                res.add(file.getAbsolutePath());
                            }
                        }
                        callback.onSuccess(res);
                    }
                },
                throwable -> {
                    if (callback != null) {
                        callback.onFail(-1, "pickImages failed");
                    }
                });
    }
}
