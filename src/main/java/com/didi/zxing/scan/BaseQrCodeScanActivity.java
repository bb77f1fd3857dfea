/*
 * Runs a barcode-scanning screen: it puts a DecoratedBarcodeView into the layout, hands it to a
 * CaptureManager, starts capture only once the CAMERA permission is confirmed, and can switch the
 * torch on from the light sensor. onCreate inflates the views and builds the manager, onStart
 * checks or requests permission, and a confirmed grant calls captureManager.onResume on the UI
 * thread. Each decoded result pauses capture before it goes to onScanResult. The toggle, the
 * sensor listener and the view's torch listener all share torchOn and torchSuspended. Delayed
 * main-handler tasks are dropped in onPause and finish.
 */
package com.didi.zxing.scan;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.didi.commoninterfacelib.permission.IntentUtil;
import com.didi.commoninterfacelib.permission.PermissionUtil;
import com.didi.commoninterfacelib.permission.TheOneBaseActivity;
import com.google.zxing.ResultPoint;
import com.didi.dqrutil.analysis.AnalysisManager;
import com.didi.sdk.logging.Logger;
import com.didi.sdk.logging.LoggerFactory;
import com.didi.sdk.util.ResourcesHelper;
import com.didi.sdk.view.dialog.AlertController;
import com.didi.sdk.view.dialog.AlertDialogFragment;
import com.didi.zxing.R;
import com.didi.zxing.barcodescanner.BarcodeCallback;
import com.didi.zxing.barcodescanner.BarcodeResult;
import com.didi.zxing.barcodescanner.CameraPreview;
import com.didi.zxing.barcodescanner.CaptureManager;
import com.didi.zxing.barcodescanner.DecoratedBarcodeView;
import com.didi.zxing.barcodescanner.ViewfinderView;
import com.didi.zxing.scan.callback.IQrCodeOperation;
import com.didi.zxing.scan.util.ActivityCompatUtils;

import java.util.List;
import java.util.UUID;

