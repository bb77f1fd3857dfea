package com.didi.cardscan.view;

import android.Manifest;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.didi.aoe.ocr.BankcardInfo;
import com.didi.aoe.ocr.BankcardScanner;
import com.didi.cardscan.CardScanResult;
import com.didi.cardscan.DidiCardScanner;
import com.didi.cardscan.ScanCallback;
import com.didi.cardscan.permission.CardScanPermissionHelper;
import com.didi.cardscan.permission.PermissionCheckHelper;
import com.didi.cardscan.permission.PermissionResultListener;

import java.util.List;

/**
 * The bank-card scan screen: camera preview, each frame handed to the BankcardScanner, and the
 * result (or why there is none) handed to DidiCardScanner's callback.
 * Result codes: 0 read, 1 cancelled, 2 timed out, 3 no camera permission, 5 camera error.
 */
public class CardOcrScanActivity extends FragmentActivity implements SurfaceHolder.Callback, Camera.PreviewCallback {
    public static final int RESULT_OK_CODE = 0;
    public static final int RESULT_CANCELLED = 1;
    public static final int RESULT_TIMEOUT = 2;
    public static final int RESULT_NO_PERMISSION = 3;
    public static final int RESULT_CAMERA_ERROR = 5;
    private static final int PERMISSION_REQUEST = 0x31;

    private BankcardScanner scanner;
    private SurfaceView surfaceView;
    private Camera camera;
    private int previewWidth;
    private int previewHeight;
    private boolean resultSent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout root = new FrameLayout(this);
        surfaceView = new SurfaceView(this);
        root.addView(surfaceView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        String account = getIntent().getStringExtra(DidiCardScanner.ACCOUNT_NAME);
        if (!getIntent().getBooleanExtra(DidiCardScanner.HIDE_TOP_HINT, false) && !TextUtils.isEmpty(account)) {
            TextView hint = new TextView(this);
            hint.setText(account);
            root.addView(hint, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.CENTER_HORIZONTAL));
        }
        setContentView(root);
        surfaceView.getHolder().addCallback(this);

        scanner = new BankcardScanner(getApplicationContext());
        scanner.setCallback(new BankcardScanner.Callback() {
            @Override
            public void onResult(@NonNull BankcardInfo info) {
                if (info.getState() == BankcardScanner.STATE_SUCCESS) {
                    CardScanResult r = new CardScanResult();
                    r.resultCode = RESULT_OK_CODE;
                    r.cardNumber = info.getCardNumber();
                    String expiry = info.getExpiryDate();
                    if (expiry != null && expiry.matches("\\d{2}/\\d{2}")) {
                        r.expiryMonth = Integer.parseInt(expiry.substring(0, 2));
                        r.expiryYear = 2000 + Integer.parseInt(expiry.substring(3, 5));
                    }
                    finishWith(r);
                } else if (info.getState() == BankcardScanner.STATE_TIMEOUT) {
                    finishWith(code(RESULT_TIMEOUT));
                }
            }
        });
        scanner.prepare(false, null);

        String[] perms = {Manifest.permission.CAMERA};
        if (!PermissionCheckHelper.checkPermissions(this, perms)) {
            CardScanPermissionHelper.of(this).requestPermission(perms, PERMISSION_REQUEST, new PermissionResultListener() {
                @Override
                public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
                    if (grantResults.length == 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                        finishWith(code(RESULT_NO_PERMISSION));
                    } else {
                        openCamera();
                    }
                }
            });
        }
    }

    private static CardScanResult code(int resultCode) {
        CardScanResult r = new CardScanResult();
        r.resultCode = resultCode;
        return r;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (PermissionCheckHelper.checkPermissions(this, new String[]{Manifest.permission.CAMERA})) {
            openCamera();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        scanner.stop();
        closeCamera();
    }

    private void openCamera() {
        if (camera != null) {
            return;
        }
        try {
            camera = Camera.open();
            if (camera == null) {
                throw new RuntimeException("no camera");
            }
            Camera.Parameters p = camera.getParameters();
            List<String> focus = p.getSupportedFocusModes();
            if (focus != null && focus.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                p.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
                camera.setParameters(p);
            }
            Camera.Size size = camera.getParameters().getPreviewSize();
            previewWidth = size.width;
            previewHeight = size.height;
            if (surfaceView.getHolder().getSurface() != null && surfaceView.getHolder().getSurface().isValid()) {
                startPreview(surfaceView.getHolder());
            }
        } catch (RuntimeException e) {
            camera = null;
            finishWith(code(RESULT_CAMERA_ERROR));
        }
    }

    private void startPreview(SurfaceHolder holder) {
        if (camera == null) {
            return;
        }
        try {
            camera.setPreviewDisplay(holder);
            camera.setPreviewCallback(this);
            camera.startPreview();
            scanner.startScan();
        } catch (Exception e) {
            finishWith(code(RESULT_CAMERA_ERROR));
        }
    }

    private void closeCamera() {
        if (camera != null) {
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    @Override
    public void onPreviewFrame(final byte[] data, Camera cam) {
        if (data == null || resultSent) {
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                scanner.onFrame(data, previewWidth, previewHeight, 90);
            }
        }, "card-ocr").start();
    }

    @Override
    public void surfaceCreated(@NonNull SurfaceHolder holder) {
        startPreview(holder);
    }

    @Override
    public void surfaceChanged(@NonNull SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(@NonNull SurfaceHolder holder) {
        closeCamera();
    }

    @Override
    public void onBackPressed() {
        finishWith(code(RESULT_CANCELLED));
    }

    private void finishWith(final CardScanResult result) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (resultSent) {
                    return;
                }
                resultSent = true;
                ScanCallback cb = DidiCardScanner.getInstance().getScanCallback();
                if (cb != null) {
                    cb.onScanResult(result);
                }
                finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        scanner.destroy();
        View v = surfaceView;
        if (v != null) {
            surfaceView.getHolder().removeCallback(this);
        }
    }
}
