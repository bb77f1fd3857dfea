package com.didi.bike.polaris.biz.standin;

import static org.robolectric.Shadows.shadowOf;

import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import com.didi.zxing.barcodescanner.CameraPreview;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.Arrays;
import java.util.Collections;

/**
 * Stand-in for the phone's camera behind the QR scan pages (the start's {@code scan}): shows a
 * QR code to the scanner on screen. It lets the scanner's preview
 * surface come up (as a device's would), then hands the open camera one NV21 preview frame with
 * the code drawn in its middle.
 */
public final class CameraFrames {
    private CameraFrames() {
    }

    /** An NV21 frame of the given size: white, the QR code of text black in the middle. */
    public static byte[] qrFrame(String text, int width, int height) {
        int size = Math.min(width, height) / 2;
        BitMatrix m;
        try {
            m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size, size,
                    Collections.singletonMap(EncodeHintType.MARGIN, 1));
        } catch (WriterException e) {
            throw new IllegalArgumentException(e);
        }
        byte[] frame = new byte[width * height * 3 / 2];
        Arrays.fill(frame, 0, width * height, (byte) 0xff);
        Arrays.fill(frame, width * height, frame.length, (byte) 0x80);
        int left = (width - m.getWidth()) / 2;
        int top = (height - m.getHeight()) / 2;
        for (int y = 0; y < m.getHeight(); y++) {
            for (int x = 0; x < m.getWidth(); x++) {
                if (m.get(x, y)) {
                    frame[(top + y) * width + left + x] = 0;
                }
            }
        }
        return frame;
    }

    /** Brings up the scanner's preview surface; true when a scanner is on screen. */
    public static boolean surfaceReady(View root) {
        CameraPreview preview = find(root, CameraPreview.class);
        if (preview == null) {
            return false;
        }
        SurfaceView surface = find(preview, SurfaceView.class);
        if (surface == null) {
            return false;
        }
        SurfaceHolder holder = surface.getHolder();
        for (SurfaceHolder.Callback cb : shadowOf(surface).getFakeSurfaceHolder().getCallbacks()) {
            cb.surfaceCreated(holder);
            cb.surfaceChanged(holder, 0, Math.max(preview.getWidth(), 1), Math.max(preview.getHeight(), 1));
        }
        return true;
    }

    /** Shows the code to the scanner's camera; false when no camera is open. */
    public static boolean show(View root, String text) {
        CameraPreview preview = find(root, CameraPreview.class);
        if (preview == null || preview.getCameraInstance() == null) {
            return false;
        }
        Camera camera = preview.getCameraInstance().getCameraManager().getCamera();
        if (camera == null) {
            return false;
        }
        Camera.Size size = camera.getParameters().getPreviewSize();
        shadowOf(camera).invokePreviewCallback(qrFrame(text, size.width, size.height));
        return true;
    }

    private static <T extends View> T find(View v, Class<T> cls) {
        if (cls.isInstance(v)) {
            return cls.cast(v);
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                T r = find(g.getChildAt(i), cls);
                if (r != null) {
                    return r;
                }
            }
        }
        return null;
    }
}
