package com.didi.bike.polaris.biz.pages.store

import android.Manifest
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentContainerView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.didi.bike.config.NavigationConfig
import com.didi.bike.polaris.biz.R
import com.didi.bike.polaris.biz.network.bean.ResourceState
import com.didi.bike.polaris.biz.network.bean.StoreConfigResp

/**
 * Store tab: asks for the location permission first, then shows the nearby stores, or the
 * no-service page when the city has no store district.
 */
class StoreHostFragment : Fragment() {

    private val viewModel: NearbyStoreViewModel by lazy {
        ViewModelProvider(requireActivity())[NearbyStoreViewModel::class.java]
    }

    private var permissionAsked = false

    private val storeConfigObserver = Observer<ResourceState<StoreConfigResp>> { state ->
        if (state is ResourceState.Success) {
            if (state.data?.districtInfos.isNullOrEmpty()) {
                showChild(StoreServiceNotFoundFragment())
            } else {
                showChild(StoreListFragment())
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return FragmentContainerView(inflater.context).apply { id = R.id.store_host_container }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.storeConfigLiveData.observe(viewLifecycleOwner, storeConfigObserver)
    }

    override fun onResume() {
        super.onResume()
        val granted = ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.ACCESS_FINE_LOCATION) ==
                PackageManager.PERMISSION_GRANTED
        if (granted) {
            if (childFragmentManager.findFragmentById(R.id.store_host_container) == null) {
                showChild(StoreListFragment())
            }
            viewModel.loadNearbyStores()
        } else if (!permissionAsked) {
            permissionAsked = true
            NavigationConfig.getNavController(activity)?.navigate(R.id.noLocationPermissionFragment)
        }
    }

    private fun showChild(fragment: Fragment) {
        val current = childFragmentManager.findFragmentById(R.id.store_host_container)
        if (current != null && current.javaClass == fragment.javaClass) return
        childFragmentManager.beginTransaction().replace(R.id.store_host_container, fragment).commitAllowingStateLoss()
    }
}
