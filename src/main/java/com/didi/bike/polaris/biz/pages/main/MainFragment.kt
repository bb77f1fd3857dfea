/*
 * Hosts the bottom-navigation tabs, swapping one child fragment into a shared container whenever a
 * tab is chosen. The listener maps each menu item to a tab number from 1 to 4, keeps insurance
 * behind login, and logs a tab click and a page show only when the number changes. The selected
 * item id lives on the fragment, so the same tab comes back when the view is recreated. When the
 * user is logged in, popups from MarketViewModel open a dialog destination, and a /userinfo data
 * path switches once to the mine tab.
 */
package com.didi.bike.polaris.biz.pages.main

import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.processViewModels
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import com.didi.bike.polaris.biz.R
import com.didi.bike.polaris.biz.databinding.FragmentMainBinding
import com.didi.bike.polaris.biz.network.bean.SystemPopup
import com.didi.bike.polaris.biz.pages.home.HomeFragment
import com.didi.bike.polaris.biz.pages.insurance.InsuranceFragment
import com.didi.bike.polaris.biz.pages.mine.MineFragment
import com.didi.bike.polaris.biz.pages.store.StoreHostFragment
import com.didi.bike.polaris.biz.service.UserInfoService
import com.didi.bike.polaris.biz.util.BikeTraceUtils
import com.didi.bike.polaris.biz.viewmodel.UserStateViewModel
import com.didi.bike.polaris.biz.webview.WebViewFragment
import com.google.android.material.bottomnavigation.BottomNavigationView

class MainFragment :  Fragment(R.layout.fragment_main) {

    // 每个tab的Fragment都懒加载实例化
    private val homeFragment: Fragment by lazy {
        // Each tab fragment is created on first use and then reused by every later replace.
        HomeFragment()
    }
    private val storeFragment: Fragment by lazy {
        StoreHostFragment()
    }
    private val mineFragment: Fragment by lazy {
        MineFragment()
    }
    private val insuranceFragment: Fragment by lazy {
        InsuranceFragment().apply {
            // Only the insurance tab is given a URL through WebViewFragment arguments.
            arguments = WebViewFragment.createArgs("https://cyf.example/puhui/polaris-web/html.html", null)
        }
    }

    /**
     * Starts at 0 until a tab is selected, and onResume reports this value too.
     */
    private var currentTab = 0
    private val userStateViewModel by processViewModels<UserStateViewModel>()
    private val marketViewModel by activityViewModels<MarketViewModel>()
    private var selectedItemId = R.id.navigation_home
    /**
     * Keeps the /userinfo switch from running again each time the view is recreated while the
     * fragment lives.
     */
    private var userInfoLinkHandled = false

    private val navItemSelectedListener = object : BottomNavigationView.OnNavigationItemSelectedListener {
        override fun onNavigationItemSelected(menuItem: MenuItem): Boolean {
            val prevTab = currentTab
            currentTab = when(menuItem.itemId) {
                R.id.navigation_home -> {
                    childFragmentManager.beginTransaction().replace(R.id.fragment_container, homeFragment).commit()
                    1
                }
                R.id.navigation_insurance -> {
                    if(!userStateViewModel.isLoggedIn()) {
                        UserInfoService.login(requireContext())
                        // Returns before currentTab and selectedItemId are updated and returns
                        // false, so the insurance tab is not selected while logged out.
                        return false
                    }
                    childFragmentManager.beginTransaction().replace(R.id.fragment_container, insuranceFragment).commit()
                    2
                }
                R.id.navigation_store -> {
                    childFragmentManager.beginTransaction().replace(R.id.fragment_container, storeFragment).commit()
                    3
                }
                R.id.navigation_mine -> {
                    childFragmentManager.beginTransaction().replace(R.id.fragment_container, mineFragment).commit()
                    4
                }
                else -> 0
            }
            selectedItemId = menuItem.itemId
            // Skips the click and page traces when the same tab number comes in again, for example
            // when onViewCreated calls this listener a second time for an item already handled.
            if (currentTab == prevTab) return true
            BikeTraceUtils.trace(
                "psc_app_tab_ck",
                hashMapOf("tab_type" to currentTab)
            )
            BikeTraceUtils.tracePageShow(
                requireActivity(),
                currentTab
            )
            return true
        }
    }

    override fun onResume() {
        super.onResume()
        // Reports the current tab each time the fragment resumes, not only when the tab changes.
        BikeTraceUtils.tracePageShow(requireActivity(), currentTab)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = FragmentMainBinding.bind(view)
        binding.bottomNavigationView.setOnNavigationItemSelectedListener(navItemSelectedListener)
        // An empty reselect handler means tapping the tab that is already selected does nothing.
        binding.bottomNavigationView.setOnNavigationItemReselectedListener {  }
        binding.bottomNavigationView.itemIconTintList = null
        binding.bottomNavigationView.selectedItemId = selectedItemId
        // Calls the listener directly so the child fragment is placed even when the saved item is
        // already the selected one.
        navItemSelectedListener.onNavigationItemSelected(binding.bottomNavigationView.menu.findItem(selectedItemId))

        // 通知弹窗实现
        if(UserInfoService.isLoggedIn()) {
            marketViewModel.requestPopup()
            // Observes with the view lifecycle, so popups stop arriving once the view is
            // destroyed.
            marketViewModel.popupLiveData().observeUnsticky(viewLifecycleOwner, popupObserver)
        }

        // 通过/userinfo链接进入时切换到我的tab
        if(!userInfoLinkHandled && "/userinfo".equals(requireActivity().intent.data?.path)) {
            userInfoLinkHandled = true
            // Setting the selected item id goes through the same selection listener as a user tap.
            binding.bottomNavigationView.selectedItemId = R.id.navigation_mine
        }


    }

    // 通知弹窗实现
    private val popupObserver = Observer<SystemPopup> { popup ->
        findNavController().navigate(R.id.marketADDialogFragment, MarketADDialogFragment.createArgs(popup))
    }
}
