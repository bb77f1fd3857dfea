/*
 * Camera preview that scans barcodes: decodeSingle or decodeContinuously records a mode and a
 * callback, and startDecoding builds a MultiDecoderThread over the camera instance with a fresh
 * decoder, a crop rect and a Handler. The thread reports back through decodeCallback, which beeps
 * and forwards results, stops decoding after the first hit in SINGLE mode, and raises the zoom
 * when a reported finder pattern is too small. pause and resume stop and restart the thread, and
 * pinch zoom plus, when auto-zoom is configured, a double-tap zoom toggle both go through setZoom.
 */
package com.didi.zxing.barcodescanner;

import android.content.Context;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.qrcode.detector.FinderPattern;
import com.didi.dqrutil.DqrConfigHelper;
import com.didi.dqrutil.analysis.AnalysisManager;
import com.didi.util.DecodeConfigUtil;
import com.didi.zxing.R;
import com.didi.zxing.barcodescanner.camera.CameraInstance;
import com.didi.zxing.barcodescanner.scale.ScaleGestureDetector;
import com.didi.zxing.client.BeepManager;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

public class BarcodeView extends CameraPreview {
    private static final String TAG = "BarcodeView";
    /**
     * Passed to each decode thread when it is created, so a change takes effect on the next
     * startDecoding.
     */
    private String productId;

    public enum DecodeMode {
        /**
         * stop reading
         */
        NONE,

        /**
         * single mode, stop after reading a barcode
         */
        SINGLE,

        /**
         * continuous mode, read barcode continuously
         */
        CONTINUOUS
    }

    /**
     * NONE blocks startDecoding and makes decodeCallback drop results; it is the starting value
     * and is restored by disableDecoding.
     */
    private DecodeMode decodeMode = DecodeMode.NONE;

    private BarcodeCallback callback = null;

    /**
     * At most one thread at a time: startDecoding stops the current one before creating another,
     * and stopDecodeThread sets this back to null.
     */
    private DecodeThreadInter decodeThread;

    private DecoderFactory decoderFactory;

    /**
     * Runs decodeCallback for messages posted by the decode thread, on the looper of the thread
     * that constructed the view.
     */
    private Handler handler;
    /**
     * Scan area set by setCropRect; when null, startDecoding uses the preview framing rect
     * instead.
     */
    private Rect cropRect;
    private BeepManager beepManager;

    /**
     * Last zoom ratio applied by setZoom, where 1 means no zoom; the click toggle and
     * finder-pattern auto-zoom both compute from it.
     */
    private float zoom = 1f;

    /**
     * Builds a decoder with an empty hints map; the factory is only recreated here when
     * setDecoderFactory stored null, since initialize always assigns one.
     */
    private Decoder createDecoder() {
        if (decoderFactory == null) {
            decoderFactory = createDecoderFactory();
        }
        HashMap map = new HashMap<>();
        return decoderFactory.createDecoder(map);
    }

    public BarcodeView(Context context) {
        super(context);
        initialize();
    }

