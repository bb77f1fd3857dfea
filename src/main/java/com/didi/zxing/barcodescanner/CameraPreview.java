package com.didi.zxing.barcodescanner;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.FrameLayout;

import com.didi.zxing.barcodescanner.camera.CameraInstance;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the camera preview on a SurfaceView: resume opens the camera and starts the preview once
 * the surface exists, pause stops it and closes the camera. The framing rect is the centred square
 * that the scan decodes.
 */
public class CameraPreview extends FrameLayout {

    public interface StateListener {
        void onPreviewSized();

        void onPreviewStarted();

        void onPreviewStopped();

        void onCameraError(Exception error);

        void onCameraClosed();
    }

    protected CameraInstance cameraInstance;
    private SurfaceView surfaceView;
    private boolean surfaceReady;
    private boolean previewActive;
    private boolean resumed;
    private boolean torchOn;
    private final List<StateListener> stateListeners = new ArrayList<>();
    private Rect framingRect;
    private Rect previewFramingRect;

    private final SurfaceHolder.Callback surfaceCallback = new SurfaceHolder.Callback() {
        @Override
        public void surfaceCreated(SurfaceHolder holder) {
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            surfaceReady = true;
            startPreviewIfReady();
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            surfaceReady = false;
            previewActive = false;
        }
    };

    public CameraPreview(Context context) {
        super(context);
        initialize();
    }

    public CameraPreview(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize();
    }

    public CameraPreview(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initialize();
    }

    private void initialize() {
        surfaceView = new SurfaceView(getContext());
        surfaceView.getHolder().addCallback(surfaceCallback);
        addView(surfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void addStateListener(StateListener listener) {
        if (listener != null) {
            stateListeners.add(listener);
        }
    }

    public CameraInstance getCameraInstance() {
        return cameraInstance;
    }

    public boolean isPreviewActive() {
        return previewActive;
    }

    public boolean isCameraClosed() {
        return cameraInstance == null || !cameraInstance.isOpen();
    }

    /** Opens the camera and starts the preview when the surface is ready. */
    public void resume() {
        Util.checkMainThread();
        resumed = true;
        if (cameraInstance == null || !cameraInstance.isOpen()) {
            cameraInstance = new CameraInstance(getContext());
            try {
                cameraInstance.open();
            } catch (RuntimeException e) {
                cameraInstance = null;
                for (StateListener l : new ArrayList<>(stateListeners)) {
                    l.onCameraError(e);
                }
                return;
            }
        }
        if (surfaceView.getHolder().getSurface() != null && surfaceView.getHolder().getSurface().isValid()) {
            surfaceReady = true;
        }
        startPreviewIfReady();
    }

    private void startPreviewIfReady() {
        if (!resumed || !surfaceReady || previewActive || cameraInstance == null || !cameraInstance.isOpen()) {
            return;
        }
        try {
            cameraInstance.startPreview(surfaceView.getHolder());
        } catch (Exception e) {
            for (StateListener l : new ArrayList<>(stateListeners)) {
                l.onCameraError(e);
            }
            return;
        }
        computeFramingRects();
        for (StateListener l : new ArrayList<>(stateListeners)) {
            l.onPreviewSized();
        }
        previewActive = true;
        if (torchOn) {
            cameraInstance.setTorch(true);
        }
        previewStarted();
        for (StateListener l : new ArrayList<>(stateListeners)) {
            l.onPreviewStarted();
        }
    }

    /** Called once the preview runs. */
    protected void previewStarted() {
    }

    /** Stops the preview and closes the camera. */
    public void pause() {
        Util.checkMainThread();
        resumed = false;
        boolean wasActive = previewActive;
        previewActive = false;
        if (cameraInstance != null) {
            cameraInstance.close();
            cameraInstance = null;
        }
        if (wasActive) {
            for (StateListener l : new ArrayList<>(stateListeners)) {
                l.onPreviewStopped();
            }
        }
        for (StateListener l : new ArrayList<>(stateListeners)) {
            l.onCameraClosed();
        }
    }

    public void release() {
        pause();
        stateListeners.clear();
    }

    public void setTorch(boolean on) {
        torchOn = on;
        if (cameraInstance != null && previewActive) {
            cameraInstance.setTorch(on);
        }
    }

    public boolean isTorchOn() {
        return torchOn;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        computeFramingRects();
    }

    private void computeFramingRects() {
        int w = getWidth();
        int h = getHeight();
        if (w <= 0 || h <= 0) {
            return;
        }
        int side = Math.min(w, h) * 3 / 5;
        framingRect = new Rect((w - side) / 2, (h - side) / 2, (w + side) / 2, (h + side) / 2);
        if (cameraInstance != null && cameraInstance.getCameraManager().getPreviewWidth() > 0) {
            // the camera delivers landscape frames: map the view rect into frame coordinates
            int pw = cameraInstance.getCameraManager().getPreviewWidth();
            int ph = cameraInstance.getCameraManager().getPreviewHeight();
            boolean portrait = h > w;
            int vw = portrait ? h : w;
            int vh = portrait ? w : h;
            Rect r = portrait ? new Rect(framingRect.top, framingRect.left, framingRect.bottom, framingRect.right) : new Rect(framingRect);
            previewFramingRect = new Rect(r.left * pw / vw, r.top * ph / vh, r.right * pw / vw, r.bottom * ph / vh);
        }
    }

    /** The decoded square, in view coordinates. */
    public Rect getFramingRect() {
        return framingRect;
    }

    /** The decoded square, in preview-frame coordinates. */
    public Rect getPreviewFramingRect() {
        return previewFramingRect;
    }
}
