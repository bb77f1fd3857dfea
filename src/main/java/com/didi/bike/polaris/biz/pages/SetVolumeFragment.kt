package com.didi.bike.polaris.biz.pages

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.processViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.asUnSticky
import com.didi.bike.ammox.tech.toast.ToastType
import com.didi.bike.polaris.biz.R
import com.didi.bike.polaris.biz.databinding.PlrSetVolumeFragmentLyBinding
import com.didi.bike.polaris.biz.network.CmdParams
import com.didi.bike.polaris.biz.network.RemoteCommand
import com.didi.bike.polaris.biz.network.bean.ResourceState
import com.didi.bike.polaris.biz.service.ToastService
import com.didi.bike.polaris.biz.viewmodel.BoundDeviceViewModel
import com.didi.bike.polaris.biz.viewmodel.MyCarVM
import com.didi.bike.polaris.biz.viewmodel.RemoteCmdExecuteViewModel

/**
 * 提示音量: picks the vehicle's voice volume (0-100) and sends it as a remote command.
 */
class SetVolumeFragment : Fragment() {

    private val boundDeviceViewModel by processViewModels<BoundDeviceViewModel>()
    private val cmdViewModel by viewModels<RemoteCmdExecuteViewModel>()
    private val myCarVM by activityViewModels<MyCarVM>()
    private var binding: PlrSetVolumeFragmentLyBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val b = PlrSetVolumeFragmentLyBinding.inflate(inflater, container, false)
        binding = b
        return b.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val b = binding ?: return
        b.toolbar.title = getString(R.string.plr_set_volume_title)
        b.toolbar.setNavigationOnClickListener { closePage() }
        b.titleText.setText(R.string.plr_set_volume_title)
        b.volumeSeekbar.max = 100
        val current = myCarVM.getCarValue().value
            ?: boundDeviceViewModel.getDynamicInfo()?.deviceStatusInfo?.volume ?: 0
        b.volumeSeekbar.progress = current
        b.volumeTv.text = current.toString()
        b.volumeSeekbar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                binding?.volumeTv?.text = progress.toString()
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {}

            override fun onStopTrackingTouch(seekBar: SeekBar) {}
        })
        b.volumeSaveBtn.setOnClickListener { save() }
        cmdViewModel.observeCommand(CMD_VOLUME).observe(viewLifecycleOwner) { state ->
            binding?.volumeSaveBtn?.isEnabled = state !is ResourceState.Loading
        }
        cmdViewModel.observeCommand(CMD_VOLUME).asUnSticky().observeUnSticky(viewLifecycleOwner) { state ->
            if (state is ResourceState.Success) {
                myCarVM.setCarValue(binding?.volumeSeekbar?.progress ?: 0)
                boundDeviceViewModel.refreshDynamicInfo(true)
                closePage()
            } else if (state is ResourceState.Error) {
                ToastService.show(ToastType.Notice, getString(R.string.text_cmd_execute_failed))
            }
        }
    }

    private fun save() {
        val deviceInfo = boundDeviceViewModel.getDeviceInfo()
        if (deviceInfo == null || !deviceInfo.hasDeviceId()) {
            ToastService.show(ToastType.Notice, getString(R.string.plr_text_no_bound_vehicle))
            return
        }
        val volume = binding?.volumeSeekbar?.progress ?: return
        val params = RemoteCommand.CmdParamsBuilder(deviceInfo.deviceSupportActions.getActionParams(CMD_VOLUME))
            .put("Volume", volume)
            .build()
        cmdViewModel.executeCommand(CmdParams(deviceInfo.deviceId, CMD_VOLUME, params))
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    companion object {
        const val CMD_VOLUME = "音量设置"
    }
}
