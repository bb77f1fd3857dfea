/*
 * Hosts the home navigation graph and switches between the bound and unbound home pages based on
 * the process-scoped bound-device state. A Success with a device id leads to the bound page. A
 * Success without one, or an Error, leads to the unbound page, and Loading changes nothing. A
 * logged-out user is sent straight to the unbound page. Each navigation pops the loading page if
 * it is on top and uses single-top launch, so repeated state updates do not stack copies.
 */
package com.didi.bike.polaris.biz.pages.home

import android.os.Bundle
import android.view.View
import androidx.fragment.app.processViewModels
import androidx.navigation.NavController
import androidx.navigation.NavOptions
import androidx.navigation.fragment.NavHostFragment
import com.didi.bike.polaris.biz.R
import com.didi.bike.polaris.biz.network.bean.ResourceState
import com.didi.bike.polaris.biz.service.UserInfoService
import com.didi.bike.polaris.biz.viewmodel.BoundDeviceViewModel

/**
 * 主Fragment
 */
class HomeFragment : NavHostFragment() {

    private val boundDeviceViewModel by processViewModels<BoundDeviceViewModel>()

    override fun onCreateNavController(navController: NavController) {
        super.onCreateNavController(navController)

        navController.setGraph(R.navigation.plr_home_nav_graph)

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        boundDeviceViewModel.getBoundDeviceInfoState().observe(viewLifecycleOwner) { resourceState ->

            if (resourceState is ResourceState.Success) {
                val deviceInfo = resourceState.data
                navigateByBinding(deviceInfo?.hasDeviceId() ?: false)
            } else if (resourceState is ResourceState.Loading) {
                // do nothing
            } else if (resourceState is ResourceState.Error) {
                navigateToUnbound()
            }
        }
        if (!UserInfoService.isLoggedIn()) {
            // 未登录，直接跳转到未绑定首页
            navigateToUnbound()
        }
    }

    /**
     * Example: going from homeLoadingFragment to homeBoundFragment pops the loading page
     * inclusively, so back does not return to it. From any other destination only single-top
     * applies.
     */
    private fun createNavOptions(): NavOptions {
        val navOptions = NavOptions.Builder()
        navController.currentDestination?.let {
            if (it.id == R.id.homeLoadingFragment) {
                navOptions.setPopUpTo(R.id.homeLoadingFragment, true)
            }
        }
        return navOptions.setLaunchSingleTop(true)
            .build()
    }

    private fun navigateToBound() {
        // 判断栈顶，为已绑定则不管
        val topEntry = navController.currentBackStackEntry
        // Skips navigation when the bound page is already on top, so a refreshed Success does not
        // rebuild it.
        if (topEntry?.destination?.id != R.id.homeBoundFragment) {
            navController.navigate(R.id.homeBoundFragment, null, createNavOptions())
        }
    }

    private fun navigateToUnbound() {
        navController.navigate(R.id.homeUnboundFragment, null, createNavOptions())
    }

    private fun navigateByBinding(bounded: Boolean) {
        if (bounded) {
            navigateToBound()
        } else {
            navigateToUnbound()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
