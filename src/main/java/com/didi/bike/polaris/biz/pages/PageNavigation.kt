package com.didi.bike.polaris.biz.pages

import android.os.Bundle
import androidx.annotation.IdRes
import androidx.core.app.ActivityCompat
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import com.didi.bike.config.NavigationConfig
import com.didi.bike.polaris.biz.act.dest.DestinationActivity

/**
 * Pages of plr_nav_graph also open in DetailActivity, which has no graph: there they open their
 * destinations in a DestinationActivity and close with the activity.
 */
internal fun Fragment.navigateTo(@IdRes destinationId: Int, args: Bundle? = null) {
    val controller = NavigationConfig.findNavController(this)
    if (controller != null && controller.graph.findNode(destinationId) != null) {
        controller.navigate(destinationId, args)
    } else {
        DestinationActivity.startWithArguments(requireContext(), destinationId, args)
    }
}

internal fun Fragment.closePage() {
    val popped = try {
        NavHostFragment.findNavController(this).popBackStack()
    } catch (e: IllegalStateException) {
        false
    }
    if (!popped) {
        ActivityCompat.finishAfterTransition(requireActivity())
    }
}
