package com.didi.bike.polaris.biz.act.main

import android.os.Bundle
import androidx.navigation.fragment.NavHostFragment
import com.didi.bike.ammox.tech.router.BikeRouter
import com.didi.bike.polaris.biz.R
import com.didi.bike.polaris.biz.common.BaseActivity
import com.didi.bike.polaris.biz.webview.WebViewFragment

/**
 * The main shell: plr_nav_graph starting at fragmentMain (the four tabs). The intent's data stays
 * as it came, for MainFragment's deep links; a plr://<module>/<method> link runs its router method,
 * a web address opens in the web page.
 */
class MainActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val navHostFragment = supportFragmentManager.findFragmentById(android.R.id.content) as? NavHostFragment
            ?: NavHostFragment().also {
                supportFragmentManager.beginTransaction()
                    .replace(android.R.id.content, it)
                    .setPrimaryNavigationFragment(it)
                    .commitNow()
            }
        val navController = navHostFragment.navController
        val graph = navController.navInflater.inflate(R.navigation.plr_nav_graph)
        graph.startDestination = R.id.fragmentMain
        navController.graph = graph
        val data = intent.data
        if (savedInstanceState == null && data?.scheme == "plr" && data.path != "/userinfo") {
            BikeRouter.executeUri(this, data.toString())
        } else if (savedInstanceState == null && (data?.scheme == "http" || data?.scheme == "https")) {
            navController.navigate(R.id.fragmentWebView, WebViewFragment.createArgs(data.toString(), null))
        }
    }
}
