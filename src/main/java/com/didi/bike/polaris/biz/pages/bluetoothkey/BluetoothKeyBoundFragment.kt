package com.didi.bike.polaris.biz.pages.bluetoothkey

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.processViewModels
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.didi.bike.ammox.tech.toast.ToastType
import com.didi.bike.polaris.biz.R
import com.didi.bike.polaris.biz.databinding.FragmentBluetoothKeyBoundBinding
import com.didi.bike.polaris.biz.network.bean.BluetoothBoundState
import com.didi.bike.polaris.biz.network.bean.ResourceState
import com.didi.bike.polaris.biz.service.ToastService
import com.didi.bike.polaris.biz.viewmodel.BoundDeviceViewModel

/**
 * The phone is a key of the vehicle: its state, and the button that removes the key.
 */
class BluetoothKeyBoundFragment : Fragment() {

    private val boundDeviceViewModel by processViewModels<BoundDeviceViewModel>()
    private val keyViewModel by viewModels<BluetoothKeyViewModel>({ requireParentFragment() })
    private var binding: FragmentBluetoothKeyBoundBinding? = null
    private val header = HeaderAdapter()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val b = FragmentBluetoothKeyBoundBinding.inflate(inflater, container, false)
        binding = b
        return b.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val b = binding ?: return
        b.appBar.visibility = View.GONE
        b.rvContent.layoutManager = LinearLayoutManager(requireContext())
        b.rvContent.adapter = header
        boundDeviceViewModel.getBoundDeviceDynamicState().observe(viewLifecycleOwner) { showState() }
        b.btnUnbound.setOnClickListener {
            val deviceId = boundDeviceViewModel.getDeviceInfo()?.deviceId
            if (!deviceId.isNullOrEmpty()) keyViewModel.unpair(deviceId, PhoneUUID.getUuid())
        }
        keyViewModel.unpairResult.observe(viewLifecycleOwner) { state ->
            binding?.btnUnbound?.isEnabled = state !is ResourceState.Loading
            if (state is ResourceState.Success) {
                boundDeviceViewModel.refreshDynamicInfo(true)
                bluetoothKeyHost().showPage(BluetoothKeyUnboundFragment(), false)
            } else if (state is ResourceState.Error) {
                ToastService.show(ToastType.Notice, state.message ?: getString(R.string.plr_text_server_busy))
            }
        }
    }

    private fun showState() {
        val info = boundDeviceViewModel.getDeviceInfo()
        val state = BluetoothBoundState(
            keyState = keyViewModel.pairState(boundDeviceViewModel.getDynamicInfo(), PhoneUUID.getUuid()) == PairState.Paired,
            connectState = false,
            deviceName = info?.let { it.deviceBrand + it.deviceModel },
        )
        header.set(
            getString(if (state.keyState) R.string.plr_bluetooth_key_bound_title else R.string.plr_bluetooth_key_unbound_title),
            state.deviceName
        )
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }
}
