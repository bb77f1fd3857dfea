package com.didi.bike.polaris.biz.pages

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.processViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.asUnSticky
import com.didi.bike.ammox.biz.kop.HttpCallback
import com.didi.bike.ammox.tech.AmmoxTechService
import com.didi.bike.ammox.tech.toast.ToastType
import com.didi.bike.polaris.biz.R
import com.didi.bike.polaris.biz.databinding.PlrMyCarFragmentLyBinding
import com.didi.bike.polaris.biz.network.CmdParams
import com.didi.bike.polaris.biz.network.RemoteCommand
import com.didi.bike.polaris.biz.network.bean.DeviceInfo
import com.didi.bike.polaris.biz.network.bean.ResourceState
import com.didi.bike.polaris.biz.network.bean.UnbindDeviceResp
import com.didi.bike.polaris.biz.network.request.UnbindDeviceReq
import com.didi.bike.polaris.biz.service.KopService
import com.didi.bike.polaris.biz.service.LoadingDialogService
import com.didi.bike.polaris.biz.service.ToastService
import com.didi.bike.polaris.biz.viewmodel.BoundDeviceViewModel
import com.didi.bike.polaris.biz.viewmodel.MyCarVM
import com.didi.bike.polaris.biz.viewmodel.RemoteCmdExecuteViewModel

/**
 * 我的车辆: vehicle info, location switch, voice volume, firmware and Bluetooth-key entries, unbind.
 */
class MyCarFragment : Fragment() {

    private val boundDeviceViewModel by processViewModels<BoundDeviceViewModel>()
    private val cmdViewModel by viewModels<RemoteCmdExecuteViewModel>()
    private val myCarVM by activityViewModels<MyCarVM>()
    private var binding: PlrMyCarFragmentLyBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val b = PlrMyCarFragmentLyBinding.inflate(inflater, container, false)
        binding = b
        return b.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val b = binding ?: return
        b.toolbar.title = getString(R.string.plr_my_car_title)
        b.toolbar.setNavigationOnClickListener { closePage() }
        val settings = b.carSettingsArea
        settings.carLocationSwitch.setOnCheckedChangeListener { _, checked -> setLocation(checked) }
        settings.carVoiceTv.setOnClickListener { navigateTo(R.id.fragmentSetVolume) }
        settings.btnViewFirmwareVersion.setOnClickListener { navigateTo(R.id.fragmentFirmwareInfo) }
        settings.btnBluetoothKey.setOnClickListener { navigateTo(R.id.fragmentBluetoothKey) }
        b.mycarUnbindBtn.setOnClickListener { confirmUnbind() }

        boundDeviceViewModel.getBoundDeviceInfoState().observe(viewLifecycleOwner) { showDevice(it.data) }
        boundDeviceViewModel.getBoundDeviceDynamicState().observe(viewLifecycleOwner) { showSettings() }
        myCarVM.getCarValue().observe(viewLifecycleOwner) { volume ->
            binding?.carSettingsArea?.carVoiceTv?.text = getString(R.string.plr_my_car_volume_format, volume)
        }
        cmdViewModel.observeCommand(CMD_LOCATION).asUnSticky().observeUnSticky(viewLifecycleOwner) { state ->
            if (state is ResourceState.Success) {
                boundDeviceViewModel.refreshDynamicInfo(true)
            } else if (state is ResourceState.Error) {
                ToastService.show(ToastType.Notice, getString(R.string.text_cmd_execute_failed))
                showSettings()
            }
        }
    }

    private fun showDevice(info: DeviceInfo?) {
        val b = binding ?: return
        if (info == null) return
        AmmoxTechService.imageLoaderService().displayUrlWithError(
            info.faceImage, R.drawable.plr_home_fragment_car_icon, b.mycarLogo
        )
        b.carBrandText.text = info.deviceBrand
        b.carModelText.text = info.deviceModel
        b.dateText.text = getString(R.string.plr_my_car_bind_date_format, info.formatBindingDate())
        b.carInfoArea.bindTimeValue.text = info.formatBindingDate()
        b.carInfoArea.centerControlValue.text = info.ecuSn
        b.carInfoArea.chejiaValue.text = info.deviceFrameSn
        b.carInfoArea.idNumValue.text = info.deviceId
    }

    private fun showSettings() {
        val b = binding ?: return
        val status = boundDeviceViewModel.getDynamicInfo()?.deviceStatusInfo ?: return
        b.carSettingsArea.carLocationSwitch.setCheckedSilently(status.isLocationStatusOk())
        if (myCarVM.getCarValue().value == null) {
            b.carSettingsArea.carVoiceTv.text = getString(R.string.plr_my_car_volume_format, status.volume)
        }
    }

    private fun setLocation(on: Boolean) {
        val deviceInfo = boundDeviceViewModel.getDeviceInfo()
        if (deviceInfo == null || !deviceInfo.hasDeviceId()) {
            showSettings()
            return
        }
        val actionParams = deviceInfo.deviceSupportActions.getActionParams(CMD_LOCATION)
        val params = RemoteCommand.CmdParamsBuilder(actionParams)
            .put("LocationStatus", if (on) 0 else 1)
            .build()
        cmdViewModel.executeCommand(CmdParams(deviceInfo.deviceId, CMD_LOCATION, params))
    }

    private fun confirmUnbind() {
        val deviceId = boundDeviceViewModel.getDeviceInfo()?.deviceId
        if (deviceId.isNullOrEmpty()) {
            ToastService.show(ToastType.Notice, getString(R.string.plr_text_no_bound_vehicle))
            return
        }
        AlertDialog.Builder(requireContext())
            .setMessage(R.string.plr_my_car_unbind_confirm)
            .setNegativeButton(R.string.plr_common_cancel, null)
            .setPositiveButton(R.string.plr_my_car_unbind) { _, _ -> unbind(deviceId) }
            .show()
    }

    private fun unbind(deviceId: String) {
        val appContext = requireContext().applicationContext
        LoadingDialogService.show(activity)
        KopService.request(UnbindDeviceReq(deviceId), object : HttpCallback<UnbindDeviceResp>() {
            override fun onSuccess(result: UnbindDeviceResp?) {
                LoadingDialogService.dismiss(activity)
                ToastService.show(ToastType.Notice, appContext.getString(R.string.plr_my_car_unbind_success))
                boundDeviceViewModel.onBoundStateChanged(false)
                if (isAdded) closePage()
            }

            override fun onFail(code: Int, msg: String?) {
                LoadingDialogService.dismiss(activity)
                ToastService.show(ToastType.Notice, msg ?: appContext.getString(R.string.plr_text_server_busy))
            }
        })
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    companion object {
        const val CMD_LOCATION = "定位开关"
    }
}
