/*
 * Lets JS take a photo or pick an image through the highest-priority CameraService or AlbumService
 * implementation, passing the host context as the Activity. In both cases the JS callback receives
 * the local path on success and an empty string on failure, so the error code and message never
 * reach JS.
 */
package com.didi.hummerx.comp;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;

import com.didi.hummer.annotation.Component;
import com.didi.hummer.annotation.JsMethod;
import com.didi.hummer.annotation.JsProperty;
import com.didi.hummer.core.engine.JSCallback;
import com.didi.ph.foundation.service.callback.Callback;
import com.didi.ph.foundation.service.media.AlbumService;
import com.didi.ph.foundation.service.media.CameraService;
import com.didi.ph.serviceloader.ServiceLoader;

@Component("ImagePicker")
public class HMXImagePicker {

    private Context context;
    
    @JsProperty("maxSize")
    public float maxSize;

    /**
     * The context must be an Activity, because both picker methods cast it before calling the
     * service.
     */
    public HMXImagePicker(Context context) {
        this.context = context;
    }

    /**
     * Takes an int and stores it widened into the float field.
     */
    public void setMaxSize(int maxSize) {
        this.maxSize = maxSize;
    }

    @JsMethod("takePhoto")
    @SuppressLint("CheckResult")
    public void takePhoto(JSCallback jsCallback) {
        CameraService cameraService = ServiceLoader.loadHighestPriority(CameraService.class);
        cameraService.takePhoto((Activity) context, new Callback<String>() {
            @Override
            public void onSuccess(String localPath) {
                // The callback is called directly, on whatever thread the service reports on, not
                // posted to the UI thread.
                if (jsCallback != null) {
                    jsCallback.call(localPath);
                }
            }

            @Override
            public void onFail(int errCode, String errMsg) {
                if (jsCallback != null) {
                    // Failure is signalled only by an empty path; errCode and errMsg are dropped.
                    jsCallback.call("");
                }
            }
        });
    }
    
    @JsMethod("pickImage")
    @SuppressLint("CheckResult")
    public void pickImage(JSCallback jsCallback) {
        AlbumService albumService = ServiceLoader.loadHighestPriority(AlbumService.class);
        albumService.pickImage((Activity) context, new Callback<String>() {
            @Override
            public void onSuccess(String localPath) {
                if (jsCallback != null) {
                    jsCallback.call(localPath);
                }
            }

            @Override
            public void onFail(int errCode, String errMsg) {
                // Same convention as takePhoto: an empty string tells JS that nothing was picked
                // or the pick failed.
                if (jsCallback != null) {
                    jsCallback.call("");
                }
            }
        });
    }
}
