package com.didi.bike.polaris.biz.pages.settings

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import com.didi.bike.polaris.biz.pages.closePage
import com.didi.bike.polaris.biz.pages.navigateTo
import com.didi.bike.polaris.biz.R
import com.didi.bike.polaris.biz.databinding.PlrFragmentSettingsBinding
import com.didi.bike.polaris.biz.service.UserInfoService
import com.didi.bike.polaris.biz.util.BikeTraceUtils
import com.didi.bike.polaris.biz.webview.WebViewFragment

/**
 * Settings menu of the mine page: account, contact, invite, legal and personal-information pages,
 * the app version and log out.
 */
class SettingsFragment : Fragment(R.layout.plr_fragment_settings) {
    private var binding: PlrFragmentSettingsBinding? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = PlrFragmentSettingsBinding.bind(view)
        this.binding = binding
        binding.toolbar.setNavigationOnClickListener { activity?.onBackPressed() }
        binding.accountSecurityButton.setOnClickListener { openWithLogin(R.id.accountSecurityFragment) }
        binding.profilesButton.setOnClickListener { openWithLogin(R.id.accountSecurityFragment) }
        binding.inviteFriendsButton.setOnClickListener { openWithLogin(R.id.inviteCodeFragment) }
        binding.contactUsButton.setOnClickListener { navigateTo(R.id.contactUsFragment) }
        binding.personalInfoCollectionButton.setOnClickListener {
            navigateTo(R.id.personalInformationCollectionFragment)
        }
        binding.systemPermissionManageButton.setOnClickListener { navigateTo(R.id.systemPermissionFragment) }
        binding.textDoubleListSummaryButton.setOnClickListener { navigateTo(R.id.doubleListSummaryFragment) }
        binding.thirdPartySharedButton.setOnClickListener { openWeb(THIRD_PARTY_SHARED_URL, binding.thirdPartySharedButton.text) }
        binding.legalInfoButton.setOnClickListener { openWeb(LEGAL_INFO_URL, binding.legalInfoButton.text) }
        binding.lawsButton.setOnClickListener { openWeb(LAWS_URL, binding.lawsButton.text) }
        binding.aboutsButton.setOnClickListener { openWeb(ABOUT_URL, binding.aboutsButton.text) }
        binding.loginOutButton.setOnClickListener {
            BikeTraceUtils.trackEvent("psc_setting_page_ck", mapOf("button" to "logout"))
            UserInfoService.logout(requireContext())
            closePage()
        }
        val ctx = requireContext()
        binding.updatesText.text = ctx.packageManager.getPackageInfo(ctx.packageName, 0).versionName
    }

    override fun onResume() {
        super.onResume()
        binding?.loginOutButton?.visibility = if (UserInfoService.isLogin()) View.VISIBLE else View.GONE
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    private fun openWithLogin(destinationId: Int) {
        if (UserInfoService.isLogin()) {
            navigateTo(destinationId)
        } else {
            UserInfoService.login(requireContext())
        }
    }

    private fun openWeb(url: String, title: CharSequence?) {
        navigateTo(R.id.fragmentWebView, WebViewFragment.createArgs(url, title?.toString()))
    }

    companion object {
        private const val THIRD_PARTY_SHARED_URL = "https://page.example/policy-agreement/index.html?mode=1&cnt_id=22021810304"
        private const val LEGAL_INFO_URL = "https://page.example/policy-agreement/index.html?mode=2&bc_scene=app#/legal"
        private const val LAWS_URL = "https://page.example/policy-agreement/index.html?mode=2&bc_scene=app#/laws"
        private const val ABOUT_URL = "https://page.example/polaris/about.html"
    }
}
