/*
 * Hosts a camera barcode scanner inside a fragment and passes each decoded result to onScanResult,
 * while subclasses supply the custom overlay layout. onCreateView inflates the page, onViewCreated
 * wires the barcode view, viewfinder, loading view and a CaptureManager, and onStart checks or
 * requests camera permission before the capture manager is resumed. A main-thread handler
 * schedules loading-view removal and camera retries, and its pending work is cleared on pause and
 * destroy. Torch state lives in flags shared by the torch listener, the manual toggle and an
 * optional ambient-light sensor that turns the torch on in dim light unless the user switched it
 * off.
 */
package com.didi.zxing.scan;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.didi.commoninterfacelib.permission.IntentUtil;
import com.didi.commoninterfacelib.permission.PermissionUtil;
import com.didi.commoninterfacelib.permission.TheOneBaseFragment;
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
import com.didi.zxing.scan.util.TopPermissionViewHelper;

import java.util.List;
import java.util.UUID;

public abstract class BaseQrCodeScanFragment extends TheOneBaseFragment
        implements IQrCodeOperation.IBarcodeCallback,
        IQrCodeOperation.ITorchStateChangedListener,
        IQrCodeOperation.IScannerLoadingView {

    /**
     * onRequestPermissionsResult compares against this code, so results of other permission
     * requests are ignored.
     */
    public static final int cameraPermissionRequestCode = 1008; //权限申请请求吗
    public View rootView;
    private Logger logger = LoggerFactory.getLogger("BaseQrCodeScanActivity");
    /**
     * Compared with values[0] of a TYPE_LIGHT event, which Android reports in lux, so readings of
     * 40 lux or less count as dim.
     */
    private static final float proximityThreshold = 40.0f;
    private DecoratedBarcodeView barcodeView;
    public CaptureManager captureManager;
    private AlertDialog permissionDialog;
    private TopPermissionViewHelper topPermissionHelper;
    public ViewfinderView viewfinderView;
    private SensorManager sensorManager;
    private Sensor lightSensor;
    /**
     * Bound to the main looper so delayed runnables touch views on the UI thread; onPause and
     * releaseResources cancel everything posted here.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Set only after the camera permission is confirmed; onResume uses it to decide whether to
     * restart capture.
     */
    private boolean cameraPermissionGranted;
    public View loadingView;
    /**
     * Mirrors the torch: written by the torch listener and also directly by toggleTorch and the
     * light sensor listener.
     */
    private boolean torchOn;
    /**
     * Set when the user turns the torch off through toggleTorch, which stops the light sensor from
     * turning it back on until stopLightSensor clears it.
     */
    private boolean torchDisabledManually;
    /**
     * Marks that onPause unregistered the light listener, so onResume registers it again only in
     * that case.
     */
    private boolean lightSensorPaused;

    /**
     * Kept so showUnauthorizedDialog can refuse to add a second copy while one is still added.
     */
    private AlertDialogFragment unauthorizedDialogFragment = null;
    @Override
    public int getLoadingLayoutId() {
        return R.layout.zxing_qr_code_loading;
    }
    @Override
    public void initLoadingView() {
        loadingView = rootView.findViewById(R.id.zxing_rl_surface_loading);
    }

    /**
     * 请重新结合CameraPreview.StateListener里清理
     */
    @Override
    public void hideLoadingView() {
        // Removal runs 100 ms later on the main thread; after the first run loadingView is null,
        // so later calls (one per preview start) return at once.
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (loadingView == null || loadingView.getParent() == null) {
                    return;
                }
                ((ViewGroup) loadingView.getParent()).removeView(loadingView);
                loadingView = null;
            }
        }, 100L);
    }


    /**
     * @return 具体的布局页面，默认 R.layout.a_qr_code_scan
     */
    public int getLayoutResId() {
        return R.layout.a_qr_code_scan;
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A new random analytics session id is set each time the view is created.
        AnalysisManager.setSessionId(UUID.randomUUID().toString());
        rootView = inflater.inflate(getLayoutResId(), container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
        // Must follow initViews, because the CaptureManager is built around barcodeView, which
        // initViews looks up.
        initCaptureManager();
        if (rootView instanceof ViewGroup) {
            // Created only when the root is a ViewGroup; every later use checks it for null.
            topPermissionHelper = new TopPermissionViewHelper((ViewGroup) rootView);
        }
    }

    /**
     * 初始化View
     */
    private void initViews() {
        LayoutInflater inflater = getLayoutInflater();
        int layoutResId = getCustomViewLayoutId();
        // A layout id of 0 means the subclass adds no custom view, and onCustomViewInflated is not
        // called.
        if (layoutResId != 0) {
            inflater.inflate(layoutResId, (ViewGroup) rootView.findViewById(R.id.qr_code_custom_view));
            onCustomViewInflated();
        }
        // The loading layout is inflated before initLoadingView runs, since that method finds the
        // loading view by id inside it.
        inflater.inflate(getLoadingLayoutId(), (ViewGroup) rootView.findViewById(R.id.zxing_barcode_loading));
        barcodeView = rootView.findViewById(R.id.bv_scanner_container);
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
        viewfinderView = rootView.findViewById(R.id.zxing_viewfinder_view);
        // Scan-line animation stays off until onPreviewStarted turns it on.
        viewfinderView.setAnimeFlag(false);
        initLoadingView();
    }

    public abstract int getCustomViewLayoutId();

    public abstract void onCustomViewInflated();

    private void initCaptureManager() {
        captureManager = new CaptureManager(getActivity(), barcodeView);
        captureManager.setBarcodeCallback(new BarcodeCallback() {
            @Override
            public void onBarcodeResult(BarcodeResult result) {
                // Pausing before delivering the result stops further decodes; the null check
                // covers a callback arriving after releaseResources cleared the manager.
                if (captureManager != null) {
                    captureManager.onPause();
                }
                onScanResult(result);
            }

            @Override
            public void onPossibleResultPoints(List<ResultPoint> resultPoints) {
            }
        });
        captureManager.addStateListener(new CameraPreview.StateListener() {
            @Override
            public void onPreviewStarted() {
                // Each preview start asks for the loading view to be removed; hideLoadingView
                // tolerates repeated calls.
                hideLoadingView();
                viewfinderView.setAnimeFlag(true);
            }

            @Override
            public void onPreviewStopped() {
                viewfinderView.setAnimeFlag(false);
            }

            @Override
            public void onPreviewSized() {

            }

            @Override
            public void onCameraClosed() {

            }

            @Override
            public void onCameraError(Exception exception) {
                // 相机出错后延时重试
                mainHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (captureManager != null) {
                            captureManager.onResume();
                        }
                    }
                }, 2000L);
                exception.printStackTrace();
            }
        });

        startLightSensor();
    }

    /**
     * 是否支持弱光下自动开启手电筒，需要按照需求重写返回
     */
    public boolean isLightSensorEnabled() {
        // Defaults to false, so the light sensor is only used when a subclass overrides this.
        return false;
    }

    private void startLightSensor() {
        //处理弱光下的手电筒
        if (isLightSensorEnabled()) {
            sensorManager = (SensorManager) getContext().getSystemService(Context.SENSOR_SERVICE);
            lightSensor = sensorManager.getDefaultSensor(Sensor.TYPE_LIGHT);
            // On devices with no light sensor lightSensor stays null, and every later sensor step
            // is skipped.
            if (lightSensor != null) {
                sensorManager.registerListener(lightSensorListener, lightSensor, SensorManager.SENSOR_DELAY_NORMAL);
            }
        }
    }

    private void stopLightSensor() {
        if (lightSensor != null) {
            if (sensorManager == null) {
                sensorManager = (SensorManager) getContext().getApplicationContext().getSystemService(Context.SENSOR_SERVICE);
            }
            sensorManager.unregisterListener(lightSensorListener);
            lightSensor = null;
            // Clearing the manual-off flag lets a later sensor session turn the torch on again.
            torchDisabledManually = false;
        }
    }

    private SensorEventListener lightSensorListener = new SensorEventListener() {
        @Override
        public void onSensorChanged(SensorEvent event) {
            // Dim light turns the torch on once; brighter readings never turn it off, and a torch
            // the user switched off stays off.
            if (event.values[0] <= proximityThreshold) {
                if (!torchOn && !torchDisabledManually) {
                    // 强制开启手电筒
                    barcodeView.setTorchOn();
                    torchOn = true;
                }
            }
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int i) {

        }
    };

    private void finishHostActivity() {
        Activity activity = getActivity();
        if (activity != null) {
            activity.finish();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        logger.debug("onRequestPermissionsResult");
        if (isDetached()) {
            return;
        }
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        if (ActivityCompatUtils.isFinishing(activity)) {
            return;
        }

        // An empty result array, as with an interrupted request, is ignored: no dialog and no
        // resume. Only the first entry is read because only CAMERA is requested.
        if (requestCode == cameraPermissionRequestCode && grantResults.length > 0) {
            if (topPermissionHelper != null) {
                // The top permission banner is hidden whether the permission was granted or
                // denied.
                topPermissionHelper.hide();
            }
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                cameraPermissionGranted = true;
                if (captureManager != null) {
                    captureManager.onResume();
                }
            } else {
                showPermissionDeniedDialog(permissions);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        releaseResources();
    }

    private void releaseResources() {
        if (captureManager != null) {
            // Paused, destroyed and then nulled, so the result callback and the delayed retry see
            // null and do nothing.
            captureManager.onPause();
            captureManager.onDestroy();
            captureManager = null;
        }
        // Turns the torch off so it does not stay lit after the fragment is gone.
        if (torchOn) {
            barcodeView.setTorchOff();
        }
        stopLightSensor();
        mainHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Drops a pending loading-view removal and any pending camera retry.
        mainHandler.removeCallbacksAndMessages(null);
        if (lightSensor != null) {
            // A non-null lightSensor means startLightSensor already set sensorManager.
            sensorManager.unregisterListener(lightSensorListener);
            lightSensorPaused = true;
        }
        if (captureManager != null) {
            captureManager.onPause();
        }
        dismissPermissionDialog();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Without permission the capture is not resumed here; the permission path from onStart
        // resumes it later.
        if (cameraPermissionGranted) {
            if (captureManager != null) {
                captureManager.onResume();
            }
        }
        if (lightSensorPaused && lightSensor != null) {
            sensorManager.registerListener(lightSensorListener, lightSensor, SensorManager.SENSOR_DELAY_NORMAL);
            lightSensorPaused = false;
        }
    }

    public void showPermissionDeniedDialog(@NonNull String[] permissions) {
        // The settings dialog names only the first permission; its button finishes the host
        // activity.
        permissionDialog = IntentUtil.showPermissionSettingDialog(getActivity(), permissions[0],
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finishHostActivity();
                    }
                }
        );
    }

    public void dismissPermissionDialog() {
        if (permissionDialog != null && permissionDialog.isShowing()) {
            // dismiss can throw if the window is already gone, so the exception is only logged.
            try {
                permissionDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Opens the default camera and writes its parameters back; any exception, such as Camera.open
     * failing while another user holds the camera, yields false. The camera is always released
     * when it was opened.
     */
    public static boolean isCameraAvailable() {
        boolean result = true;
        Camera camera = null;
        try {
            camera = Camera.open();
            Camera.Parameters parameters = camera.getParameters();
            camera.setParameters(parameters);
        } catch (Exception e) {
            result = false;
        }
        if (camera != null) {
            try {
                camera.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    private void startScanIfAuthorized() {
        if (getContext() == null) {
            return;
        }
        int permissionState = ContextCompat.checkSelfPermission(getContext(), Manifest.permission.CAMERA);
        logger.info("permission value："+permissionState);
        // Without the permission the user sees a dialog whose only button closes the screen.
        if (permissionState != PackageManager.PERMISSION_GRANTED) {
            showUnauthorizedDialog();
        } else {
            cameraPermissionGranted = true;
            if (captureManager != null) {
                captureManager.onResume();
            }
        }
    }

    public void showUnauthorizedDialog() {
        // Skips when the activity is finishing or when the dialog is already added, so repeated
        // calls show one dialog.
        if (ActivityCompatUtils.isFinishing(getActivity())) {
            return;
        }
        if (unauthorizedDialogFragment != null && unauthorizedDialogFragment.isAdded()) {
            return;
        }

        AlertDialogFragment.Builder builder = new AlertDialogFragment.Builder(getContext());
        builder.setIcon(AlertController.IconType.INFO);
        // Not cancelable, so the dialog closes only through its button, which also finishes the
        // activity.
        builder.setCancelable(false);
        builder.setTitle(ResourcesHelper.getString(getContext(), R.string.qr_code_unauthed_dialog_title));
        String text = ResourcesHelper.getString(getContext(), R.string.qr_code_unauthed_dialog_confirm_txt);
        builder.setPositiveButtonDefault();
        builder.setPositiveButton(text, new AlertDialogFragment.OnClickListener() {
            @Override
            public void onClick(AlertDialogFragment dialogFragment, View view) {
                dismissUnauthorizedDialog();
                finishHostActivity();
            }
        });
        unauthorizedDialogFragment = builder.create();
        unauthorizedDialogFragment.show(getFragmentManager(), "showUauthedDialog");
    }

    public void dismissUnauthorizedDialog() {
        if (unauthorizedDialogFragment != null && unauthorizedDialogFragment.isAdded()) {
            // Allows state loss so dismissal works even after the host has saved its state.
            unauthorizedDialogFragment.dismissAllowingStateLoss();
            unauthorizedDialogFragment = null;
        }
    }

    /**
     * Turning the torch off here records a manual choice that the light sensor respects; turning
     * it on does not clear that choice.
     */
    public void toggleTorch() {
        if (torchOn) {
            torchDisabledManually = true;
            barcodeView.setTorchOff();
            torchOn = false;
        } else {
            barcodeView.setTorchOn();
            torchOn = true;
        }
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.M)
    public void onStart() {
        super.onStart();
        requestCameraPermission();
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    private void requestCameraPermission() {
        if (PermissionUtil.hasAllPermissions(getContext(), new String[] {Manifest.permission.CAMERA})) {
            // With permission already granted, capture resumes here; onResume may resume it a
            // second time, which the manager must tolerate.
            startScanIfAuthorized();
        } else {
            if (topPermissionHelper != null) {
                // The explanatory banner is shown while the system prompt is up and hidden again
                // in onRequestPermissionsResult.
                topPermissionHelper.show(R.string.qr_code_scan_camera_permission_title_text,
                        R.string.qr_code_scan_camera_permission_desc_text,
                        100L);
            }
            // The answer arrives in onRequestPermissionsResult with cameraPermissionRequestCode.
            requestPermissions(new String[] {Manifest.permission.CAMERA}, cameraPermissionRequestCode);
        }
    }
}
