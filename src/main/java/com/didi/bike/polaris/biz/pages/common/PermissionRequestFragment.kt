/*
 * Asks the user for one runtime permission, taken from the fragment arguments, and then pops
 * itself off the Navigation back stack. Each onResume reads the permission and leaves at once if
 * it is empty or already held. Otherwise it shows a top usage banner for camera or location and
 * launches the system request. The launcher callback records that a result came back, so a later
 * onResume does not request again. A denied location permission opens a dialog that either leaves
 * or sends the user to settings. Every path ends in exitRequest, which hides the banner and pops
 * back.
 */
package com.didi.bike.polaris.biz.pages.common

import android.Manifest
import android.content.pm.PackageManager
import android.os.Bundle
import android.text.TextUtils
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.navigation.fragment.findNavController
import com.didi.bike.polaris.biz.R
import com.didi.bike.polaris.biz.pages.DialogHelper
import com.didi.bike.polaris.biz.util.AppLog
import com.didi.bike.polaris.biz.util.CommonIntent
import com.didi.zxing.scan.util.TopPermissionViewHelper

/**
 * 申请权限的Fragment，可以被Nav使用
 */
class PermissionRequestFragment : LoadingPageFragment() {

    /**
     * Lazy, so the activity's content view is looked up only on first use, after the fragment is
     * attached. Calling hide in onDestroyView or exitRequest creates the helper if it was never
     * shown.
     */
    private val permissionViewHelper by lazy {
        TopPermissionViewHelper(requireActivity().findViewById(android.R.id.content))
    }

    private var permissionGranted = false

    /**
     * Registered in a property initializer because the Activity Result API requires registration
     * before the fragment is started.
     */
    private val permissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted ->
            // 显示过一次系统弹窗，等同于可以申请的权限
            permissionGranted = true
            if (isGranted) {
                exitRequest()
            } else {
                // Only the location permissions show a rationale dialog, and its buttons then
                // handle the exit. For any other permission this returns false and the fragment
                // leaves at once.
                if (!showLocationRationaleDialog()) {
                    exitRequest()
                }
            }
        }

    override fun onDestroyView() {
        permissionViewHelper.hide()
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        val permission = getPermission()
        if (TextUtils.isEmpty(permission)) {
            AppLog.warn(TAG, "Empty permission requested")
            exitRequest()
            return
        }
        // Once a system result has arrived, coming back to this fragment, for example from
        // settings, does not launch a second request.
        if (permissionGranted) {
            return
        }

        // Permissions other than camera and the two location ones get no banner, but they are
        // still requested.
        if (ContextCompat.checkSelfPermission(requireContext(), permission) == PackageManager.PERMISSION_GRANTED) {
            // 已经有权限了，直接返回
            exitRequest()

        } else {

            // 展示浮层
            when (permission) {
                Manifest.permission.CAMERA -> {
                    permissionViewHelper.show(
                        R.string.camera_permission_usage_title,
                        R.string.camera_permission_usage_desc,
                        0L
                    )
                }
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION,
                -> {
                    permissionViewHelper.show(
                        R.string.location_permission_usage_title,
                        R.string.location_permission_usage_desc,
                        0L
                    )
                }
            }

            // 申请权限
            permissionLauncher.launch(permission)
        }

    }

    private fun getPermission(): String {
        return arguments?.getString(PERMISSION_KEY) ?: ""
    }

    private fun openSettings() {
        try {
            startActivity(CommonIntent.getSettingsIntent(requireContext()))
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Pops back even when the settings screen could not be opened.
        exitRequest()
    }

    private fun exitRequest() {
        permissionViewHelper.hide()

        try {
            // Throws when no NavController hosts this fragment. The error is only logged, so the
            // fragment stays where it is.
            findNavController().popBackStack()
        } catch (e: Exception) {
            AppLog.error(TAG, "PermissionRequestFragment only supported use with Navigation")
        }
    }

    private fun showLocationRationaleDialog(): Boolean {
        if (getPermission() == Manifest.permission.ACCESS_FINE_LOCATION
            || getPermission() == Manifest.permission.ACCESS_COARSE_LOCATION
        ) {
            // 显示引导弹窗
            DialogHelper(requireContext())
                .setTitle("请开启位置权限")
                .setMessage("示例应用需要获取您的位置权限")
                .setNegativeButton(com.didi.bike.polaris.biz.R.string.plr_scan_act_camera_permission_dialog_left_btn_text) {
                    exitRequest()
                }
                .setPositiveButton(com.didi.bike.polaris.biz.R.string.plr_scan_act_camera_permission_dialog_right_btn_text) {
                    openSettings()
                }
                .show()
            return true
        }
        return false
    }

    companion object {
        fun createArguments(permission: String): Bundle {
            return Bundle().apply {
                putString(PERMISSION_KEY, permission)
            }
        }

        private val TAG = PermissionRequestFragment::class.java.simpleName
        private const val PERMISSION_KEY = "com.didi.bike.polaris:permission"
    }
}
