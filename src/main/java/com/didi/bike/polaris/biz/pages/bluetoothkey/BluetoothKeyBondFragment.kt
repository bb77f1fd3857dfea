package com.didi.bike.polaris.biz.pages.bluetoothkey

import android.annotation.SuppressLint
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.processViewModels
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.didi.bike.polaris.biz.R
import com.didi.bike.polaris.biz.databinding.FragmentBluetoothKeyBondBinding
import com.didi.bike.polaris.biz.network.bean.ResourceState
import com.didi.bike.polaris.biz.viewmodel.BoundDeviceViewModel

/**
 * Pairs the phone with the vehicle: gets a pairing code from the server, bonds with the vehicle's
 * Bluetooth address and enters the code when the system asks for it.
 */
class BluetoothKeyBondFragment : Fragment() {

    private val boundDeviceViewModel by processViewModels<BoundDeviceViewModel>()
    private val keyViewModel by viewModels<BluetoothKeyViewModel>({ requireParentFragment() })
    private var binding: FragmentBluetoothKeyBondBinding? = null
    private val header = HeaderAdapter()
    private var pairInfo: PairInfo? = null
    private var receiverRegistered = false

    private val bondReceiver = object : BroadcastReceiver() {
        @SuppressLint("MissingPermission")
        override fun onReceive(context: Context, intent: Intent) {
            val device = intent.getParcelableExtra<BluetoothDevice>(BluetoothDevice.EXTRA_DEVICE) ?: return
            if (!device.address.equals(vehicleAddress(), ignoreCase = true)) return
            when (intent.action) {
                BluetoothDevice.ACTION_PAIRING_REQUEST -> {
                    pairInfo?.let { device.setPin(it.pairCode.toByteArray()) }
                }
                BluetoothDevice.ACTION_BOND_STATE_CHANGED -> {
                    when (intent.getIntExtra(BluetoothDevice.EXTRA_BOND_STATE, BluetoothDevice.BOND_NONE)) {
                        BluetoothDevice.BOND_BONDED -> onBonded()
                        BluetoothDevice.BOND_NONE -> showResult(ScanResult(false, pairInfo?.pairCode, device))
                    }
                }
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val b = FragmentBluetoothKeyBondBinding.inflate(inflater, container, false)
        binding = b
        return b.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val b = binding ?: return
        b.appBar.visibility = View.GONE
        b.rvContent.layoutManager = LinearLayoutManager(requireContext())
        b.rvContent.adapter = header
        b.btnAction.setText(R.string.plr_bluetooth_key_retry)
        b.btnAction.setOnClickListener { requestCode() }
        keyViewModel.pairInfo.observe(viewLifecycleOwner) { state ->
            when (state) {
                is ResourceState.Loading -> {
                    header.set(getString(R.string.plr_bluetooth_key_pairing), null)
                    binding?.btnAction?.isEnabled = false
                }
                is ResourceState.Success -> {
                    pairInfo = state.data
                    header.set(getString(R.string.plr_bluetooth_key_pairing), getString(R.string.plr_bluetooth_key_code_format, state.data?.pairCode))
                    bond()
                }
                is ResourceState.Error -> showResult(ScanResult(false))
            }
        }
        val filter = IntentFilter(BluetoothDevice.ACTION_BOND_STATE_CHANGED)
        filter.addAction(BluetoothDevice.ACTION_PAIRING_REQUEST)
        requireContext().registerReceiver(bondReceiver, filter)
        receiverRegistered = true
        requestCode()
    }

    private fun vehicleAddress(): String? = boundDeviceViewModel.getDynamicInfo()?.bluetoothDevice?.address

    private fun requestCode() {
        val deviceInfo = boundDeviceViewModel.getDeviceInfo()
        if (deviceInfo == null || !deviceInfo.hasDeviceId()) {
            showResult(ScanResult(false))
            return
        }
        keyViewModel.requestPairCode(deviceInfo.deviceId, deviceInfo.deviceBrand + deviceInfo.deviceModel, PhoneUUID.getUuid())
    }

    @SuppressLint("MissingPermission")
    private fun bond() {
        val adapter = BluetoothAdapter.getDefaultAdapter()
        val address = vehicleAddress()
        if (adapter == null || address.isNullOrEmpty() || !BluetoothAdapter.checkBluetoothAddress(address)) {
            showResult(ScanResult(false, pairInfo?.pairCode))
            return
        }
        val device = adapter.getRemoteDevice(address)
        if (device.bondState == BluetoothDevice.BOND_BONDED) {
            onBonded()
        } else if (!device.createBond()) {
            showResult(ScanResult(false, pairInfo?.pairCode, device))
        }
    }

    private fun onBonded() {
        boundDeviceViewModel.refreshDynamicInfo(true)
        showResult(ScanResult(true, pairInfo?.pairCode))
        if (isAdded) bluetoothKeyHost().showPage(BluetoothKeyBoundFragment(), false)
    }

    private fun showResult(result: ScanResult) {
        if (result.success) return
        header.set(getString(R.string.plr_bluetooth_key_pair_failed), null)
        binding?.btnAction?.isEnabled = true
    }

    override fun onDestroyView() {
        if (receiverRegistered) {
            requireContext().unregisterReceiver(bondReceiver)
            receiverRegistered = false
        }
        binding = null
        super.onDestroyView()
    }
}
