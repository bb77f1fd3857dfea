package com.didi.ph.foundation.service.media;

import android.app.Activity;

import com.didi.ph.foundation.service.callback.Callback;

public interface CameraService {
    void takePhoto(Activity activity, Callback<String> callback);

    void takePhoto(Activity activity, float suggestSize, Callback<String> callback);

    void recordVideo(Activity activity, Callback<String> callback);
}
