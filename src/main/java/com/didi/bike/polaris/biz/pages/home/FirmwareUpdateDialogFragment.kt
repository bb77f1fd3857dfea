package com.didi.bike.polaris.biz.pages.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.didi.bike.ammox.biz.kop.HttpCallback
import com.didi.bike.ammox.tech.toast.ToastType
import com.didi.bike.polaris.biz.R
import com.didi.bike.polaris.biz.databinding.PlrDialogFirmwareUpdateBinding
import com.didi.bike.polaris.biz.network.bean.FirmwareUpdateInfo
import com.didi.bike.polaris.biz.network.request.ConfirmFirmwareUpgradeReq
import com.didi.bike.polaris.biz.service.KopService
import com.didi.bike.polaris.biz.service.ToastService
import com.didi.bike.polaris.biz.util.FirmwareUpdateUtil

/**
 * Asks whether the vehicle may upgrade its firmware in the config's time window.
 */
class FirmwareUpdateDialogFragment : DialogFragment() {

    private var binding: PlrDialogFirmwareUpdateBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val b = PlrDialogFirmwareUpdateBinding.inflate(inflater, container, false)
        binding = b
        return b.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val info = arguments?.getSerializable(KEY_INFO) as? FirmwareUpdateInfo ?: run {
            dismissAllowingStateLoss()
            return
        }
        val b = binding ?: return
        val config = info.config
        b.tvSubTitle.text = getString(R.string.plr_firmware_update_title)
        b.tvUpdateTimeInfo.text = getString(
            R.string.plr_firmware_update_time_format, config.startTime ?: "", config.endTime ?: ""
        )
        b.tvUpdateWarning.text = config.notice ?: getString(R.string.plr_firmware_update_warning)
        FirmwareUpdateUtil.markPrompted()
        b.btnDisagree.setOnClickListener { dismissAllowingStateLoss() }
        b.btnAgree.setOnClickListener {
            val appContext = requireContext().applicationContext
            KopService.request(ConfirmFirmwareUpgradeReq(info.deviceId), object : HttpCallback<Any>() {
                override fun onSuccess(result: Any?) {
                    ToastService.show(ToastType.Notice, appContext.getString(R.string.plr_firmware_update_confirmed))
                }

                override fun onFail(code: Int, msg: String?) {
                    ToastService.show(ToastType.Notice, msg ?: appContext.getString(R.string.text_cmd_execute_failed))
                }
            })
            dismissAllowingStateLoss()
        }
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    companion object {
        const val TAG = "FirmwareUpdateDialog"
        private const val KEY_INFO = "key_firmware_update_info"

        @JvmStatic
        fun newInstance(info: FirmwareUpdateInfo): FirmwareUpdateDialogFragment {
            return FirmwareUpdateDialogFragment().apply {
                arguments = Bundle().apply { putSerializable(KEY_INFO, info) }
            }
        }
    }
}
