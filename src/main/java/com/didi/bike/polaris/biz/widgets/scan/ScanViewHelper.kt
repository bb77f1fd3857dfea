package com.didi.bike.polaris.biz.widgets.scan

import com.didi.bike.polaris.biz.R
import com.didi.bike.polaris.biz.databinding.PlrActivityScanBinding
import com.google.zxing.ResultPoint
import com.didi.zxing.barcodescanner.BarcodeCallback
import com.didi.zxing.barcodescanner.BarcodeResult
import com.didi.zxing.barcodescanner.CameraPreview

/**
 * Scan page shared by ScanActivity and the bind-car scan page: decodes one code from the camera
 * frames and hands its text on; the torch button switches the light.
 */
internal class ScanViewHelper(private val binding: PlrActivityScanBinding, private val onResult: (String) -> Unit) {

    private var torchOn = false

    init {
        binding.torchButton.setOnClickListener {
            torchOn = !torchOn
            if (torchOn) binding.bvScannerContainer.setTorchOn() else binding.bvScannerContainer.setTorchOff()
            binding.torchButton.setText(if (torchOn) R.string.plr_scan_torch_off else R.string.plr_scan_torch_on)
        }
        binding.torchButton.setText(R.string.plr_scan_torch_on)
        // The preview surface may come up after resume: reading starts once the preview runs.
        val barcodeView = binding.bvScannerContainer.barcodeView
        barcodeView.addStateListener(object : CameraPreview.StateListener {
            override fun onPreviewSized() {}

            override fun onPreviewStarted() {
                barcodeView.startDecoding()
            }

            override fun onPreviewStopped() {}

            override fun onCameraError(error: Exception?) {}

            override fun onCameraClosed() {}
        })
    }

    fun start() {
        binding.bvScannerContainer.decodeSingle(object : BarcodeCallback {
            override fun onBarcodeResult(result: BarcodeResult) {
                val text = result.text
                if (text.isNullOrEmpty()) {
                    start()
                } else {
                    onResult(text)
                }
            }

            override fun onPossibleResultPoints(resultPoints: MutableList<ResultPoint>?) {}
        })
        binding.bvScannerContainer.resume()
    }

    fun pause() {
        binding.bvScannerContainer.pause()
    }
}
