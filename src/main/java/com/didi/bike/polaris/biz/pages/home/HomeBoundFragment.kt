package com.didi.bike.polaris.biz.pages.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.processViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.observeUnsticky
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import com.didi.bike.ammox.tech.AmmoxTechService
import com.didi.bike.config.NavigationConfig
import com.didi.bike.polaris.biz.R
import com.didi.bike.polaris.biz.databinding.FragmentHomeBoundBinding
import com.didi.bike.polaris.biz.network.bean.DeviceDynamicInfo
import com.didi.bike.polaris.biz.network.bean.DeviceInfo
import com.didi.bike.polaris.biz.network.bean.FirmwareUpdateInfo
import com.didi.bike.polaris.biz.network.bean.ResourceState
import com.didi.bike.polaris.biz.pages.home.adapter.BindBottomActionViewAdapter
import com.didi.bike.polaris.biz.pages.home.adapter.BindDeviceViewAdapter
import com.didi.bike.polaris.biz.pages.home.adapter.BindLocationViewAdapter
import com.didi.bike.polaris.biz.pages.home.adapter.BindMainActionViewAdapter
import com.didi.bike.polaris.biz.pages.home.adapter.HomeBottomSpaceViewAdapter
import com.didi.bike.polaris.biz.pages.insurance.ReceiveInsViewModel
import com.didi.bike.polaris.biz.viewmodel.BoundDeviceViewModel

/**
 * 已绑定车辆首页: vehicle card, remote commands, location row, shortcuts and the legal link.
 */
class HomeBoundFragment : Fragment() {

    private val boundDeviceViewModel by processViewModels<BoundDeviceViewModel>()
    private val homeViewModel by viewModels<HomeFragmentViewModel>()
    private val receiveInsViewModel by viewModels<ReceiveInsViewModel>()

    private var binding: FragmentHomeBoundBinding? = null
    private val contentAdapter = ConcatAdapter(
        BindDeviceViewAdapter(),
        BindMainActionViewAdapter(),
        BindLocationViewAdapter(),
        BindBottomActionViewAdapter(),
        HomeBottomSpaceViewAdapter()
    )
    private var firmwareCheckedDeviceId: String? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val b = FragmentHomeBoundBinding.inflate(inflater, container, false)
        binding = b
        return b.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val b = binding ?: return
        b.rvContent.layoutManager = LinearLayoutManager(requireContext())
        b.rvContent.adapter = contentAdapter
        b.refreshLayout.setOnRefreshListener {
            val deviceId = boundDeviceViewModel.getDeviceInfo()?.deviceId
            if (!boundDeviceViewModel.refreshDynamicInfo(true)) {
                b.refreshLayout.isRefreshing = false
            }
            if (deviceId != null) {
                homeViewModel.loadSecurityAlert(deviceId, true)
            }
        }

        boundDeviceViewModel.getBoundDeviceInfoState().observe(viewLifecycleOwner, deviceObserver)
        boundDeviceViewModel.getBoundDeviceDynamicState().observe(viewLifecycleOwner, dynamicObserver)
        // prompts are shown once: a view made again (back from another page) does not replay them
        homeViewModel.firmwareUpdateInfo.observeUnsticky(viewLifecycleOwner, firmwareObserver)
        receiveInsViewModel.getPopupVisible().observeUnsticky(viewLifecycleOwner) { visible ->
            if (visible == true) {
                NavigationConfig.findNavController(this)?.navigate(R.id.receiveInsDialogFragment)
            }
        }
        receiveInsViewModel.checkInsPopup()
    }

    override fun onResume() {
        super.onResume()
        boundDeviceViewModel.refreshDynamicInfo(false)
    }

    private val deviceObserver = Observer<ResourceState<DeviceInfo?>> { state ->
        val info = state.data ?: return@Observer
        val b = binding ?: return@Observer
        b.tvBrandName.text = info.deviceBrand
        AmmoxTechService.imageLoaderService().displayUrlWithError(
            info.deviceBrandLogo, R.drawable.plr_home_fragment_car_icon, b.ivBrand
        )
        if (state is ResourceState.Success && info.hasDeviceId()) {
            homeViewModel.loadSecurityAlert(info.deviceId, false)
            if (firmwareCheckedDeviceId != info.deviceId) {
                firmwareCheckedDeviceId = info.deviceId
                homeViewModel.loadFirmwareUpdate(info.deviceId)
            }
        }
        contentAdapter.notifyDataSetChanged()
    }

    private val dynamicObserver = Observer<ResourceState<DeviceDynamicInfo?>> { state ->
        if (state !is ResourceState.Loading) {
            binding?.refreshLayout?.isRefreshing = false
            contentAdapter.notifyDataSetChanged()
        }
    }

    private val firmwareObserver = Observer<FirmwareUpdateInfo> { info ->
        if (info != null && childFragmentManager.findFragmentByTag(FirmwareUpdateDialogFragment.TAG) == null) {
            FirmwareUpdateDialogFragment.newInstance(info)
                .show(childFragmentManager, FirmwareUpdateDialogFragment.TAG)
        }
    }

    override fun onDestroyView() {
        binding?.rvContent?.adapter = null
        binding = null
        super.onDestroyView()
    }
}
