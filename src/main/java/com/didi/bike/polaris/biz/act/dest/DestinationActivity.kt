/*
 * Hosts a Navigation host fragment as the whole content view and then jumps to the destination or
 * action id carried by the launching intent. onCreate installs the host and registers a lifecycle
 * observer. Once the host fragment reports ON_CREATE, the observer captures its NavController and
 * calls navigateFromIntent, which reads the id and the optional argument bundle from the intent
 * extras. The companion methods build those intents, so any caller can open a single destination
 * of the graph as its own activity.
 */
package com.didi.bike.polaris.biz.act.dest

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.os.Bundle
import androidx.annotation.IdRes
import androidx.annotation.VisibleForTesting
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.navigation.NavController
import androidx.navigation.NavDirections
import androidx.navigation.contains
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.fragment.findNavController
import com.didi.bike.polaris.biz.R
import com.didi.bike.polaris.biz.common.BaseActivity

internal class DestinationActivity : BaseActivity() {

    private lateinit var mNavController: NavController

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The host inflates the graph itself, so the activity needs no layout file.
        val navHostFragment = NavHostFragment.create(R.navigation.plr_nav_graph)

        // commitNow attaches the host synchronously under android.R.id.content, which is where the
        // observer later finds it. Making it the primary navigation fragment lets its back stack
        // handle back presses.
        supportFragmentManager.beginTransaction()
                .replace(android.R.id.content, navHostFragment)
                .setPrimaryNavigationFragment(navHostFragment)
                .commitNow()

        // The NavController is not ready until the host fragment is created. A lifecycle that is
        // already CREATED replays ON_CREATE to a newly added observer, so the observer fires
        // either here or later.
        navHostFragment.lifecycle.addObserver(mNavHostFragmentLifecycleObserver)
    }

    /**
     * Property initializers run at construction, so this observer exists before onCreate uses it,
     * even though it is declared below.
     */
    private val mNavHostFragmentLifecycleObserver = object : LifecycleEventObserver {
        override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
            // The isInitialized guard makes the controller lookup and the intent navigation happen
            // once per activity instance.
            if (::mNavController.isInitialized.not() && event == Lifecycle.Event.ON_CREATE) {
                supportFragmentManager.findFragmentById(android.R.id.content)
                        ?.let {
                            mNavController = it.findNavController()

                            navigateFromIntent()
                        }
                        ?: throw IllegalStateException("Invalid activity state found")
            }
        }
    }

    private fun navigateFromIntent() {
        if (mNavController.currentDestination?.id == R.id.destination_placeholder) {
            // Drop the placeholder destination before navigating
            mNavController.popBackStack()
        }

        // A missing id extra yields 0, which must then pass the same checks as any other id.
        val destinationId = intent.getIntExtra(destinationIdKey, 0)
        val destinationArguments = intent.getBundleExtra(destinationArgumentsKey)

        // The id is accepted if it is a destination in the graph, or an action of the current
        // destination. With no current destination, the graph's own actions are checked. This is
        // what lets NavDirections action ids through.
        if (mNavController.graph.contains(destinationId) ||
                (mNavController.currentDestination ?: mNavController.graph).getAction(destinationId) != null) {
            mNavController.navigate(destinationId, destinationArguments)
        } else {
            val message = "Destination does not exist[$destinationId], Navigation handled by NavController"
        }
    }

    companion object {
        private val tag = DestinationActivity::class.java.simpleName

        private const val destinationIdKey = "com.didi.bike.polaris:destinationId"
        private const val destinationArgumentsKey = "com.didi.bike.polaris:destinationArguments"

        /**
         * JvmOverloads also gives Java callers an overload without the argument bundle.
         */
        @JvmStatic
        @JvmOverloads
        fun startWithArguments(context: Context, @IdRes destinationId: Int, destinationArguments: Bundle? = null) {
            ContextCompat.startActivity(context, createIntent(context, destinationId, destinationArguments), null)
        }

        @JvmStatic
        fun startWithDirections(context: Context, directions: NavDirections) {
            // Passes the action id, so it is resolved by the getAction branch in
            // navigateFromIntent.
            startWithArguments(context, directions.actionId, directions.arguments)
        }

        @VisibleForTesting
        fun createIntent(context: Context, @IdRes destinationId: Int, destinationArguments: Bundle? = null): Intent {
            val intent = Intent(context, DestinationActivity::class.java)

            // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a
            // non-Activity context, such as the application context.
            if (context is Activity == false) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }

            intent.putExtra(destinationIdKey, destinationId)
            intent.putExtra(destinationArgumentsKey, destinationArguments)

            return intent
        }

        @VisibleForTesting
        fun createIntentFromDirections(context: Context, directions: NavDirections) = createIntent(context, directions.actionId, directions.arguments)

        /**
         * Returns the full resource name for the id, or a text holding the raw id when no resource
         * exists.
         */
        private fun resourceNameFor(context: Context, @IdRes id: Int): String {
            return try {
                context.resources.getResourceName(id)
            } catch (e: Resources.NotFoundException) {
                "UNKNOWN RESOURCE[$id]"
            }
        }
    }
}
