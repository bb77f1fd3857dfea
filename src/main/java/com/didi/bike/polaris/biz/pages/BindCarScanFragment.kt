package com.didi.bike.polaris.biz.pages

import android.Manifest
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.didi.bike.ammox.biz.kop.HttpCallback
import com.didi.bike.ammox.tech.toast.ToastType
import com.didi.bike.polaris.biz.R
import com.didi.bike.polaris.biz.act.detail.DetailFragmentManager
import com.didi.bike.polaris.biz.databinding.PlrActivityScanBinding
import com.didi.bike.polaris.biz.network.bean.CheckBindDeviceResp
import com.didi.bike.polaris.biz.network.request.CheckBindDeviceReq
import com.didi.bike.polaris.biz.service.KopService
import com.didi.bike.polaris.biz.service.LoadingDialogService
import com.didi.bike.polaris.biz.service.ToastService
import com.didi.bike.polaris.biz.widgets.scan.ScanViewHelper

/**
 * 扫码绑车: reads the vehicle's QR code, asks the server whether it can be bound, then opens the
 * binding page; otherwise shows why not and scans again.
 */
class BindCarScanFragment : Fragment() {

    private var binding: PlrActivityScanBinding? = null
    private var scanHelper: ScanViewHelper? = null
    private var checking = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val b = PlrActivityScanBinding.inflate(inflater, container, false)
        binding = b
        return b.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val b = binding ?: return
        b.toolbar.title = getString(R.string.plr_scan_title)
        b.toolbar.setNavigationOnClickListener { closePage() }
        scanHelper = ScanViewHelper(b) { text -> checkDevice(text) }
        if (!hasCameraPermission()) {
            requestPermissions(arrayOf(Manifest.permission.CAMERA), REQUEST_CAMERA)
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode != REQUEST_CAMERA) return
        if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            scanHelper?.start()
        } else {
            ToastService.show(ToastType.Notice, getString(R.string.camera_permission_usage_desc))
            closePage()
        }
    }

    override fun onResume() {
        super.onResume()
        if (hasCameraPermission() && !checking) {
            scanHelper?.start()
        }
    }

    override fun onPause() {
        scanHelper?.pause()
        super.onPause()
    }

    /**
     * The same check as the router's bindingCar route.
     */
    fun checkDevice(scanResult: String) {
        checking = true
        val req = CheckBindDeviceReq()
        req.scanResult = scanResult
        val context = requireContext()
        LoadingDialogService.show(activity, getString(R.string.plr_text_loading))
        KopService.request(req, object : HttpCallback<CheckBindDeviceResp>() {
            override fun onSuccess(result: CheckBindDeviceResp?) {
                LoadingDialogService.dismiss(activity)
                checking = false
                val deviceInfo = result?.deviceBaseInfo
                if (deviceInfo != null && deviceInfo.canBind()) {
                    DetailFragmentManager.startBindingCar(context, deviceInfo)
                    if (isAdded) closePage()
                } else {
                    ToastService.show(ToastType.Notice, result?.interceptWindow?.popupWindow?.content)
                    if (isResumed) scanHelper?.start()
                }
            }

            override fun onFail(code: Int, msg: String?) {
                LoadingDialogService.dismiss(activity)
                checking = false
                ToastService.show(ToastType.Notice, msg)
                if (isResumed) scanHelper?.start()
            }
        })
    }

    private fun hasCameraPermission(): Boolean =
        ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED

    override fun onDestroyView() {
        scanHelper = null
        binding = null
        super.onDestroyView()
    }

    companion object {
        private const val REQUEST_CAMERA = 0x52
    }
}
