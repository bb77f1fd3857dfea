package com.didi.zxing.barcodescanner.camera;

import android.content.Context;
import android.view.SurfaceHolder;

/**
 * One use of the camera by a preview.
 */
public class CameraInstance {
    private final Context context;
    private final CameraManager cameraManager = new CameraManager();
    private boolean open;

    public CameraInstance(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public CameraManager getCameraManager() {
        return cameraManager;
    }

    public synchronized void open() {
        cameraManager.open();
        open = true;
    }

    public synchronized boolean isOpen() {
        return open && cameraManager.isOpen();
    }

    public synchronized void startPreview(SurfaceHolder holder) throws java.io.IOException {
        cameraManager.setPreviewDisplay(holder);
        cameraManager.startPreview();
    }

    public void requestPreview(CameraManager.PreviewCallback callback) {
        cameraManager.requestPreviewFrame(callback);
    }

    public void setTorch(boolean on) {
        cameraManager.setTorch(on);
    }

    public synchronized void close() {
        cameraManager.close();
        open = false;
    }
}
