package com.didi.zxing.barcodescanner;

import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.didi.zxing.R;
import com.didi.zxing.barcodescanner.camera.CameraInstance;
import com.didi.zxing.barcodescanner.camera.CameraManager;
import com.google.zxing.Result;
import com.google.zxing.ResultPoint;
import com.google.zxing.qrcode.detector.FinderPattern;

import java.util.List;

/**
 * Takes preview frames one after the other and decodes each on its own thread; results go to the
 * result handler as zxing_decode_succeeded / zxing_decode_failed / zxing_possible_result_points.
 */
public class MultiDecoderThread implements DecodeThreadInter {
    private final Context context;
    private final CameraInstance cameraInstance;
    private final Handler resultHandler;
    private volatile Decoder decoder;
    private volatile Rect cropRect;
    private volatile boolean autoZoom = true;
    private volatile String productId;
    private HandlerThread thread;
    private Handler handler;
    private volatile boolean running;

    public MultiDecoderThread(Context context, CameraInstance cameraInstance, Decoder decoder, Handler resultHandler) {
        this.context = context;
        this.cameraInstance = cameraInstance;
        this.decoder = decoder;
        this.resultHandler = resultHandler;
    }

    @Override
    public void setCropRect(Rect cropRect) {
        this.cropRect = cropRect;
    }

    @Override
    public void setAutoZoom(boolean autoZoom) {
        this.autoZoom = autoZoom;
    }

    @Override
    public void setDecoder(Decoder decoder) {
        this.decoder = decoder;
    }

    @Override
    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getProductId() {
        return productId;
    }

    @Override
    public synchronized void start() {
        if (running) {
            return;
        }
        thread = new HandlerThread("zxing-decode");
        thread.start();
        handler = new Handler(thread.getLooper());
        running = true;
        requestNextPreview();
    }

    @Override
    public synchronized void stop() {
        running = false;
        if (thread != null) {
            thread.quit();
            thread = null;
        }
    }

    private void requestNextPreview() {
        if (!running || cameraInstance == null || !cameraInstance.isOpen()) {
            return;
        }
        cameraInstance.requestPreview(new CameraManager.PreviewCallback() {
            @Override
            public void onPreview(final SourceData data) {
                Handler h = handler;
                if (running && h != null) {
                    h.post(new Runnable() {
                        @Override
                        public void run() {
                            decode(data);
                        }
                    });
                }
            }

            @Override
            public void onPreviewError(Exception e) {
                Handler h = handler;
                if (running && h != null) {
                    h.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            requestNextPreview();
                        }
                    }, 200);
                }
            }
        });
    }

    private void decode(SourceData data) {
        if (!running) {
            return;
        }
        data.setCropRect(cropRect);
        Decoder d = decoder;
        Result result = d == null ? null : d.decode(data.createSource());
        if (result != null) {
            Message.obtain(resultHandler, R.id.zxing_decode_succeeded, new BarcodeResult(result, data, System.currentTimeMillis())).sendToTarget();
        } else {
            Message.obtain(resultHandler, R.id.zxing_decode_failed).sendToTarget();
            if (autoZoom && d != null) {
                List<ResultPoint> points = d.getPossibleResultPoints();
                for (ResultPoint p : points) {
                    if (p instanceof FinderPattern) {
                        Message.obtain(resultHandler, R.id.zxing_possible_result_points, p).sendToTarget();
                        break;
                    }
                }
            }
        }
        requestNextPreview();
    }
}
