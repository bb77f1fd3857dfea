/*
 * Shows the loading, failure or empty state of the home loading page by observing the same
 * process-scoped bound-device state that HomeFragment observes.
 */
package com.didi.bike.polaris.biz.pages.home

import android.os.Bundle
import android.view.View
import androidx.fragment.app.processViewModels
import androidx.lifecycle.Observer
import com.didi.bike.polaris.biz.network.bean.DeviceInfo
import com.didi.bike.polaris.biz.network.bean.ResourceState
import com.didi.bike.polaris.biz.pages.common.LoadingPageFragment
import com.didi.bike.polaris.biz.viewmodel.BoundDeviceViewModel

/**
 * 加载首页信息的Fragment
 */
class HomeLoadingFragment : LoadingPageFragment() {

    private val boundDeviceViewModel by processViewModels<BoundDeviceViewModel>()

    /**
     * A Success, with or without a device, falls through to showEmpty. Moving to the bound or
     * unbound page is left to HomeFragment.
     */
    private val deviceStateObserver = Observer<ResourceState<DeviceInfo?>> { resourceState ->
        if (resourceState is ResourceState.Loading) {
            showLoading()
        } else if (resourceState is ResourceState.Error) {
            showLoadFailed()
        } else {
            showEmpty()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        boundDeviceViewModel.getBoundDeviceInfoState().observe(viewLifecycleOwner, deviceStateObserver)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
