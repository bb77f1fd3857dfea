package com.didi.bike.polaris.biz.pages.bluetoothkey

import android.bluetooth.BluetoothAdapter
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.processViewModels
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.didi.bike.polaris.biz.R
import com.didi.bike.polaris.biz.databinding.FragmentBluetoothKeyCheckBinding
import com.didi.bike.polaris.biz.network.bean.ResourceState
import com.didi.bike.polaris.biz.viewmodel.BoundDeviceViewModel

/**
 * Checks that the phone has Bluetooth switched on, then loads the vehicle's key state and opens
 * the bound or unbound page.
 */
class BluetoothKeyCheckFragment : Fragment() {

    private val boundDeviceViewModel by processViewModels<BoundDeviceViewModel>()
    private val keyViewModel by viewModels<BluetoothKeyViewModel>({ requireParentFragment() })
    private var binding: FragmentBluetoothKeyCheckBinding? = null
    private val header = HeaderAdapter()
    private var waitingForState = false
    private var askedToEnable = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val b = FragmentBluetoothKeyCheckBinding.inflate(inflater, container, false)
        binding = b
        return b.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val b = binding ?: return
        b.appBar.visibility = View.GONE
        b.contentList.layoutManager = LinearLayoutManager(requireContext())
        b.contentList.adapter = header
        boundDeviceViewModel.getBoundDeviceInfoState().observe(viewLifecycleOwner) { state ->
            if (!waitingForState || state is ResourceState.Loading) return@observe
            if (state.data?.hasDeviceId() == true) {
                boundDeviceViewModel.refreshDynamicInfo(true)
            } else {
                waitingForState = false
                header.set(getString(R.string.plr_text_no_bound_vehicle), null)
            }
        }
        boundDeviceViewModel.getBoundDeviceDynamicState().observe(viewLifecycleOwner) { state ->
            if (!waitingForState || state is ResourceState.Loading) return@observe
            waitingForState = false
            if (state is ResourceState.Error && boundDeviceViewModel.getDynamicInfo() == null) {
                header.set(getString(R.string.plr_bluetooth_key_check_failed), state.message)
                return@observe
            }
            val paired = keyViewModel.pairState(boundDeviceViewModel.getDynamicInfo(), PhoneUUID.getUuid())
            bluetoothKeyHost().showPage(
                if (paired == PairState.Paired) BluetoothKeyBoundFragment() else BluetoothKeyUnboundFragment(),
                false
            )
        }
    }

    override fun onResume() {
        super.onResume()
        check()
    }

    private fun check() {
        val adapter = BluetoothAdapter.getDefaultAdapter()
        when {
            adapter == null -> header.set(getString(R.string.plr_bluetooth_key_unsupported), null)
            !adapter.isEnabled -> {
                header.set(getString(R.string.plr_bluetooth_key_turn_on), null)
                // Asked once per visit, so declining does not bring the system dialog back.
                if (!askedToEnable) {
                    askedToEnable = true
                    startActivityForResult(Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE), REQUEST_ENABLE)
                }
            }
            else -> {
                header.set(getString(R.string.plr_bluetooth_key_checking), null)
                waitingForState = true
                // Without the bound vehicle yet, the device observer asks once it is known.
                val settled = boundDeviceViewModel.getBoundDeviceInfoState().value
                if (boundDeviceViewModel.getDeviceInfo() != null) {
                    boundDeviceViewModel.refreshDynamicInfo(true)
                } else if (settled != null && settled !is ResourceState.Loading) {
                    waitingForState = false
                    header.set(getString(R.string.plr_text_no_bound_vehicle), null)
                }
            }
        }
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    companion object {
        private const val REQUEST_ENABLE = 0x61
    }
}
