package com.didi.zxing.barcodescanner.camera;

import android.hardware.Camera;
import android.view.SurfaceHolder;

import com.didi.zxing.barcodescanner.SourceData;

import java.io.IOException;
import java.util.List;

/**
 * The device camera (android.hardware.Camera): open, preview, torch and single preview frames.
 */
public class CameraManager {

    public interface PreviewCallback {
        void onPreview(SourceData data);

        void onPreviewError(Exception e);
    }

    private Camera camera;
    private boolean previewing;
    private int previewWidth;
    private int previewHeight;

    public synchronized void open() {
        if (camera != null) {
            return;
        }
        camera = Camera.open();
        if (camera == null) {
            throw new RuntimeException("No camera");
        }
        Camera.Parameters p = camera.getParameters();
        List<Camera.Size> sizes = p.getSupportedPreviewSizes();
        if (sizes != null && !sizes.isEmpty()) {
            Camera.Size best = null;
            for (Camera.Size s : sizes) {
                if (s.width <= 1920 && (best == null || s.width * s.height > best.width * best.height)) {
                    best = s;
                }
            }
            if (best != null) {
                p.setPreviewSize(best.width, best.height);
                camera.setParameters(p);
            }
        }
        Camera.Size size = camera.getParameters().getPreviewSize();
        if (size != null) {
            previewWidth = size.width;
            previewHeight = size.height;
        }
    }

    public synchronized Camera getCamera() {
        return camera;
    }

    public synchronized boolean isOpen() {
        return camera != null;
    }

    public int getPreviewWidth() {
        return previewWidth;
    }

    public int getPreviewHeight() {
        return previewHeight;
    }

    public synchronized void setPreviewDisplay(SurfaceHolder holder) throws IOException {
        if (camera != null) {
            camera.setPreviewDisplay(holder);
        }
    }

    public synchronized void startPreview() {
        if (camera != null && !previewing) {
            camera.startPreview();
            previewing = true;
        }
    }

    public synchronized void stopPreview() {
        if (camera != null && previewing) {
            camera.stopPreview();
        }
        previewing = false;
    }

    public synchronized boolean isPreviewing() {
        return previewing;
    }

    public synchronized void requestPreviewFrame(final PreviewCallback callback) {
        if (camera == null || !previewing) {
            callback.onPreviewError(new IllegalStateException("Preview not running"));
            return;
        }
        camera.setOneShotPreviewCallback(new Camera.PreviewCallback() {
            @Override
            public void onPreviewFrame(byte[] data, Camera cam) {
                if (data == null || previewWidth == 0) {
                    callback.onPreviewError(new IllegalStateException("No frame"));
                } else {
                    callback.onPreview(new SourceData(data, previewWidth, previewHeight, android.graphics.ImageFormat.NV21));
                }
            }
        });
    }

    public synchronized void setTorch(boolean on) {
        if (camera == null) {
            return;
        }
        Camera.Parameters p = camera.getParameters();
        List<String> modes = p.getSupportedFlashModes();
        String mode = on ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF;
        if (modes != null && modes.contains(mode)) {
            p.setFlashMode(mode);
            camera.setParameters(p);
        }
    }

    public synchronized boolean isTorchOn() {
        return camera != null && Camera.Parameters.FLASH_MODE_TORCH.equals(camera.getParameters().getFlashMode());
    }

    public synchronized void close() {
        if (camera != null) {
            stopPreview();
            camera.release();
            camera = null;
        }
    }
}