    public BarcodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize();
    }

    public BarcodeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initialize();
    }

    /**
     * Returns the index of the first camera zoom ratio at or above the requested scale, with
     * ratios in hundredths: for ratios 100, 150, 200, 300 a scale of 1.7 becomes 170 and picks
     * index 2, while 4.0 becomes 400, matches none, and picks the last index, 3.
     */
    private int findZoomIndex(float scale, Camera camera) {
        List<Integer> zooms = camera.getParameters().getZoomRatios();
        int scaleBase = (int) (scale * 100);
        int mid = -1;

        for (int i = 0; i < zooms.size(); i++) {
            if (zooms.get(i) >= scaleBase) {
                mid = i;
                break;
            }
        }

        // If mid is less than 0, it means that the first parameter is greater than the last element of the array (the maximum scaling level is passed in)
        if (mid < 0) {
            //If it is an error value, use the maximum zoom value
            if (scaleBase > zooms.get(zooms.size() - 1)) {
                mid = zooms.size() - 1;
            } else {
                mid = 0;
            }
        }

        return mid;
    }

    /**
     * Sets up the decoder factory, beeping, click-to-zoom and pinch zoom
     */
    private void initialize() {
        // Formats and analysis settings come from the shared DecodeConfig; without a config the
        // factory gets an empty formats string.
        DecodeConfig config = DecodeConfigUtil.getDecodeConfig();
        if (config != null && config.isAnalysisEnabled()) {
            AnalysisManager.init(config.getAnalysisParams());
        }
        String formats = "";
        if (config != null) {
            formats = config.getFormats();
        }
        decoderFactory = new DefaultDecoderFactory(formats);
        // decodeCallback is a field declared further down, but instance initializers run before
        // the constructor body calls initialize, so it is already set here.
        handler = new Handler(decodeCallback);
        beepManager = new BeepManager(getContext());
        if (config != null && config.isAutoZoomEnabled()) {
            setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The click toggles: while zoomed in it calls setAutoZoom(true) on the thread
                    // and resets to 1x; otherwise it calls setAutoZoom(false) and jumps to the
                    // configured zoom scale.
                    if (zoom > 1.0f) {
                        if (decodeThread != null) {
                            decodeThread.setAutoZoom(true);
                        }
                        setZoom(1.0f);
                    } else {
                        if (decodeThread != null) {
                            decodeThread.setAutoZoom(false);
                        }
                        if (config != null) {
                            setZoom(config.getZoomScale());
                        }
                    }
                }
            });
        }

        final ScaleGestureDetector scaleGestureDetector = new ScaleGestureDetector(getContext(), new ScaleGestureDetector.OnScaleGestureListener() {
            public float lastScale = 1.0f;

            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float scale = detector.getScaleFactor();
                // Only the change in scale factor since the previous callback is applied,
                // multiplied by 4: going from 1.0 to 1.25 adds 1.0 to the zoom, and setZoom then
                // rounds up to a supported ratio.
                setZoom(zoom + (scale - lastScale) * 4);
                lastScale = scale;
                return false;
            }

            @Override
            public void onScaleEnd(ScaleGestureDetector detector) {
                // Reset so the next gesture measures from 1.0 again.
                lastScale = 1.0f;
            }

            @Override
            public boolean onScaleBegin(ScaleGestureDetector detector) {
                return true;
            }
        });
        setOnTouchListener(new OnTouchListener() {
            public long lastTouchUpTime;
            public long lastClickTime;

            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // A release within 500 ms of the previously recorded release counts as a double
                // tap and fires performClick, unless a click already fired in the last 1000 ms; a
                // tap that fires does not update lastTouchUpTime.
                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    if (SystemClock.elapsedRealtime() - lastTouchUpTime < 500
                            && SystemClock.elapsedRealtime() - lastClickTime > 1000) {
                        lastClickTime = SystemClock.elapsedRealtime();
                        view.performClick();
                    } else {
                        lastTouchUpTime = SystemClock.elapsedRealtime();
                    }
                }
                // Every event also goes to the scale detector, whose return value is the
                // listener's result.
                return scaleGestureDetector.onTouchEvent(motionEvent);
            }
        });
    }

    /**
     * Stop decoding
     */
    private void stopDecodeThread() {
        if (decodeThread != null) {
            decodeThread.stop();
            decodeThread = null;
        }
        // The global decode config is cleared together with the thread; startDecoding sets it
        // again before starting a new one.
        DqrConfigHelper.setConfig(null);
    }


    @Override
    public void pause() {
        super.pause();
        stopDecodeThread();
        AnalysisManager.onPause();
    }

    @Override
    public void resume() {
        super.resume();
        // Does nothing unless a decode mode was chosen and the preview is active.
        startDecoding();
    }

    @Override
    public void release() {
        super.release();
    }

    /**
     * Create decoding factory
     * 
     */
    public DecoderFactory createDecoderFactory() {
        return new DefaultDecoderFactory();
    }

    /**
     * start waiting to read
     *
     * @param callback Event callback
     */
    public void decodeContinuously(BarcodeCallback callback) {
        decodeMode = DecodeMode.CONTINUOUS;
        this.callback = callback;
        startDecoding();
    }

    /**
     * Start to read a two-dimensional code
     *
     * @param callback Event callback
     */
    public void decodeSingle(BarcodeCallback callback) {
        // decodeCallback calls disableDecoding after the first result delivered in this mode.
        decodeMode = DecodeMode.SINGLE;
        this.callback = callback;
        startDecoding();
    }

    /**
     * Stop threads and camera
     */
    public void releaseCamera() {
        stopDecodeThread();
        if (cameraInstance != null && cameraInstance.isOpen()) {
            cameraInstance.close();
            cameraInstance = null;
        }
    }

    /**
     * Stop thread
     */
    public void stopDecoding() {
        stopDecodeThread();
    }

    /**
     * The external interface starts scanning
     */
    public void startDecoding() {
        // Any running thread is stopped first, so repeated calls never leave two threads reading
        // the camera.
        stopDecodeThread();
        if (decodeMode == DecodeMode.NONE) return;
        if (!isPreviewActive()) {
            return;
        }

        DecodeConfig config = DecodeConfigUtil.getDecodeConfig();
        if (config != null) {
            // Published to DqrConfigHelper before the thread exists, and cleared again by
            // stopDecodeThread.
            DqrConfigHelper.setConfig(config);
        }

        CameraInstance cameraInstance = getCameraInstance();
        // A new decoder is made for every start, so a factory set through setDecoderFactory also
        // applies to later threads.
        decodeThread = new MultiDecoderThread(getContext(), cameraInstance, createDecoder(), handler);

        if (cropRect != null) {
            decodeThread.setCropRect(cropRect);
        } else {
            //No crop rect set, fall back to the preview framing rect
            decodeThread.setCropRect(getPreviewFramingRect());
        }
        decodeThread.setProductId(productId);
        decodeThread.start();
    }

    /**
     * stop read
     */
    public void disableDecoding() {
        decodeMode = DecodeMode.NONE;
        callback = null;
        stopDecodeThread();
    }

    public DecoderFactory getDecoderFactory() {
        return decoderFactory;
    }

    /**
     * Sets the area to read barcodes from, also applied to a running decode thread
     *
     * @param cropRect read barcode area
     */
    public void setCropRect(Rect cropRect) {
        // Null or zero-area rects are ignored and the previous crop stays in effect.
        if (cropRect != null && cropRect.width() > 0 && cropRect.height() > 0) {
            this.cropRect = cropRect;
            if (decodeThread != null) {
                decodeThread.setCropRect(cropRect);
            }
        }
    }

    /**
     * Set decoding factory
     *
     * @param decoderFactory Decoding factory
     */
    public void setDecoderFactory(DecoderFactory decoderFactory) {
        // Util.checkMainThread is called before the swap; a running thread gets a decoder from the
        // new factory straight away.
        Util.checkMainThread();

        this.decoderFactory = decoderFactory;

        if (decodeThread != null) {
            decodeThread.setDecoder(createDecoder());
        }
    }

    /**
     * @param productId product id
     */
    public void setProductId(String productId) {
        this.productId = productId;
    }

    /**
     * Asks findZoomIndex for the nearest supported ratio at or above the request and applies its
     * index, smoothly when the camera supports it; without a camera or zoom support the call does
     * nothing, and any failure is printed and swallowed.
     */
    public void setZoom(float zoom) {
        try {
            CameraInstance cameraInstance = getCameraInstance();
            if (cameraInstance == null || cameraInstance.getCameraManager() == null) {
                return;
            }


            Camera camera = cameraInstance.getCameraManager().getCamera();
            if (camera == null) {
                return;
            }
            Camera.Parameters mParameters = camera.getParameters();
            if (camera != null && mParameters.isZoomSupported()) {

                int maxZoom = mParameters.getMaxZoom();
                //Cannot be higher than maximum zoom
                int index = findZoomIndex(zoom, camera);

                // Remember the ratio that is actually applied
                this.zoom = camera.getParameters().getZoomRatios().get(index) / 100.0f;
                // Uses the smaller of the ratio index and getMaxZoom as the zoom index.
                if (index <= maxZoom) {
                    maxZoom = index;
                }
                if (mParameters.isSmoothZoomSupported()) {
                    camera.startSmoothZoom(maxZoom);
                } else {
                    mParameters.setZoom(maxZoom);
                    camera.setParameters(mParameters);
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Callback after getting the code
     */
    private final Handler.Callback decodeCallback = new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            // A result is delivered, with a beep first, only while a callback is set and the mode
            // is not NONE; the message counts as handled either way.
            if (message.what == R.id.zxing_decode_succeeded) {
                BarcodeResult result = (BarcodeResult) message.obj;
                if (result != null
                        && callback != null
                        && decodeMode != DecodeMode.NONE) {
                    //play a beep sound
                    beepManager.playBeepSound();

                    callback.onBarcodeResult(result);
                    if (decodeMode == DecodeMode.SINGLE) {
                        disableDecoding();
                    }
                }
                return true;
            } else if (message.what == R.id.zxing_decode_failed) {
                return true;
            } else if (message.what == R.id.zxing_possible_result_points) {
                // The message carries a finder pattern. If its module size is below the configured
                // minimum (dp converted to px), multiply the zoom by the ratio between them, so at
                // 1x a 6 px minimum and a 3 px module gives 2x.
                DecodeConfig config = DecodeConfigUtil.getDecodeConfig();
                if (config != null && config.isAutoZoomEnabled()) {
                    FinderPattern finderPattern = (FinderPattern) message.obj;
                    float minSize = Util.dpToPx(BarcodeView.this.getContext(), config.getMinFinderPatternSize());
                    float size = finderPattern.getEstimatedModuleSize();
                    if (finderPattern.getEstimatedModuleSize() < minSize) {
                        setZoom(zoom * minSize / size);
                    }
                }
                return true;
            }
            // Any other message id is left for the Handler's default handling.
            return false;
        }
    };

    @Deprecated
    public void setDecodeFormats(Collection<BarcodeFormat> formats) {
        // Formats go to the factory as given, with no parsing or QR fallback.
        if (decoderFactory != null) {
            decoderFactory.setDecodeFormats(formats);
        }
    }

    public void setDecodeFormats(String formatsStr) {
        if (decoderFactory != null) {
            // A null or empty string changes nothing; a string that parses to no formats falls
            // back to QR_CODE alone.
            if (!TextUtils.isEmpty(formatsStr)) {
                List<BarcodeFormat> formats = new ArrayList<>();
                Util.parseFormats(formatsStr, formats);
                if (formats.isEmpty()) {
                    formats.add(BarcodeFormat.QR_CODE);
                }
                decoderFactory.setDecodeFormats(formats);
            }
        }
    }
}
