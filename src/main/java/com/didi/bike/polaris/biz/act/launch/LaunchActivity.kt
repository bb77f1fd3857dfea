package com.didi.bike.polaris.biz.act.launch

import android.net.Uri
import android.os.Bundle
import androidx.fragment.app.processViewModels
import androidx.navigation.NavController
import androidx.navigation.NavOptions
import androidx.navigation.fragment.NavHostFragment
import com.didi.bike.polaris.biz.R
import com.didi.bike.polaris.biz.common.BaseActivity
import com.didi.bike.polaris.biz.service.StorageService
import com.didi.bike.polaris.biz.viewmodel.PrivacyViewModel

/**
 * The launcher: the privacy consent when it is missing, else the launch (open-screen ad) page,
 * both in plr_nav_graph. With consent stored, a newer policy on the server brings the consent page
 * back. A push's link (extra bhLinkUrl) is handed on as the launch data.
 */
class LaunchActivity : BaseActivity() {

    private lateinit var navHostFragment: NavHostFragment

    private val privacyViewModel by processViewModels<PrivacyViewModel>()

    fun getNavController(): NavController = navHostFragment.navController

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A push's link goes on to the main screen as the launch data does.
        intent.getStringExtra(KEY_LINK_URL)?.takeIf { it.isNotEmpty() && intent.data == null }?.let { intent.data = Uri.parse(it) }
        navHostFragment = supportFragmentManager.findFragmentById(android.R.id.content) as? NavHostFragment
            ?: NavHostFragment().also {
                supportFragmentManager.beginTransaction()
                    .replace(android.R.id.content, it)
                    .setPrimaryNavigationFragment(it)
                    .commitNow()
            }

        val consented = StorageService.getBoolean(KEY_USER_PRIVACY, false)
        val navController = navHostFragment.navController
        val graph = navController.navInflater.inflate(R.navigation.plr_nav_graph)
        graph.startDestination = if (consented) R.id.launchFragment else R.id.privacyFragment
        navController.graph = graph

        if (consented && savedInstanceState == null) {
            // The view model lives with the process: only this start's check counts.
            privacyViewModel.resultData.value = null
            privacyViewModel.resultData.observe(this) { upToDate ->
                if (upToDate == false && navController.currentDestination?.id == R.id.launchFragment) {
                    navController.navigate(
                        R.id.privacyFragment, null,
                        NavOptions.Builder().setPopUpTo(R.id.launchFragment, true).build()
                    )
                }
            }
        }
        // Also before the first consent, so the policy id then agreed to is the server's.
        if (savedInstanceState == null) {
            privacyViewModel.checkPrivacy()
        }
    }

    companion object {
        const val KEY_USER_PRIVACY = "user_privacy"
        private const val KEY_LINK_URL = "bhLinkUrl"
    }
}
