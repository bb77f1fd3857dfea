package com.didi.bike.polaris.biz.pages

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.processViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.didi.bike.polaris.biz.R
import com.didi.bike.polaris.biz.databinding.PlrFirmwareInfoItemBinding
import com.didi.bike.polaris.biz.databinding.PlrFragmentFirmwareInfoBinding
import com.didi.bike.polaris.biz.viewmodel.BoundDeviceViewModel

/**
 * 固件版本: controller, battery and ECU versions from the vehicle's dynamic state.
 */
class FirmwareInfoFragment : Fragment() {

    private val boundDeviceViewModel by processViewModels<BoundDeviceViewModel>()
    private var binding: PlrFragmentFirmwareInfoBinding? = null
    private val adapter = VersionAdapter()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val b = PlrFragmentFirmwareInfoBinding.inflate(inflater, container, false)
        binding = b
        return b.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val b = binding ?: return
        b.toolbar.title = getString(R.string.plr_firmware_info_title)
        b.toolbar.setNavigationOnClickListener { closePage() }
        b.contentTitle.setText(R.string.plr_firmware_info_title)
        b.contentList.layoutManager = LinearLayoutManager(requireContext())
        b.contentList.adapter = adapter
        boundDeviceViewModel.getBoundDeviceDynamicState().observe(viewLifecycleOwner) {
            val versions = boundDeviceViewModel.getDynamicInfo()?.firmwareVersionInfo
            adapter.items = listOf(
                getString(R.string.plr_firmware_center_controller) to (versions?.centralControllerVersion ?: "--"),
                getString(R.string.plr_firmware_battery) to (versions?.batteryVersion ?: "--"),
                getString(R.string.plr_firmware_ecu) to (versions?.ecuVersion ?: "--"),
            )
        }
        boundDeviceViewModel.refreshDynamicInfo(false)
    }

    override fun onDestroyView() {
        binding?.contentList?.adapter = null
        binding = null
        super.onDestroyView()
    }

    private class VersionAdapter : RecyclerView.Adapter<VersionAdapter.Holder>() {
        var items: List<Pair<String, String>> = emptyList()
            set(value) {
                field = value
                notifyDataSetChanged()
            }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
            Holder(PlrFirmwareInfoItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

        override fun onBindViewHolder(holder: Holder, position: Int) {
            holder.binding.tvPropName.text = items[position].first
            holder.binding.tvPropValue.text = items[position].second
        }

        override fun getItemCount(): Int = items.size

        class Holder(val binding: PlrFirmwareInfoItemBinding) : RecyclerView.ViewHolder(binding.root)
    }
}