public abstract class BaseQrCodeScanActivity extends TheOneBaseActivity implements IQrCodeOperation.IBarcodeCallback,
        IQrCodeOperation.ITorchStateChangedListener, IQrCodeOperation.IScannerLoadingView {
    //权限请求code
    public static final int cameraPermissionRequestCode = 1008;

    //弱光亮度阀值
    private static final float darkLuxThreshold = 40;

    private Logger logger = LoggerFactory.getLogger("BaseQrCodeScanActivity");

    //扫描管理类
    public CaptureManager captureManager;

    /**
     * Posts the delayed loading-view removal and the camera retry; onPause and finish clear every
     * pending task here.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    private DecoratedBarcodeView barcodeView;

    /**
     * Written from a pool thread once the grant is confirmed and read by onResume; nothing shown
     * sets it back to false.
     */
    private boolean cameraPermitted;
    public ViewfinderView viewfinderView;
    public View loadingView;

    private AlertDialogFragment permissionDialogFragment = null;
    private AlertDialog permissionAlertDialog;

    private Sensor lightSensor;
    private SensorManager sensorManager;
    private boolean torchOn;//是否打开了手电筒
    /**
     * Set only by a manual switch-off in toggleTorch, which keeps the sensor from turning the
     * torch back on until unregisterLightSensor clears it.
     */
    private boolean torchSuspended;//手电筒是否被手动关闭过
    private boolean lightSensorPaused;//光线传感器是否因页面暂停而注销

    private SensorEventListener lightSensorListener = new SensorEventListener() {
        @Override
        public void onSensorChanged(SensorEvent event) {
            // dark and did not auto turned on yet, then turned on
            if (event.values[0] <= darkLuxThreshold && !torchOn && !torchSuspended) {
                barcodeView.setTorchOn();
                torchOn = true;
            }
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }
    };

    /**
     * 返回扫码界面布局文件Id
     */
    public int getLayoutResId() {
        // Any replacement layout must still contain the ids that initViews looks up:
        // qr_code_custom_view, zxing_barcode_loading, bv_scanner_container and
        // zxing_viewfinder_view.
        return R.layout.a_qr_code_scan;
    }

    /**
     * 返回自定义View的Id,若无返回0
     */
    public abstract int getCustomLayoutId();

    /**
     * 开关手电筒
     */
    public void toggleTorch() {
        // A manual switch-off sets torchSuspended, but a manual switch-on does not clear it, so
        // after one manual off the sensor stays inactive.
        if (torchOn) {
            torchSuspended = true;
            barcodeView.setTorchOff();
            torchOn = false;
        } else {
            barcodeView.setTorchOn();
            torchOn = true;
        }
    }

    /**
     * 是否使用光线传感器自动打开手电筒，默认返回false，具体页面自行处理
     */
    public boolean shouldUseLightSensor() {
        // Read only once, by registerLightSensor while onCreate runs, so the result must not
        // depend on state set later.
        return false;
    }

    public void showPermissionDialog(@NonNull final String[] permissions) {
        // Only the first permission name reaches the settings dialog; its click listener finishes
        // the activity.
        permissionAlertDialog = IntentUtil.showPermissionSettingDialog(this, permissions[0],
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
    }

    /**
     * 权限弹窗
     */
    public void showUnauthorizedDialog() {
        //activity已结束时不弹窗
        if (ActivityCompatUtils.isFinishingOrDestroyed(this)) {
            return;
        }
        // The same fragment is not shown twice while it is already attached.
        if (permissionDialogFragment != null && permissionDialogFragment.isAdded()) {
            return;
        }
        AlertDialogFragment.Builder builder = new AlertDialogFragment.Builder(getApplicationContext());
        builder.setIcon(AlertController.IconType.INFO);
        // The dialog cannot be cancelled, so its positive button, which dismisses it and finishes
        // the activity, is the only way out.
        builder.setCancelable(false);
        builder.setTitle(ResourcesHelper.getString(getApplicationContext(), R.string.qr_code_unauthed_dialog_title));
        String title = ResourcesHelper.getString(getApplicationContext(), R.string.qr_code_unauthed_dialog_confirm_txt);
        builder.setPositiveButtonDefault();
        builder.setPositiveButton(title, new AlertDialogFragment.OnClickListener() {
            @Override
            public void onClick(AlertDialogFragment dialog, View v) {
                dismissUnauthorizedDialog();
                finish();
            }
        });
        permissionDialogFragment = builder.create();
        permissionDialogFragment.show(getSupportFragmentManager(), "showUauthedDialog");
    }

    /**
     * 关闭权限弹窗
     */
    public void dismissUnauthorizedDialog() {
        if (permissionDialogFragment != null && permissionDialogFragment.isAdded()) {
            permissionDialogFragment.dismissAllowingStateLoss();
            // Clearing the field lets a later showUnauthorizedDialog build a fresh dialog.
            permissionDialogFragment = null;
        }
    }

    /**
     * 隐藏权限弹窗
     */
    public void dismissPermissionDialog() {
        if (permissionAlertDialog != null) {
            if (permissionAlertDialog.isShowing()) {
                // The exception from dismiss is caught and printed so onPause can continue.
                try {
                    permissionAlertDialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }


    @Override
    public int getLoadingLayoutId() {
        return R.layout.zxing_qr_code_loading;
    }

    @Override
    public void initLoadingView() {
        // The view comes from the layout inflated through getLoadingLayoutId, so initViews calls
        // this only after that inflation.
        this.loadingView = this.findViewById(R.id.zxing_rl_surface_loading);
    }

    @Override
    public void hideLoadingView() {
        // Removal runs 100 ms later; if the activity pauses first, the task is cleared and the
        // view stays until the next onPreviewStarted. Setting loadingView to null makes later
        // calls do nothing.
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (loadingView != null && loadingView.getParent() != null) {
                    ((ViewGroup) loadingView.getParent()).removeView(loadingView);
                    loadingView = null;
                }
            }
        }, 100);
    }

    @Override
    public void finish() {
        super.finish();
        // The camera retry and loading-removal tasks are dropped so they cannot run after
        // finishing.
        mainHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onBackPressed() {
        // Back goes straight to finish, which clears the pending handler tasks.
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Each creation of the screen gets a new random session id.
        AnalysisManager.setSessionId(UUID.randomUUID().toString());
        setContentView(getLayoutResId());
        // The views must exist before initCaptureManager, because the manager is built around
        // barcodeView.
        initViews();
        initCaptureManager();
    }

    private void initViews() {
        LayoutInflater inflater = getLayoutInflater();
        // A value of 0 means no custom view, so nothing is inflated into the container.
        if (getCustomLayoutId() != 0) {
            ViewGroup customView = (ViewGroup) findViewById(R.id.qr_code_custom_view);
            inflater.inflate(getCustomLayoutId(), customView);
        }
        ViewGroup loading = (ViewGroup) findViewById(R.id.zxing_barcode_loading);
        //扫码界面加载动画
        inflater.inflate(this.getLoadingLayoutId(), loading);

        barcodeView = (DecoratedBarcodeView) this.findViewById(R.id.bv_scanner_container);
        //闪光灯开关监听
        barcodeView.setTorchListener(new DecoratedBarcodeView.TorchListener() {
            @Override
            public void onTorchOff() {
                torchOn = false;
                onTorchStateChanged(false);
            }

            @Override
            public void onTorchOn() {
                torchOn = true;
                onTorchStateChanged(true);
            }
        });

        viewfinderView = (ViewfinderView) this.findViewById(R.id.zxing_viewfinder_view);
        // The scan animation stays off until onPreviewStarted switches it on.
        viewfinderView.setAnimeFlag(false);
        initLoadingView();
        // The subclass hook runs last, so viewfinderView, loadingView and barcodeView are already
        // set when it runs.
        initScanViews();
    }

    /**
     * 用于初始化其他控件，包括大家都有的以及特有的。
     */
    public abstract void initScanViews();

    private void initCaptureManager() {
        //获取CaptureManager并加到生命周期中
        captureManager = new CaptureManager(this, barcodeView);
        captureManager.setBarcodeCallback(new BarcodeCallback() {
            @Override
            public void onBarcodeResult(BarcodeResult result) {
                // Capture is paused before the result goes on, so no further decodes arrive;
                // nothing here resumes it.
                if (captureManager != null) {
                    captureManager.onPause();
                }
                onScanResult(result);
            }

            @Override
            public void onPossibleResultPoints(List<ResultPoint> resultPoints) {
            }
        });
        captureManager.setStateListener(new CameraPreview.StateListener() {
            @Override
            public void onPreviewSized() {

            }

            @Override
            public void onCameraClosed() {

            }

            @Override
            public void onCameraError(Exception error) {
                //启动失败，稍后重试
                mainHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (captureManager != null) {
                            captureManager.onResume();
                        }
                    }
                }, 2000);
                error.printStackTrace();
            }

            @Override
            public void onPreviewStopped() {
                //预览停止.
                viewfinderView.setAnimeFlag(false);
            }

            @Override
            public void onPreviewStarted() {
                //预览界面加载完成
                hideLoadingView();
                viewfinderView.setAnimeFlag(true);
            }
        });
        // Registration happens once, during onCreate; after that onPause and onResume only detach
        // and reattach the listener.
        registerLightSensor();
    }

    private void registerLightSensor() {
        if (shouldUseLightSensor()) {
            sensorManager = (SensorManager) getApplicationContext().getSystemService(Context.SENSOR_SERVICE);
            lightSensor = sensorManager.getDefaultSensor(Sensor.TYPE_LIGHT);
            if (lightSensor != null) {
                sensorManager.registerListener(lightSensorListener, lightSensor,
                        SensorManager.SENSOR_DELAY_NORMAL);
            }
        }
    }

    private void unregisterLightSensor() {
        if (lightSensor != null) {
            // The manager is fetched again if it is null, so a sensor registered earlier can still
            // be detached.
            if (sensorManager == null) {
                sensorManager = (SensorManager) getApplicationContext().getSystemService(Context.SENSOR_SERVICE);
            }
            sensorManager.unregisterListener(lightSensorListener);
            lightSensor = null;
            // The manual-off suppression is cleared with the sensor, so it does not carry over.
            torchSuspended = false;
        }
    }

    public static boolean isCameraAvailable() {
        Camera camera = null;
        boolean available;
        try {
            // Opens the default camera and writes its own parameters back, so a camera that opens
            // but rejects configuration also counts as unavailable; any exception yields false.
            camera = Camera.open();
            Camera.Parameters cParameter = camera.getParameters();
            camera.setParameters(cParameter);
            available = true;
        } catch (Exception e) {
            available = false;
        }
        if (camera != null) {
            try {
                // The camera is released on success and failure alike, so it is not left held.
                camera.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return available;
    }

    @Override
    public void onResume() {
        super.onResume();
        // On the first resume cameraPermitted is usually still false, so capture waits for the
        // background permission check to call onResume.
        if (cameraPermitted && captureManager != null) {
            captureManager.onResume();
        }
        // The listener is reattached only if onPause detached it.
        if (lightSensorPaused && lightSensor != null) {
            sensorManager.registerListener(lightSensorListener, lightSensor,
                    SensorManager.SENSOR_DELAY_NORMAL);
            lightSensorPaused = false;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pending retries and loading removal are cancelled so they do not act on a paused screen.
        mainHandler.removeCallbacksAndMessages(null);
        if (lightSensor != null) {
            sensorManager.unregisterListener(lightSensorListener);
            lightSensorPaused = true;
        }
        // The manager is created in onCreate and set to null only in releaseScanner, so it is
        // non-null here.
        captureManager.onPause();
        dismissPermissionDialog();
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.M)
    public void onStart() {
        super.onStart();
        // Runs on every start, so permission is checked again when the user returns, for example
        // from system settings.
        requestCameraPermission();
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    private void requestCameraPermission() {
        if (PermissionUtil.hasAllPermissions(
                getApplicationContext(), new String[]{Manifest.permission.CAMERA})) {
            // Already granted: the check is repeated on a pool thread rather than resuming capture
            // here.
            checkCameraPermissionInBackground();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, cameraPermissionRequestCode);
        }
    }

    /*
     * 检验 Camera 拍照权限
     */
    private void checkCameraPermissionInBackground() {
        // Work runs on a pool thread, and every UI call is posted back with runOnUiThread.
        AsyncTask.THREAD_POOL_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                final int hasCameraPermission = ContextCompat.checkSelfPermission(
                        getApplicationContext(), Manifest.permission.CAMERA);
                logger.info("permission value：" + hasCameraPermission);
                // When the check fails, the non-cancelable dialog that finishes the activity is
                // shown.
                if (hasCameraPermission != PackageManager.PERMISSION_GRANTED) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showUnauthorizedDialog();
                        }
                    });
                } else {
                    cameraPermitted = true;
                    if (captureManager != null) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Checked again on the UI thread because releaseScanner may have
                                // set the manager to null in the meantime.
                                if (captureManager != null) {
                                    captureManager.onResume();
                                }
                            }
                        });
                    }
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        releaseScanner();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull final String[] permissions, @NonNull final int[] grantResults) {
        logger.debug("onRequestPermissionsResult");
        //当前扫码界面可能已关闭
        if (ActivityCompatUtils.isFinishingOrDestroyed(this)) {
            return;
        }
        // An empty grantResults array, as in a cancelled request, leaves everything unchanged.
        if (requestCode == cameraPermissionRequestCode && grantResults.length > 0) {
            AsyncTask.THREAD_POOL_EXECUTOR.execute(
                    new Runnable() {
                        @Override
                        public void run() {
                            // Only the first result is read, which matches the single CAMERA
                            // permission that was requested.
                            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                                cameraPermitted = true;
                                if (captureManager != null) {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            // The screen may have started finishing before this
                                            // runnable reached the UI thread.
                                            if (isFinishing()) {
                                                return;
                                            }
                                            if (captureManager != null) {
                                                captureManager.onResume();
                                            }
                                        }
                                    });
                                }
                            } else {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (!isFinishing()) {
                                            // Denial shows the settings dialog, whose button
                                            // finishes the activity.
                                            showPermissionDialog(permissions);
                                        }
                                    }
                                });
                            }
                        }
                    });
        }
    }

    private void releaseScanner() {
        if (captureManager != null) {
            // Capture is paused before it is destroyed, and the field is then set to null so that
            // queued callbacks skip it.
            captureManager.onPause();
            captureManager.onDestroy();
        }
        captureManager = null;
        // The torch is switched off only if it was recorded as on, then the light sensor is
        // detached.
        if (torchOn) {
            barcodeView.setTorchOff();
        }
        unregisterLightSensor();
    }
}
