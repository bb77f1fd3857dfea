/*
 * Runs runtime permission requests for any PermissionContext and routes the results back to the
 * caller. requestPermissions answers at once when everything is already granted. Otherwise
 * requestPermissionsWithCallback takes a code from nextRequestCode, stores a Request under it in
 * pendingRequests and asks the host. The host must pass its onRequestPermissionsResult to
 * handlePermissionResult, which removes the Request, works out the denied subset and calls the
 * stored wrapper, which may also show a denial toast. All state is static and shared by every
 * host.
 */
package com.didi.commoninterfacelib.permission;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.util.SparseArray;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.didi.commoninterfacelib.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PermissionUtil {
    /**
     * Last code handed out; it starts at 0, so the first code is 1.
     */
    private static int requestCodeCounter;

    /**
     * Requests waiting for a system result, keyed by request code; an entry leaves only when
     * handlePermissionResult receives its code.
     */
    private static SparseArray<Request> pendingRequests = new SparseArray<>();
    /**
     * Maps a permission to a string resource used as its readable name in the denial toast; only
     * camera and microphone have entries.
     */
    private static Map<String, Integer> permissionLabels = new HashMap<>();

    static {
        permissionLabels.put(Manifest.permission.CAMERA, R.string.permission_camera);
        permissionLabels.put(Manifest.permission.RECORD_AUDIO, R.string.permission_microphone);
    }

    public static void requestPermission(PermissionContext context, PermissionCallback callback,
                                         @NonNull String permission, boolean showTip) {
        requestPermissions(context, callback, new String[]{permission}, showTip);
    }

    public static void requestPermissions(PermissionContext context, PermissionCallback callback,
                                          @NonNull String[] permissions, boolean showTip) {
        // An empty permissions array counts as all held. On this path the callback gets true with
        // a null array and no toast appears, unlike the asynchronous path.
        if (hasAllPermissions(context.getHostContext(), permissions)) {
            if (callback != null) {
                callback.onPermissionResult(true, null);
            }
        } else {
            requestPermissionsWithCallback(context, callback, permissions, showTip);
        }
    }

    public static boolean hasPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean hasPermissions(Context context, String[] permissions) {
        return hasAllPermissions(context, permissions);
    }

    public static boolean hasAllPermissions(Context context, String[] permissions) {
        // Stops at the first missing permission.
        for (String permission : permissions) {
            if (!hasPermission(context, permission)) {
                return false;
            }
        }

        return true;
    }

    /**
     * The modulus is Short.MAX_VALUE * 2 + 1 = 65535, so codes run 1, 2, …, 65534, 0, 1: from
     * 65534 the increment gives 65535, which wraps to 0. The static lock keeps concurrent callers
     * from sharing one increment.
     */
    public synchronized static int nextRequestCode() {
        //请求序列号,不可超2字节,取值范围 0 ~ 65534
        requestCodeCounter = (++requestCodeCounter) % (Short.MAX_VALUE * 2 + 1);

        return requestCodeCounter;
    }

    /**
     * 返回未被授予的权限；grantResults 为空时返回全部权限
     */
    public static String[] getGrantedPermissions(@NonNull String[] permissions, @NonNull int[] grantResults) {
        List<String> grantedPermissions = new ArrayList<>();
        // Any result other than granted is collected, and results past the end of permissions are
        // skipped. Example: permissions {CAMERA, RECORD_AUDIO} with results {GRANTED, DENIED}
        // gives {RECORD_AUDIO}.
        for (int i = 0; i < grantResults.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED && permissions.length > i) {
                grantedPermissions.add(permissions[i]);
            }
        }

        // An empty result array returns a copy of every permission, so the request reads as wholly
        // refused.
        if (grantResults.length == 0) {
            return permissions.clone();
        }
        return grantedPermissions.toArray(new String[grantedPermissions.size()]);
    }

    public static String getDeniedMessage(Context context, String[] permissions) {
        // The literal word is used when permissions is null or empty, or when its first entry has
        // no label. Only the first entry names the toast, so {RECORD_AUDIO, CAMERA} uses the
        // microphone label.
        String permissionLabel = "permission";
        if (permissions != null && permissions.length > 0) {
            Integer labelId = permissionLabels.get(permissions[0]);
            if (labelId != null) {
                permissionLabel = context.getString(labelId);
            }
        }
        return context.getString(R.string.denied_permission_toast, permissionLabel);
    }

    public static boolean allGranted(@NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only grantResults decides the answer. An empty array yields true, the opposite of how
        // handlePermissionResult treats an empty array.
        for (int grantResult : grantResults) {
            if (grantResult != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * Pending entry: the permissions first asked for, matched by index against the returned
     * results, and the wrapping callback.
     */
    public static class Request {
        public String[] permissions;
        public PermissionCallback callback;

        public Request(String[] permissions, PermissionCallback callback) {
            this.permissions = permissions;
            this.callback = callback;
        }
    }

    /**
     * 需要在 onRequestPermissionsResult 方法中调用
     *
     * @param requestCode  请求码
     * @param permissions  系统返回的权限列表
     * @param grantResults 授权结果
     */
    public static void handlePermissionResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Unknown or already handled codes are ignored.
        Request request = pendingRequests.get(requestCode);
        if (request != null && request.callback != null) {
            PermissionCallback callback = request.callback;
            // Removed before the callback runs, so a repeated delivery of the same code, or a new
            // request started from inside the callback, does not see this entry.
            pendingRequests.delete(requestCode);
            // The denied list is built from the stored permissions, not the array the system
            // passes; the result counts as granted only when that list is empty.
            String[] permissionsGranted = getGrantedPermissions(request.permissions, grantResults);
            callback.onPermissionResult(permissionsGranted.length == 0, permissionsGranted);
        }
    }

    /**
     * 请求相机权限，得到结果后启动 action 对应的 Intent
     *
     * @param context  权限上下文
     * @param action   Intent 对应的 action
     * @param callback 回调（未使用）
     * @param showTip  无权限时是否展示对应的toast
     */
    public static void requestPermissionAndOpen(final PermissionContext context, final String action, final PermissionCallback callback, boolean showTip) {
        // 获取 action 对应的 Intent
        Intent intent = IntentUtil.getIntent(context.getHostContext(), action);
        // When action has no Intent, nothing is requested. When the camera permission is already
        // held, the launch happens synchronously inside this call.
        if (intent != null) {
            // 相机权限的请求
            requestPermission(context, new PermissionCallback() {
                @Override
                public void onPermissionResult(boolean isPermissionGranted, String[] mPermissionsGranted) {
                    // 启动对应的 Intent
                    context.launchIntent(intent);
                }
            }, Manifest.permission.CAMERA, showTip);
        }
    }

    /**
     * Unlike requestPermission, this skips the already-granted check and always asks the host, so
     * the result arrives asynchronously even when nothing is missing.
     */
    public static void requestSinglePermission(PermissionContext context, PermissionCallback callback,
                                               @NonNull String permission, boolean showTip) {
        requestPermissionsWithCallback(context, callback, new String[]{permission}, showTip);
    }

    /**
     * Android权限请求封装
     *
     * @param context     上下文
     * @param callback    回调
     * @param permissions 要请求的权限列表
     * @param isShowTip   无权限时是否展示对应的toast
     */
    public static void requestPermissionsWithCallback(final PermissionContext context, final PermissionCallback callback, final @NonNull String[] permissions, final boolean isShowTip) {
        int requestCode = nextRequestCode();
        // This wrapper is what goes into pendingRequests. Its permissions parameter receives the
        // denied list from handlePermissionResult, so the toast names the first refused
        // permission.
        PermissionCallback permissionCallback = new PermissionCallback() {
            @Override
            public void onPermissionResult(boolean isGranted, String[] permissions) {
                if (callback != null) {
                    callback.onPermissionResult(isGranted, permissions);
                }
                if (!isGranted && isShowTip) {
                    Toast.makeText(context.getHostContext(), getDeniedMessage(context.getHostContext(), permissions), Toast.LENGTH_SHORT).show();
                }
            }
        };

        // Stored before asking, because the result comes back later through handlePermissionResult
        // with this code.
        pendingRequests.put(requestCode, new Request(permissions, permissionCallback));
        context.askPermissions(permissions, requestCode);
    }
}
