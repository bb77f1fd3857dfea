package com.didi.bike.polaris.biz.widgets.scan

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.didi.bike.ammox.tech.toast.ToastType
import com.didi.bike.polaris.biz.R
import com.didi.bike.polaris.biz.common.BaseActivity
import com.didi.bike.polaris.biz.databinding.PlrActivityScanBinding
import com.didi.bike.polaris.biz.service.ToastService

/**
 * Full-screen QR scanner. The text of the first code read goes to the listener given to
 * [launch]; leaving without a code calls its onCancel.
 */
class ScanActivity : BaseActivity() {

    interface ScanResultListener {
        fun onScanResult(result: String)

        fun onCancel()
    }

    private lateinit var binding: PlrActivityScanBinding
    private lateinit var scanHelper: ScanViewHelper
    private var listener: ScanResultListener? = null
    private var delivered = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = PlrActivityScanBinding.inflate(layoutInflater)
        setContentView(binding.root)
        listener = pendingListener
        pendingListener = null
        binding.toolbar.title = getString(R.string.plr_scan_title)
        binding.toolbar.setNavigationOnClickListener { finish() }
        scanHelper = ScanViewHelper(binding) { text ->
            delivered = true
            listener?.onScanResult(text)
            finish()
        }
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.CAMERA), REQUEST_CAMERA)
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode != REQUEST_CAMERA) return
        if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            scanHelper.start()
        } else {
            ToastService.show(ToastType.Notice, getString(R.string.camera_permission_usage_desc))
            finish()
        }
    }

    override fun onResume() {
        super.onResume()
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            scanHelper.start()
        }
    }

    override fun onPause() {
        scanHelper.pause()
        super.onPause()
    }

    override fun onDestroy() {
        if (!delivered && isFinishing) {
            listener?.onCancel()
        }
        if (!isFinishing) {
            pendingListener = listener
        }
        listener = null
        super.onDestroy()
    }

    companion object {
        private const val REQUEST_CAMERA = 0x51

        /**
         * The listener of the scanner being opened; the activity takes it in onCreate.
         */
        private var pendingListener: ScanResultListener? = null

        @JvmStatic
        fun launch(activity: Activity, listener: ScanResultListener) {
            pendingListener = listener
            activity.startActivity(Intent(activity, ScanActivity::class.java))
        }
    }
}
