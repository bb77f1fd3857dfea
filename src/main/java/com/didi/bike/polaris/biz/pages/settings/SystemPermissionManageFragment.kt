package com.didi.bike.polaris.biz.pages.settings

import android.Manifest
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.didi.bike.polaris.biz.R
import com.didi.bike.polaris.biz.databinding.FragmentSystemPermissionManageBinding
import com.didi.bike.polaris.biz.pages.common.PermissionRequestFragment
import com.didi.bike.polaris.biz.util.CommonIntent

/**
 * Camera, location and Bluetooth permissions with their state. A permission not yet granted is
 * requested on tap; a granted one can only be withdrawn in the system settings of the app.
 */
class SystemPermissionManageFragment : Fragment(R.layout.fragment_system_permission_manage) {
    private var binding: FragmentSystemPermissionManageBinding? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = FragmentSystemPermissionManageBinding.bind(view)
        this.binding = binding
        binding.tvTitle.text = "系统权限管理"
        binding.toolbar.setNavigationOnClickListener { findNavController().popBackStack() }
    }

    override fun onResume() {
        super.onResume()
        val binding = binding ?: return
        bindRow(binding.btnCamera, "相机", Manifest.permission.CAMERA)
        bindRow(binding.btnLocation, "位置信息", Manifest.permission.ACCESS_FINE_LOCATION)
        bindRow(binding.btnBluetooth, "蓝牙", bluetoothPermission())
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    private fun bindRow(row: LinearLayout, name: String, permission: String) {
        val granted = ContextCompat.checkSelfPermission(requireContext(), permission) == PackageManager.PERMISSION_GRANTED
        val textView = row.getChildAt(0) as? TextView ?: TextView(requireContext()).also { row.addView(it) }
        textView.text = "$name    " + if (granted) "已开启" else "去设置"
        row.setOnClickListener {
            if (ContextCompat.checkSelfPermission(requireContext(), permission) == PackageManager.PERMISSION_GRANTED) {
                startActivity(CommonIntent.getSettingsIntent(requireContext()))
            } else {
                findNavController().navigate(
                    R.id.permissionRequestFragment,
                    PermissionRequestFragment.createArguments(permission)
                )
            }
        }
    }

    private fun bluetoothPermission(): String =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) Manifest.permission.BLUETOOTH_CONNECT
        else Manifest.permission.BLUETOOTH
}
