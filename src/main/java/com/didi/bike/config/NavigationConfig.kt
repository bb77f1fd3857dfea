package com.didi.bike.config

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelStoreOwner
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment

/**
 * Resolves the activity-level NavController (the NavHostFragment that is the activity's primary
 * navigation fragment), also for fragments that sit inside a nested NavHost.
 */
object NavigationConfig {

    @JvmStatic
    fun navController(activity: Activity?): NavController? {
        val fragmentActivity = activity as? FragmentActivity ?: return null
        val fm = fragmentActivity.supportFragmentManager
        val host = fm.primaryNavigationFragment as? NavHostFragment
            ?: fm.fragments.firstOrNull { it is NavHostFragment } as? NavHostFragment
            ?: return null
        return host.navController
    }

    @JvmStatic
    fun getNavController(activity: Activity?): NavController? = navController(activity)

    @JvmStatic
    fun getNavController(fragment: Fragment?): NavController? = navController(fragment?.activity)

    @JvmStatic
    fun findNavController(activity: Activity?): NavController? = navController(activity)

    @JvmStatic
    fun findNavController(activity: FragmentActivity?): NavController? = navController(activity)

    @JvmStatic
    fun findNavController(fragment: Fragment?): NavController? = navController(fragment?.activity)

    @JvmStatic
    fun findNavController(owner: ViewModelStoreOwner?): NavController? = when (owner) {
        is Fragment -> navController(owner.activity)
        is Activity -> navController(owner)
        else -> null
    }

    @JvmStatic
    fun navigation(context: Context?): NavController? {
        var ctx = context
        while (ctx is ContextWrapper) {
            if (ctx is Activity) return navController(ctx)
            ctx = ctx.baseContext
        }
        return null
    }
}
