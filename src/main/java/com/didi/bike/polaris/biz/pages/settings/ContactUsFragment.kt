/*
 * Shows a contact page with a customer-service phone button and a service-rules button, and
 * reports analytics events for both. The phone button opens a call dialog as a child fragment,
 * while the rules button opens a web view through the activity's navigation controller. Each click
 * records a click event tagged with a button index, and every resume records a page-show event.
 * Both events carry the same login status, worked out from the login service and the bound device
 * view model.
 */
package com.didi.bike.polaris.biz.pages.settings

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.processViewModels
import com.didi.bike.ammox.biz.webview.WebViewService
import com.didi.bike.config.NavigationConfig
import com.didi.bike.polaris.biz.R
import com.didi.bike.polaris.biz.databinding.FragmentContactUsBinding
import com.didi.bike.polaris.biz.pages.common.MakeCallFragment
import com.didi.bike.polaris.biz.service.UserInfoService
import com.didi.bike.polaris.biz.util.BikeTraceUtils
import com.didi.bike.polaris.biz.viewmodel.BoundDeviceViewModel
import com.didi.bike.polaris.biz.webview.WebViewFragment

class ContactUsFragment : Fragment(R.layout.fragment_contact_us) {

    private val boundDeviceViewModel by processViewModels<BoundDeviceViewModel>()

    private lateinit var viewBinding: FragmentContactUsBinding

    // Reported as login_status: 0 logged out, 1 logged in with device id, 2 logged in without
    private val loginState by lazy {
        // Lazy, so it is computed on the first event and then cached for this fragment instance. A
        // later login or logout does not change it. Null device info counts as no device id, so a
        // logged-in user with no device info reports 2.
        val hasDeviceId = boundDeviceViewModel.getDeviceInfo()?.hasDeviceId() ?: false
        when {
            !UserInfoService.isLoggedIn() -> 0
            hasDeviceId -> 1
            else -> 2
        }
    }

    private fun traceButtonClick(btnIndex: Int) {
        // Button index is 1 for the phone button and 2 for the rules button.
        val params = hashMapOf("button" to btnIndex, loginStatusKey to loginState)
        BikeTraceUtils.trackEvent("psc_connectus_page_ck", params)
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so returning from the call dialog or the web view records another
        // page-show event.
        BikeTraceUtils.trackEvent("psc_connectus_page_sw", mapOf(loginStatusKey to loginState))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewBinding = FragmentContactUsBinding.bind(view)
        viewBinding.servicePhoneButton.setOnClickListener {
            MakeCallFragment.newInstance(customerServicePhone).show(childFragmentManager, null)
            traceButtonClick(1)
        }
        viewBinding.useRulesButton.setOnClickListener {
            traceButtonClick(2)
            val config = WebViewService.Config().apply {
                url = "https://short.example/service-rules"
            }
            // If the activity or its nav controller is null, the click only records the event and
            // navigates nowhere.
            NavigationConfig.getNavController(this.activity)?.apply {
                navigate(
                    R.id.fragmentWebView,
                    WebViewFragment.fromConfig(config)
                )
            }
        }
    }

    companion object {
        private const val customerServicePhone = "400-000-0000"
        private const val loginStatusKey = "login_status"
    }
}
